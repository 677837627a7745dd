/*
 * Shows the detail of one consumption record handed in through the constructor. onCreateView fills
 * the header from the record's fields and its getRecordInfoDic map, sets up the item list, then
 * requests the order details by order id and canteen flag. startRequest adds a loading dialog to
 * AppContext.box and both callbacks remove it. On success, the canteen or supermarket part of the
 * response supplies the item rows and order total, and the record's own amounts supply the
 * deduction breakdown. All amounts are whole cents divided by 100 for display.
 */
package com.welvoza.reserve.acount_details.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.acount_details.adapter.AcountDetailsAdapter;
import com.welvoza.reserve.acount_details.adapter.AcountDetailsFoodListViewModel;
import com.welvoza.reserve.acount_details.dto.AcountDetailsDto;
import com.welvoza.reserve.acount_details.gateway.HttpAcountDetailsGateway;
import com.welvoza.reserve.acount_details.interactor.AcountDetailsOutputPort;
import com.welvoza.reserve.acount_details.interactor.AcountDetailsUseCase;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Map;

public class AcountDetailsConsumptionPager extends BackBaseView implements AcountDetailsOutputPort {

    private AcountDetailsAdapter mAdapter;
    private AcountDetailsUseCase mUseCase;
    private LoadingDialog mLoadingDialog;

    private RecyclerView mRecyclerView;

    /**
     * Source of the header fields and the order id, and its isCanteen() decides which half of the
     * response is read.
     */
    private RechargeListBean.RechargeBean listBean;

    public AcountDetailsConsumptionPager(RechargeListBean.RechargeBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One dialog instance is created so the same object can be added in startRequest and
        // removed in either callback.
        mLoadingDialog = new LoadingDialog();
        mUseCase = new AcountDetailsUseCase(new HttpAcountDetailsGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("账单详情");

        // Map keyed by RechargeListBean constants that supplies the type label, a colour string
        // and the record type text.
        Map<String, String> map = listBean.getRecordInfoDic();

        TextView tvAcountDetailsType = view.findViewById(R.id.tv_acount_details_type);
        tvAcountDetailsType.setText(map.get(RechargeListBean.INCOME_TYPE));

        TextView tvAmount = view.findViewById(R.id.tv_recharge_detail_amount);
        // The sign is "+" only when the type label equals "收入", otherwise "-", and the magnitude
        // is the absolute total in cents over 100; for example, a total of -1250 under any other
        // label shows "-12.50". Color.parseColor throws IllegalArgumentException on a colour
        // string it cannot parse.
        tvAmount.setText(String.format("%s%.2f", map.get(RechargeListBean.INCOME_TYPE).equals("收入") ? "+" : "-", Math.abs(listBean.getTotalAmount()) / 100.0));
        tvAmount.setTextColor(Color.parseColor(map.get(RechargeListBean.INCOME_COLOR)));
        TextView discountAmount = view.findViewById(R.id.discount_amount);
        discountAmount.setText(map.get(RechargeListBean.RECORD_TYPE));

        TextView tvPayType = view.findViewById(R.id.tv_recharge_detail_payType);
        tvPayType.setText(listBean.shopName);
        TextView tvPayTime = view.findViewById(R.id.tv_acount_details_time);
        // Creation time is shown to the minute, formatted in the device's default time zone.
        tvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(listBean.getCreateTime()));
        TextView tvOrderId = view.findViewById(R.id.tv_acount_details_orderId);
        tvOrderId.setText(listBean.getOrderId());

        // The adapter is told whether the record is a canteen order, the same flag that selects
        // the response branch below.
        mAdapter = new AcountDetailsAdapter(listBean.isCanteen());
        mRecyclerView = view.findViewById(R.id.recycler);
        // canScrollVertically returning false stops this list from scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request is sent only after the views exist, because the success callback writes into
        // them.
        mUseCase.toAcountDetails(listBean.getOrderId(),listBean.isCanteen());
    }

    @Override
    public int layout() {
        return R.layout.pager_acount_details_consumption;
    }

    @Override
    public void startRequest() {
        // Shows the loading dialog; each of the two callbacks removes it.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getAcountDetailsSuccess(AcountDetailsDto dto) {
        AppContext.box.remove(mLoadingDialog);
        String mAmountDetail;
        int mOrderAmount;
        int discountAmount;

        StringBuilder amountStr = new StringBuilder();

        // Canteen records read only dto.mCanteen and other records read only dto.mSuperMarket.
        // When the detail list is non-empty, one model wrapping the whole list is added, so an
        // empty order shows no item rows.
        if (listBean.isCanteen()) {
            if (dto.mCanteen.orderDetailList != null
                    && dto.mCanteen.orderDetailList.size() > 0) {
                AcountDetailsFoodListViewModel model = new AcountDetailsFoodListViewModel(dto.mCanteen.orderDetailList);
                mAdapter.datslist.add(model);
            }
            mOrderAmount = dto.mCanteen.orderInfo.totalAmount;
            discountAmount = dto.mCanteen.orderInfo.orderDiscountAmount;
        } else {
            if (dto.mSuperMarket.retailOrderDetailResList != null
                        && dto.mSuperMarket.retailOrderDetailResList.size() > 0) {
                AcountDetailsFoodListViewModel model = new AcountDetailsFoodListViewModel(dto.mSuperMarket.retailOrderDetailResList);
                mAdapter.datslist.add(model);
            }
            mOrderAmount = dto.mSuperMarket.totalAmount;
            discountAmount = dto.mSuperMarket.orderDiscountAmount;
        }

        mAdapter.notifyDataSetChanged();

        ((TextView)view.findViewById(R.id.tv_order_amount)).setText(String.format("¥%.2f", mOrderAmount/100f));

        // Discount is listed only when non-zero and is shown as an absolute value.
        if (discountAmount != 0) {
            amountStr.append(String.format("优惠金额：¥%.2f\n", Math.abs(discountAmount)/100f));
        }
        // The five supplement deductions come from the record, not the response. For example, 300
        // + 200 + 0 + 0 + 0 = 500 gives "¥5.00", and the abs means a negative sum is also shown as
        // positive.
        int subtotal = listBean.supplementOneAmount + listBean.supplementTwoAmount + listBean.supplementThreeAmount + listBean.supplementFourAmount + listBean.supplementFiveAmount;
        if (Math.abs(subtotal) > 0) {
            amountStr.append(String.format("餐补账户扣款：¥%.2f\n", Math.abs(subtotal)/100f));
        }
        // Cash deduction is listed only when non-zero, again as an absolute value.
        if (listBean.getCashAmount() != 0) {
            amountStr.append(String.format("余额账户扣款：¥%.2f\n", Math.abs(listBean.getCashAmount())/100f));
        }
        // Each appended line ends in a newline, and the last one is removed so the text has no
        // trailing blank line; the length check avoids deleteCharAt(-1) on an empty builder, which
        // would throw.
        if (amountStr.toString().length() > 0) {
            amountStr.deleteCharAt(amountStr.toString().length() - 1);
        }
        mAmountDetail = amountStr.toString();
        ((TextView)view.findViewById(R.id.tv_order_amount_detail)).setText(mAmountDetail);
    }

    @Override
    public void getAcountDetailsFailed(String msg) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(msg);
    }
}
