/*
 * Shows one recharge record, first from the list item passed in and then again after a detail
 * request adds the order source and third-party trade number. onCreateView builds the use case
 * before initView, because initView fires the detail request. refeshData then renders the list
 * item at once, and getRechargeDetailSuccess merges non-empty fields into the same bean and
 * renders again. Amounts are integers in hundredths and are shown with two decimals, and two
 * switch methods turn numeric codes into display labels.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeDetailRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.RechargeDetailOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeDetailRecordsUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;

import java.text.SimpleDateFormat;

public class RechargeDetailPager extends BackBaseView implements RechargeDetailOutputPort {

    private RechargeDetailRecordsUseCase mUseCase;
    private LoadingDialog mLoadingDialog;
    private RechargeListBean.RechargeBean listBean;
    private TextView mTv_amount, mTv_tradeNo, mTv_payType, mTv_payTime, mTv_balance_amount, mTv_orderSource;
    private ConstraintLayout mCl_tradeNo, mCl_orderSource;

    public RechargeDetailPager(RechargeListBean.RechargeBean rechargeBean) {
        listBean = rechargeBean;
    }

    @Override
    public int layout() {
        return R.layout.pager_recharge_detail;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("充值详情");
        showTitleRightTxt(false);
        // The use case must exist before initView, which sends the detail request through it.
        mUseCase = new RechargeDetailRecordsUseCase(new HttpRechargeDetailRecordGateway(), this);
        initView(view);
        // Fills the page from the list item without waiting for the detail response.
        refeshData();
    }

    //刷新页面数据
    private void refeshData() {
        //根据数据刷新页面
        mTv_amount.setText(String.format("+%.2f", listBean.getTotalAmount() / 100.0));
        // The trade-number row is shown for every fund source except 4, the code fundType labels
        // as cash; an empty trade number shows as "--".
        if (listBean.getFundSource() != 4) {
            mCl_tradeNo.setVisibility(View.VISIBLE);
            mTv_tradeNo.setText(TextUtils.isEmpty(listBean.thirdTradeNo) ? "--" : listBean.thirdTradeNo);
        }
        mTv_payType.setText(fundType());

        String dateStr = "yyyy-MM-dd HH:mm";
        // SimpleDateFormat.format accepts a Date or a Number of milliseconds and formats in the
        // device's default time zone.
        String orderTime = new SimpleDateFormat(dateStr).format(listBean.getCreateTime());
        mTv_payTime.setText(orderTime);
        // The balance after recharge uses the same hundredths scale, so 5000 shows as "¥50.00".
        mTv_balance_amount.setText(String.format("¥%.2f", listBean.getCashAfterBalance() / 100.0));

        // The source row appears only when orderSource is non-empty, which also means orderType
        // has text to parse.
        if (!TextUtils.isEmpty(listBean.orderSource)) {
            mCl_orderSource.setVisibility(View.VISIBLE);
            mTv_orderSource.setText(orderType());
        }
    }

    private void initView(View view) {
        mTv_amount = view.findViewById(R.id.tv_recharge_detail_amount);
        mCl_tradeNo = view.findViewById(R.id.cl_recharge_detail_2);
        mTv_tradeNo = view.findViewById(R.id.tv_recharge_detail_tradeNo);
        mTv_payType = view.findViewById(R.id.tv_recharge_detail_payType);
        mTv_payTime = view.findViewById(R.id.tv_recharge_detail_payTime);
        mTv_balance_amount = view.findViewById(R.id.tv_recharge_detail_balance_amount);
        mCl_orderSource = view.findViewById(R.id.cl_recharge_detail_6);
        mTv_orderSource = view.findViewById(R.id.tv_recharge_detail_orderSource);

        // The dialog is created before the request below, so startRequest and the result callbacks
        // have a dialog to add and remove.
        mLoadingDialog = new LoadingDialog();
        // Asks for the detail by the list item's order id and record id; the result comes back
        // through getRechargeDetailSuccess or getRechargeDetailFailed.
        mUseCase.toRechargeDetail(listBean.getOrderId(), listBean.getRecordId());
    }

    private String fundType() {
        // Maps the fundSource code to a payment-channel label; any code not listed, such as 3,
        // gives "未知".
        String fundType;
        switch (listBean.getFundSource()) {
            case 1:
                fundType = "支付宝";
                break;
            case 2:
                fundType = "微信";
                break;
            case 4:
                fundType = "现金";
                break;
            case 10:
                fundType = "银联";
                break;
            case 11:
                fundType = "翼支付";
                break;
            case 14:
                fundType = "龙支付";
                break;
            default:
                fundType = "未知";
        }
        return fundType;
    }

    private String orderType() {
        // Parses orderSource as an integer and maps it to a source label; codes 51 and 60 yield
        // the same text, and any code not listed gives "未知来源".
        String typeStr;
        switch (Integer.parseInt(listBean.orderSource)) {
            case 11:
                typeStr = "就餐终端";
                break;
            case 12:
                typeStr = "称重机终端";
                break;
            case 13:
                typeStr = "离线码";
                break;
            case 14:
                typeStr = "管理后台";
                break;
            case 15:
                typeStr = "批量补单";
                break;
            case 21:
                typeStr = "支付宝生活号";
                break;
            case 22:
                typeStr = "支付宝小程序";
                break;
            case 31:
                typeStr = "微信公众号";
                break;
            case 32:
                typeStr = "微信小程序";
                break;
            case 33:
                typeStr = "微信企业号";
                break;
            case 41:
                typeStr = "本地刷脸";
                break;
            case 42:
                typeStr = "在线刷脸";
                break;
            case 43:
                typeStr = "自选餐本地刷脸";
                break;
            case 44:
                typeStr = "自选餐在线刷脸";
                break;
            case 50:
                typeStr = "预订APP";
                break;
            case 51:
                typeStr = "预订终端";
                break;
            case 52:
                typeStr = "预订手持";
                break;
            case 53:
                typeStr = "松鼠校园";
                break;
            case 54:
                typeStr = "预订PC";
                break;
            case 55:
                typeStr = "预订H5";
                break;
            case 60:
                typeStr = "预订终端";
                break;
            case 62:
                typeStr = "自助餐本地刷脸";
                break;
            case 63:
                typeStr = "自助餐在线刷脸";
                break;
            case 64:
                typeStr = "预订终端本地刷脸";
                break;
            case 65:
                typeStr = "预订终端在线刷脸";
                break;
            case 66:
                typeStr = "充值发卡机";
                break;
            case 68:
                typeStr = "充值双屏";
                break;
            case 71:
                typeStr = "自选餐终端";
                break;
            case 80:
                typeStr = "外部充值";
                break;
            case 91:
                typeStr = "钉钉H5";
                break;
            default:
                typeStr ="未知来源";
        }
        return typeStr;
    }

    @Override
    public void startRequest() {
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean response) {
        // The dialog is removed before the null check, so it closes even when no data comes back.
        AppContext.box.remove(mLoadingDialog);
        if (response != null) {
            //刷新数据
            if(!TextUtils.isEmpty(response.orderSource)){
                listBean.orderSource = response.orderSource;
            }
            if(!TextUtils.isEmpty(response.thirdTradeNo)){
                listBean.thirdTradeNo = response.thirdTradeNo;
            }
            // Renders again with the merged fields; rows made visible on the first render stay
            // visible.
            refeshData();
        }
    }

    @Override
    public void getRechargeDetailFailed(String errorMsg) {
        AppContext.box.remove(mLoadingDialog);
        // The page keeps showing the list-item data it already rendered.
        Utils.showToast(errorMsg);
    }
}
