/*
 * Builds a refund request screen for one order. It shows a list of a reason row, two fixed notice
 * rows and the caller's item rows, plus the full order total. onCreate creates the loading dialog
 * and the use case, with this page as its output port. onCreateView then builds the list and wires
 * the submit button, which sends the order's id, total, chosen reason and shop to the use case.
 * The use case reports back through startRequest and the success and failure callbacks, which swap
 * the loading dialog for either the refund detail page or a failure dialog.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.welvoza.reserve.order_pager.entity.RefundReasonEntity;
import com.welvoza.reserve.order_pager.gateway.HttpRefundCreateGateway;
import com.welvoza.reserve.order_pager.gateway.RefundCreateOutputPort;
import com.welvoza.reserve.order_pager.gateway.RefundCreateUseCase;
import com.welvoza.reserve.order_pager.ui.adapter.BigLineTxtViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.NormalCheckViewModel;
import com.welvoza.reserve.order_pager.ui.adapter.RefundCreateAdapter;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;

import java.util.ArrayList;
import java.util.List;

public class RefundCreatePager extends BackBaseView implements RefundCreateOutputPort {


    private RecyclerView mRecyclerView;

    private RefundCreateAdapter mAdapter;

    private LoadingDialog loading;

    private Button mBtn_submit;

    private TextView mTv_amount;

    /**
     * Caller-supplied rows, appended after the three fixed rows, so they start at index 3.
     */
    private List<ViewModel> mList;
    private OrderDetailListResponse mResponse;

    private RefundCreateUseCase mUseCase;

    /**
     * Stays null until the user picks a reason; it is sent as is on submit.
     */
    private String reasonStr;

    /**
     * The reason options shared with the reason row, whose index is passed to the choose listener.
     */
    private List<RefundReasonEntity> mReasonList = new ArrayList<>();

    public RefundCreatePager(List<ViewModel> list, OrderDetailListResponse response) {
        this.mList = list;
        this.mResponse = response;
    }

    @Override
    public int layout() {
        return R.layout.pager_refund_create;
    }

    private void initViews() {
        mRecyclerView = this.view.findViewById(R.id.rv_refund_create);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new RefundCreateAdapter(getContext());

        mAdapter.setOnChooseReasonListener(index -> {
            reasonStr = mReasonList.get(index).reason;
            // A chosen reason replaces row 0 with a new reason row in dark text, where the
            // placeholder used grey text.
            BigLineTxtViewModel viewModel = new BigLineTxtViewModel("退款原因", mReasonList.get(index).reason,
                    true, Color.rgb(51, 51, 51), false,
                    true, true, mReasonList);
            mAdapter.list.set(0, viewModel);
            mAdapter.notifyItemChanged(0);
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        dealData();

        mTv_amount = view.findViewById(R.id.tv_refund_create_amount);
        // The total is in cents, e.g. 2350 shows ¥23.50; the same cent value is sent as a string
        // on submit.
        mTv_amount.setText(String.format("¥%.2f", mResponse.totalPayAmount / 100D));

        mBtn_submit = view.findViewById(R.id.btn_refund_creat_submit);
        mBtn_submit.setOnClickListener(v -> {
            // The refund is always for the whole order total; there is no partial amount.
            mUseCase.toRefundCreate(mResponse.orderId, String.valueOf(mResponse.totalPayAmount), reasonStr,
                    String.valueOf(mResponse.shopId), mResponse.shopName);
        });

    }

    private void dealData() {
        RefundReasonEntity reason1 = new RefundReasonEntity();
        reason1.isSelected = false;
        reason1.reason = "计划有变，不想要了";

        RefundReasonEntity reason2 = new RefundReasonEntity();
        reason2.isSelected = false;
        reason2.reason = "退菜";

        RefundReasonEntity reason3 = new RefundReasonEntity();
        reason3.isSelected = false;
        reason3.reason = "其它原因";


        mReasonList.add(reason1);
        mReasonList.add(reason2);
        mReasonList.add(reason3);

        // The button reference is assigned only after dealData returns. This listener runs only
        // when the user picks a reason, so mBtn_submit is set by then, and choosing a reason
        // enables submit.
        mAdapter.setOnChooseReasonListener(index -> {
            reasonStr = mReasonList.get(index).reason;
            BigLineTxtViewModel viewModel = new BigLineTxtViewModel("退款原因", mReasonList.get(index).reason,
                    true, Color.rgb(51, 51, 51), false,
                    true, true, mReasonList);
            mAdapter.list.set(0, viewModel);
            mAdapter.notifyItemChanged(0);
            mBtn_submit.setEnabled(true);
        });


        // Added first because both choose listeners overwrite index 0 with the updated reason row.
        mAdapter.list.add(new BigLineTxtViewModel("退款原因", "请选择",
                true, Color.rgb(153, 153, 153), false,
                true, true, mReasonList));

        mAdapter.list.add(new NormalCheckViewModel("退款至您的支付账户", "",
                true, Color.rgb(153, 153, 153),
                false, false, false, true));

        mAdapter.list.add(new NormalCheckViewModel("极速退款", "无需商家同意可直接全单退款",
                true, Color.rgb(153, 153, 153), false,
                false, false, true));

        mAdapter.list.addAll(mList);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loading = new LoadingDialog();
        // Must run before the view is built, since the submit button calls mUseCase and the
        // callbacks use loading.
        mUseCase = new RefundCreateUseCase(new HttpRefundCreateGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("申请退款");

        showBack(true);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case the page closes while a request is still pending.
        AppContext.box.remove(loading);
    }

    @Override
    public void startRequest() {
        AppContext.box.add(loading);
    }

    @Override
    public void refundRequestSuccess(RefundInfoEntity entity) {
        AppContext.box.remove(loading);
        // Opens the detail page for the new refund id, then closes this page with an OK result.
        AppContext.box.add(new RefundDetailPager(entity.refundId,mResponse,false));
        AppContext.box.remove(this, Result.OK);
    }

    @Override
    public void refundRequestFailed(String message) {
        AppContext.box.remove(loading);
        // The page stays open on failure, so the user can submit again.
        AppContext.box.add(new RefundFailedDialog(message));
    }
}
