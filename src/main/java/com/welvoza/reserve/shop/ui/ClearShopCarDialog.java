/*
 * Confirmation dialog inflated from `pager_clear_shop_car_dialog` with two buttons. Cancel removes
 * the piece with `Result.CANCEL`, and confirm removes it with `Result.OK`, so the result passed to
 * `remove` records which button was pressed.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class ClearShopCarDialog extends GuiPiece {
    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // `view` is the inherited field filled by `super.onCreateView`, so button wiring must come
        // after the super call.
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.bt_clear_shop_car_cancel).setOnClickListener(v -> {
            cancel();
        });
        view.findViewById(R.id.bt_clear_shop_car_commit).setOnClickListener(v -> {
            confirm();
        });
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void confirm() {
        remove(Result.OK);
    }

    private void cancel() {
        remove(Result.CANCEL);
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.pager_clear_shop_car_dialog;
    }
}
