/*
 * Presents three filter choices and a cancel option as a dialog piece. A choice stores 0, 1 or 2
 * in operateType and closes the piece with Result.OK. Cancel closes it with Result.CANCEL and
 * leaves operateType unchanged. getOperateType exposes the stored choice after the piece closes.
 */
package com.welvoza.reserve.acount_details.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class AcountDetailsOperateDialog extends GuiPiece implements View.OnClickListener {

    private TextView mTvAll;
    private TextView mTvIncome;
    private TextView mTvExpend;

    /**
     * The codes are 0 for all, 1 for income and 2 for expense; the value 0 remains if nothing is
     * picked.
     */
    private int operateType = 0;

    public int getOperateType() {
        return operateType;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);
    }

    private void initView(View containerView) {
        mTvAll = containerView.findViewById(R.id.tv_acount_details_all);
        mTvIncome = containerView.findViewById(R.id.tv_acount_details_income);
        mTvExpend = containerView.findViewById(R.id.tv_acount_details_expend);

        mTvAll.setOnClickListener(this);
        mTvIncome.setOnClickListener(this);
        mTvExpend.setOnClickListener(this);

        containerView.findViewById(R.id.tv_acount_details_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel is checked first; any other clicked view sets the type from its id and then
        // closes with OK.
        if (view.getId() == R.id.tv_acount_details_cancel){
            remove(Result.CANCEL);
        } else {
            if (view.getId() == R.id.tv_acount_details_all){
                operateType = 0;
            } else if (view.getId() == R.id.tv_acount_details_income){
                operateType = 1;
            } else if (view.getId() == R.id.tv_acount_details_expend){
                operateType = 2;
            }
            // Closes the piece only after operateType has been updated, so the stored value
            // already reflects the click when OK is delivered.
            remove(Result.OK);
        }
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
    public int layout() {
        return R.layout.view_acount_details_operate_type;
    }
}
