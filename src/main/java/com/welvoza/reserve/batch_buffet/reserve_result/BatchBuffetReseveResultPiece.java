/*
 * Shows the batch booking result page. The constructor classifies the outcome from the counts and
 * splits the per-order results into succeeded and failed lists. onCreateView then looks up the
 * widgets and, depending on status, fills the success section with totals, a pay button and a
 * horizontal list, the failed section with a vertical list and an expand toggle, or both. Tapping
 * the success count opens a detail list, and pay opens the payment pager; both are pushed onto
 * AppContext.box.
 */
package com.welvoza.reserve.batch_buffet.reserve_result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.reserve_result.adapter_failed.BatchBuffetFailedResultAdapter;
import com.welvoza.reserve.batch_buffet.reserve_result.adapter_succeed.BatchBuffetSucceedResultAdapter;
import com.welvoza.reserve.batch_buffet.reserve_result.succeed.BatchBuffetSucceedListPiece;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.reserve.succeed.BatchReserveSucceedListPiece;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.view.base.BackBaseView;

import java.util.ArrayList;
import java.util.List;

public class BatchBuffetReseveResultPiece extends BackBaseView {
    private QueryBuffetResult queryBuffetResult;
    private String shopName;
    /**
     * Set once in the constructor; onCreateView switches on it to choose the icon, title and
     * sections.
     */
    private BatchBuffetOrderStatus status;
    private List<BuffetOrderInfo> succeedList;
    private List<BuffetOrderInfo> failedList;
    private ImageView icon;
    private TextView title;
    private ConstraintLayout successLayout;
    private TextView successNumber;
    private ImageView successNumberIcon;
    private RecyclerView successRecycler;
    private TextView pay;
    private TextView totalAmount;
    private TextView discountAmount;
    private TextView totalPayAmount;
    private ConstraintLayout failedLayout;
    private TextView spreadTextView;
    private ImageView spreadImageView;
    private RecyclerView failedRecycler;
    /**
     * Selects which succeeded-list piece openSucceedListPiece opens.
     */
    private boolean isBuffet;

    private BatchBuffetSucceedResultAdapter succeedResultAdapter;
    /**
     * Created in initFailedInfo; the expand toggle listeners call it.
     */
    private BatchBuffetFailedResultAdapter failedAdapter;

