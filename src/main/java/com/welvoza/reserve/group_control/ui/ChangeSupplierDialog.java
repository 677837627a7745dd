/*
 * Confirmation dialog that shows a caller-supplied prompt with two buttons and closes itself
 * through AppContext.box, passing Result.OK only when the commit button is pressed so the opener
 * can act on confirmation alone.
 */
package com.welvoza.reserve.group_control.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * 功能描述：切换供应商弹窗
 */
public class ChangeSupplierDialog extends GuiPiece implements View.OnClickListener {
    private Button bt_exit_cancle;
    private Button bt_exit_commit;

    private String tip;

    /**
     * The prompt text is only kept here and is written into the text view when initView runs
     * during view creation.
     */
    public ChangeSupplierDialog(String tip) {
        this.tip = tip;
    }

    @Override
    public void onCreateView(ViewGroup view, Context context) {
        super.onCreateView(view, context);
        // Runs after the base onCreateView because the button lookups below go through this.view.
        initView(this.view);
    }

    private void initView(View view) {
        bt_exit_cancle = view.findViewById(R.id.bt_change_company_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_change_company_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);

        TextView tv_obtain_food_type_self_name = (TextView) findViewById(R.id.tv_obtain_food_type_self);
        tv_obtain_food_type_self_name.setText(tip);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }


    @Override
    public int layout() {
        return R.layout.chang_supplier_dialog;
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
    public void onClick(View view) {
        // Cancel removes the dialog with no result code and commit passes Result.OK; the list
        // pager's callback starts the supplier change only for Result.OK, so cancelling changes
        // nothing.
        switch (view.getId()) {
            case R.id.bt_change_company_cancle:

                AppContext.box.remove(this);
                break;
            case R.id.bt_change_company_commit:
                AppContext.box.remove(this, Result.OK);
                break;
            default:
                break;
        }
    }
}
