/*
 * Intermediate screen with a titled back bar. Pressing its complete button opens HealthInfoPager
 * and closes this screen.
 */
package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.health_info.ui.HealthInfoPager;
import com.welvoza.reserve.view.base.BackBaseView;

public class GoToHealthInfoPiece extends BackBaseView {

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        setTitleName("营养分析");
        showTitleRightImg(false);

        // The new pager is added to the box before this piece removes itself, so the next screen
        // is already in place.
        view.findViewById(R.id.tv_goto_healthinfo_complete).setOnClickListener(view -> {
            AppContext.box.add(new HealthInfoPager());
            remove();
        });
    }

    @Override
    public boolean back() {
        // Always returns true. How that is handled is left to BackBaseView.
        return true;
    }

    @Override
    public int layout() {
        return R.layout.piece_goto_healthinfo;
    }
}
