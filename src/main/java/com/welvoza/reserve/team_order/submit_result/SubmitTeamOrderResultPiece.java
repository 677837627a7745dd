/*
 * Shows the outcome of submitting a group order, using a SubmitTeamOrderDto plus the group and
 * member counts the caller passes in. When any order failed, it states the success and failure
 * counts and lists the failed entries vertically. Otherwise it shows a summary of order count,
 * amount, and group and member totals. Back and finish both remove the piece, and detail opens
 * TeamOrderListPiece for the same group order ID.
 */
package com.welvoza.reserve.team_order.submit_result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.order_detail.ui.TeamOrderListPiece;
import com.welvoza.reserve.team_order.submit_result.adapter_failed_dinner.FailedDinnerAdapter;
import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;

public class SubmitTeamOrderResultPiece extends GuiPiece {


    /**
     * 提交结果
     */
    private SubmitTeamOrderDto result;
    /**
     * 班组数量
     */
    private int structureCount;
    /**
     * 所选人数
     */
    private int userCount;

    TextView back;
    TextView finish;
    TextView mainHint;
    RecyclerView failedRecycler;
    TextView detail;
    TextView bottomHint;

    private FailedDinnerAdapter adapter;


    /**
     * The two counts appear only in the all-success summary; the DTO supplies everything else
     * shown.
     */
    public SubmitTeamOrderResultPiece(SubmitTeamOrderDto result, int structureCount, int userCount) {
        this.result = result;
        this.structureCount = structureCount;
        this.userCount = userCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        back = view.findViewById(R.id.piece_submit_team_order_result_main_back);
        finish = view.findViewById(R.id.piece_submit_team_order_result_main_right_button);
        mainHint = view.findViewById(R.id.piece_submit_team_order_result_main_hint);
        failedRecycler = view.findViewById(R.id.piece_submit_team_order_result_failed_recycler);
        detail = view.findViewById(R.id.piece_submit_team_order_result_detail);
        bottomHint = view.findViewById(R.id.piece_submit_team_order_result_bottom_hint);
        back.setOnClickListener(view -> {
            remove();
        });
        finish.setOnClickListener(view -> {
            remove();
        });
        detail.setOnClickListener(view -> {
            // Passes the group order ID together with both counts, so the detail list can be built
            // for this submission.
            AppContext.box.add(new TeamOrderListPiece(result.groupReserveOrderId, result.successOrders, result.failedOrders));
        });
        // A failure count above zero selects the failure layout; otherwise only the summary line
        // is filled in and made visible.
        if (result.failedOrders > 0) {
            mainHint.setText(String.format("%s笔成功，%s笔失败！", result.successOrders, result.failedOrders));
            adapter = new FailedDinnerAdapter(getContext());
            // The adapter starts empty, and a null failure list leaves it empty, while mainHint
            // still shows the failure count.
            if(result.failedDinnerInfoList!=null){
                adapter.data.addAll(result.failedDinnerInfoList);
            }
            failedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            failedRecycler.setAdapter(adapter);
            failedRecycler.setVisibility(View.VISIBLE);
        } else {
            mainHint.setText("预订单全部支付成功");
            // In this branch failedOrders is not above zero, so the order total is in effect the
            // success count. The amount is divided by 100.0 and printed through %s: 12345 shows as
            // 123.45 and 1200 as 12.0.
            bottomHint.setText(String.format("%s笔预订单，￥%s\n共%s个班组，%s人", (result.successOrders+result.failedOrders), result.totalAmount/100.0, structureCount, userCount));
            bottomHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // The status bar uses white while this piece is shown and returns to the primary color
        // when it is hidden.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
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
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_submit_team_order_result;
    }
}
