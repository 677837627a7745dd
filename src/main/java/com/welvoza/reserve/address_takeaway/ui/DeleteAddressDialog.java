/*
 * Confirmation dialog that closes itself through the shared box and hands a result to whoever
 * opened it: the commit button gives Result.OK and the cancel button gives Result.CANCEL.
 * onCreateView lets the base class build the view and then binds both buttons to this listener.
 */
package com.welvoza.reserve.address_takeaway.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class DeleteAddressDialog extends GuiPiece implements View.OnClickListener {
    private Button bt_exit_cancle, bt_exit_commit;

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        initView(view);
    }

    private void initView(View view) {
        bt_exit_cancle = view.findViewById(R.id.bt_exit_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_exit_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);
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
    public void onClick(View view) {
        // Only these two buttons are registered, and a click that matches neither case leaves the
        // dialog open.
        switch (view.getId()) {
            case R.id.bt_exit_commit:
                AppContext.box.remove(this, Result.OK);
                break;
            case R.id.bt_exit_cancle:
                AppContext.box.remove(this, Result.CANCEL);
                break;
        }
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
        return R.layout.delete_address_dialog;
    }
}