    public BatchBuffetReseveResultPiece(QueryBuffetResult queryBuffetResult, String shopName, boolean isBuffet) {
        this.queryBuffetResult = queryBuffetResult;
        this.isBuffet = isBuffet;
        this.shopName = shopName;
        // The status comes from the counts, not from the list. With a total of 5, 5 failed gives
        // Failed, 2 failed gives Partial_Success and 0 failed gives Success.
        if (queryBuffetResult.failedNumber > 0) {
            if (queryBuffetResult.failedNumber == queryBuffetResult.totalNumber) {
                status = BatchBuffetOrderStatus.Failed;// 失败
            } else {
                status = BatchBuffetOrderStatus.Partial_Success;// 部分成功
            }
        } else {
            status = BatchBuffetOrderStatus.Success;// 成功
        }

        succeedList = new ArrayList<>();
        failedList = new ArrayList<>();
        // Each result's data goes to one list by its suc flag; a null orderResultList or null data
        // would throw here.
        for (BuffetOrderResult buffetOrderResult : queryBuffetResult.orderResultList) {
            if (buffetOrderResult.suc) {
                succeedList.add(buffetOrderResult.data);
            } else {
                // Copies the result message into the order info so the failed entry carries its
                // own message in errMsg. This is the same object held by queryBuffetResult, so the
                // change is visible there too.
                buffetOrderResult.data.errMsg = buffetOrderResult.msg;
                failedList.add(buffetOrderResult.data);
            }
        }
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        // Must run first: the widget lookups below read view, which this class never sets itself.
        super.onCreateView(viewGroup, context);
        setTitleName("下单确认");
        icon = view.findViewById(R.id.piece_batch_buffet_reseve_result_icon);
        title = view.findViewById(R.id.piece_batch_buffet_reseve_result_hint);

        successLayout = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout);
        successNumber = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_content);
        successNumberIcon = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_arrow);
        successRecycler = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_recycler);
        totalAmount = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_total_amount);
        discountAmount = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_discount_amount);
        totalPayAmount = view.findViewById(R.id.piece_batch_buffet_reseve_success_layout_total_pay_amount);

        failedLayout = view.findViewById(R.id.piece_batch_buffet_reseve_failed_layout);
        spreadTextView = view.findViewById(R.id.piece_batch_buffet_reseve_failed_layout_content);
        spreadImageView = view.findViewById(R.id.piece_batch_buffet_reseve_failed_layout_arrow);
        failedRecycler = view.findViewById(R.id.piece_batch_buffet_reseve_failed_layout_recycler);

        pay = view.findViewById(R.id.piece_batch_buffet_reseve_result_pay);
        // Each status shows a different subset: Success hides the failed section, Failed hides the
        // success section and pay, and Partial_Success keeps both.
        switch (status) {
            case Success:
                icon.setImageResource(R.mipmap.pay_icon_successful);
                title.setText("下单成功");
                failedLayout.setVisibility(View.GONE);
                initSucceedInfo();
                break;
            case Partial_Success:
                icon.setImageResource(R.mipmap.icon_warning);
                title.setText("部分订单下单成功");
                initSucceedInfo();
                initFailedInfo();
                break;
            case Failed:
                icon.setImageResource(R.mipmap.pay_icon_failure);
                title.setText("下单失败");
                successLayout.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                initFailedInfo();
                break;
        }
    }

    private void initSucceedInfo() {
        // Uses succeedNumber from the query, not the size of succeedList.
        successNumber.setText(String.format("共%s单", queryBuffetResult.succeedNumber));
        successNumber.setOnClickListener(v -> openSucceedListPiece());
        successNumberIcon.setOnClickListener(v -> openSucceedListPiece());
        // Amounts are integer fen; dividing by 100.0 and formatting with %s turns 12345 into
        // "￥123.45" but 1200 into "￥12.0".
        totalAmount.setText(String.format("￥%s", queryBuffetResult.entireResult.totalAmount / 100.0));
        discountAmount.setText(String.format("￥%s", queryBuffetResult.entireResult.orderDiscountAmount / 100.0));
        totalPayAmount.setText(String.format("￥%s", queryBuffetResult.entireResult.totalPayAmount / 100.0));
        // The pager gets the time left until expireTime: 60000 ms after now gives 60000, and the
        // value is negative once it has passed. It also gets the pay amount, passed as a fen
        // string through MoneyUtils.fenToYuan.
        pay.setOnClickListener(v -> AppContext.box.add(
                new PayOrderPager(queryBuffetResult.entireResult.expireTime - System.currentTimeMillis(),
                        shopName, MoneyUtils.fenToYuan(String.valueOf(queryBuffetResult.entireResult.totalPayAmount)),
                        queryBuffetResult.entireResult.orderId, queryBuffetResult.entireResult.shopId,
                        true)));
        // Succeeded orders scroll horizontally here; the full list opens from the count or the
        // arrow.
        successRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        succeedResultAdapter = new BatchBuffetSucceedResultAdapter(succeedList);
        successRecycler.setAdapter(succeedResultAdapter);
    }

    private void initFailedInfo() {
        // Three or fewer failures show no toggle, while 4 failures show it.
        if (queryBuffetResult.failedNumber <= 3) {
            spreadTextView.setVisibility(View.GONE);
            spreadImageView.setVisibility(View.GONE);
        } else {
            spreadTextView.setVisibility(View.VISIBLE);
            spreadImageView.setVisibility(View.VISIBLE);
            // The lambda reads failedAdapter only when clicked, so assigning it at the end of this
            // method is enough.
            spreadTextView.setOnClickListener(v -> {
                failedAdapter.changeState();
                // After changeState the label reads 展开 with a down arrow when getState returns
                // true, and otherwise 收起 with an up arrow.
                if (failedAdapter.getState()) {
                    spreadTextView.setText("展开");
                    spreadImageView.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    spreadTextView.setText("收起");
                    spreadImageView.setImageResource(R.mipmap.icon_arrow_up);
                }
            });
            // Same handler as the label, so tapping either the label or the arrow toggles the
            // list.
            spreadImageView.setOnClickListener(v -> {
                failedAdapter.changeState();
                if (failedAdapter.getState()) {
                    spreadTextView.setText("展开");
                    spreadImageView.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    spreadTextView.setText("收起");
                    spreadImageView.setImageResource(R.mipmap.icon_arrow_up);
                }
            });
        }
        // Runs whatever the count, so the failed list shows even when the toggle is hidden.
        failedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        failedAdapter = new BatchBuffetFailedResultAdapter(failedList);
        failedRecycler.setAdapter(failedAdapter);
    }

    private void openSucceedListPiece() {
        // Both pieces receive the same succeedList instance.
        if (isBuffet) {
            AppContext.box.add(new BatchBuffetSucceedListPiece(succeedList));
        } else {
            AppContext.box.add(new BatchReserveSucceedListPiece(succeedList));
        }
    }

    @Override
    public int layout() {
        return R.layout.piece_batch_buffet_reseve_result;
    }
}
