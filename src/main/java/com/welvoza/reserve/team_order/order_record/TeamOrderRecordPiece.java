/*
 * Lists the user's team-order records page by page and lets a record be cancelled. Both use cases
 * are built in onCreateView with presenters given this piece, and the presenters report back
 * through GetTeamOrderRecordView and CancelTeamOrderView. showTeamOrderList replaces the adapter's
 * rows and appendTeamOrderList adds to them. The first load, each scroll to the last row and each
 * successful cancel all go through loadRecords; a cancel resets the page first.
 */
package com.welvoza.reserve.team_order.order_record;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.cancel_order.gateway.HttpCancelTeamOrderGateway;
import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderUseCase;
import com.welvoza.reserve.team_order.cancel_order.ui.CancelTeamOrderPresenter;
import com.welvoza.reserve.team_order.cancel_order.ui.CancelTeamOrderView;
import com.welvoza.reserve.team_order.order_detail.ui.TeamOrderListPiece;
import com.welvoza.reserve.team_order.order_record.adapter.TeamOrderRecordAdapter;
import com.welvoza.reserve.team_order.order_record.gateway.HttpGetTeamOrderRecordGateway;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;
import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordUseCase;
import com.welvoza.reserve.team_order.order_record.ui.GetTeamOrderRecordPresenter;
import com.welvoza.reserve.team_order.order_record.ui.GetTeamOrderRecordView;
import com.welvoza.reserve.team_order.ui.ExtensibleConfirmDialog;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.syvotro.android.block.Result;

import java.util.List;

/**
 * 订餐记录: the team orders this user made, page by page. A record opens its orders, and can be
 * cancelled after a confirmation.
 */
public class TeamOrderRecordPiece extends BackBaseView implements GetTeamOrderRecordView, CancelTeamOrderView {

    private TeamOrderRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private GetTeamOrderRecordUseCase recordUseCase;
    private CancelTeamOrderUseCase cancelUseCase;
    /**
     * One final dialog serves both record loading and cancelling, so each show and hide acts on
     * the same instance.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public int layout() {
        return R.layout.piece_team_order_record;
    }

    @Override
    public void onCreateView(ViewGroup parentView, Context context) {
        super.onCreateView(parentView, context);
        setTitleName("订餐记录");
        showBack(true);

        // Both use cases are created before the listeners and the first loadRecords that use them.
        recordUseCase = new GetTeamOrderRecordUseCase(new HttpGetTeamOrderRecordGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetTeamOrderRecordPresenter(this));
        cancelUseCase = new CancelTeamOrderUseCase(new HttpCancelTeamOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new CancelTeamOrderPresenter(this));

        adapter = new TeamOrderRecordAdapter();
        adapter.setOnRecordClickListener(new TeamOrderRecordAdapter.OnRecordClickListener() {
            @Override
            public void onOpen(TeamOrderRecord record) {
                // Opens the record's orders, passing its group order id and its success and
                // failure counts.
                AppContext.box.add(new TeamOrderListPiece(record.groupReserveOrderId, record.sucCount, record.failCount));
            }

            @Override
            public void onCancel(TeamOrderRecord record) {
                // Cancelling waits for the confirm dialog's result.
                AppContext.box.add(new ExtensibleConfirmDialog("是否取消该团体订单?", record.shopName),
                        (result, piece) -> {
                            // Only Result.OK cancels; any other result leaves the order as it is.
                            if (result == Result.OK) {
                                cancelUseCase.cancel(record.groupReserveOrderId);
                            }
                        });
            }
        });
        RecyclerView recycler = view.findViewById(R.id.piece_team_order_record_recycler);
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row shows; the use case drops the call
                // while a page is loading or after the last page.
                if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // With no rows, findLastVisibleItemPosition returns -1, which equals
                    // getItemCount() - 1, so an empty list also triggers a load whenever
                    // onScrolled fires.
                    loadRecords();
                }
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        // The user id and name are read afresh on each call, so getUserInfo() must not return null
        // while this screen is loading.
        recordUseCase.getTeamOrderList(AppContext.userInfo.getUserId(), AppContext.userInfo.getUserInfo().userName);
    }

    @Override
    public void showLoading(String message) {
        // Shows the dialog while a record page loads.
        add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        // The dialog removes itself, whichever load or cancel put it up.
        loadingDialog.remove();
    }

    @Override
    public void showTeamOrderList(List<TeamOrderRecord> records) {
        // Replacing the rows, not appending to them, is what lets a reload after resetPage show a
        // fresh list.
        adapter.datalist.clear();
        adapter.datalist.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendTeamOrderList(List<TeamOrderRecord> records) {
        // Appends the next page after the rows already shown.
        adapter.datalist.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void showCancelLoading(String loadingMessage) {
        // Shows the same dialog while a cancel runs.
        add(loadingDialog);
    }

    @Override
    public void hideCancelLoading() {
        loadingDialog.remove();
    }

    @Override
    public void cancelSucceed(String successMessage) {
        // The toast uses fixed text; successMessage is not shown.
        Utils.showToast("取消成功");
        // The list is read again from page one, so the cancelled order shows its new state.
        recordUseCase.resetPage();
        loadRecords();
    }
}
