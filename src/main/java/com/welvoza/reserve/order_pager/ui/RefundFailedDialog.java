/*
 * A small popup that shows an error message given at construction and closes itself when its
 * button is pressed, by removing itself from AppContext.box. back() returns true and isExclusive()
 * returns false.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;

public class RefundFailedDialog extends GuiPiece implements View.OnClickListener {
    private TextView tv_errMsg;
    private Button bt_commit;
    private String errMsg;

    public RefundFailedDialog(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public int layout() {
        return R.layout.view_refund_failed_dialog;
    }


    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        initView(view);
    }

    private void initView(View view) {
        bt_commit = (Button) view.findViewById(R.id.bt_commit);
        // The message is written once, when the view is created, so changing errMsg afterwards has
        // no effect on the text shown.
        tv_errMsg = (TextView) view.findViewById(R.id.tv_obtain_food_type_self);
        tv_errMsg.setText(errMsg);
        bt_commit.setOnClickListener(this);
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

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only bt_commit has this listener, and pressing it removes this dialog from the box.
        if (v.getId() == R.id.bt_commit) {
            AppContext.box.remove(this);
        }
    }
}
