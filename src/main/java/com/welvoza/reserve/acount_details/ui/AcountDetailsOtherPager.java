/*
 * Shows the detail of one non-consumption record from the fields of the record handed to the
 * constructor, without any network request. onCreateView fills the type, signed amount, colour,
 * record type, trade type, time, balance after the transaction and source text in a single pass.
 */
package com.welvoza.reserve.acount_details.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.view.base.BackBaseView;

import java.text.SimpleDateFormat;
import java.util.Map;

public class AcountDetailsOtherPager extends BackBaseView {
    /**
     * Record that supplies every displayed value; getRecordInfoDic() provides the label, colour
     * and type texts.
     */
    private RechargeListBean.RechargeBean listBean;

    public AcountDetailsOtherPager(RechargeListBean.RechargeBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("账单详情");
        Map<String, String> map = listBean.getRecordInfoDic();

        TextView tvAcountDetailsType = view.findViewById(R.id.tv_acount_details_type);
        tvAcountDetailsType.setText(map.get(RechargeListBean.INCOME_TYPE));

        TextView tvAmount = view.findViewById(R.id.tv_recharge_detail_amount);
        // Same sign rule as the consumption page: "+" only for the "收入" label. For example, a
        // total of 5000 shows "+50.00".
        tvAmount.setText(String.format("%s%.2f", map.get(RechargeListBean.INCOME_TYPE).equals("收入") ? "+" : "-", Math.abs(listBean.getTotalAmount()) / 100.0));
        tvAmount.setTextColor(Color.parseColor(map.get(RechargeListBean.INCOME_COLOR)));
        TextView discountAmount = view.findViewById(R.id.discount_amount);
        discountAmount.setText(map.get(RechargeListBean.RECORD_TYPE));

        TextView tvPayType = view.findViewById(R.id.tv_recharge_detail_payType);
        tvPayType.setText(listBean.getTradTypeStr());
        TextView tvPayTime = view.findViewById(R.id.tv_recharge_detail_payTime);
        // Creation time is formatted to the minute in the device's default time zone.
        tvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(listBean.getCreateTime()));

        TextView tvBalanceAmount = view.findViewById(R.id.tv_recharge_detail_balance_amount);
        int balance;
        // Subtypes 11 and 31 show the cash balance after the transaction, and every other subtype
        // shows the supplement balance. For example, 12345 cents displays as "¥123.45".
        if (listBean.getRecordSubType() == 11 || listBean.getRecordSubType() == 31) {
            balance = listBean.getCashAfterBalance();
        } else {
            balance = listBean.getSupplementAfterBalance();
        }
        tvBalanceAmount.setText(String.format("¥%.2f", balance / 100f));

        TextView tvOrderSource = view.findViewById(R.id.tv_recharge_detail_orderSource);
        // The source field shows the map's RECORD_SUBTYPE text rather than the numeric subtype
        // used above.
        tvOrderSource.setText(map.get(RechargeListBean.RECORD_SUBTYPE));

    }

    @Override
    public int layout() {
        return R.layout.pager_acount_details_other;
    }
}
