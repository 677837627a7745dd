/*
 * Lists cash-out records with a row of channel filters, pull-to-refresh and load-more.
 * onCreateView wires two use cases to presenters that call back into this piece and seeds the
 * filter adapter with an "all" entry of type 0. It then asks only for the pay types; the first
 * record request waits until they arrive. Selecting a filter and refreshing both reset the record
 * use case before fetching, while load-more fetches without a reset, so paging state lives in the
 * use case. Results reach the list through showRecordList, which replaces it, or appendRecordList,
 * which extends it. Tapping a record opens WithdrawalDetailPiece for its id.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter.CanCashoutChannelNameFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record.CashoutRecordAdapter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type.RefundTypeAdapter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type.RefundTypeModel;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.HttpGetCashoutPaytypeGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor.GetCashoutPaytypeUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.ui.GetCashoutPaytypePresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.ui.GetCashoutPaytypeView;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.HttpGetCashoutRecordGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.ui.GetCashoutRecordPresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.ui.GetCashoutRecordView;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

public class WithdrawalRecordPiece extends BackBaseView implements GetCashoutPaytypeView, GetCashoutRecordView {

    private GetCashoutPaytypeUseCase getPaytypeUseCase;
    private GetCashoutRecordUseCase getRecordUseCase;

    private RecyclerView typeRecycler, recycler;
    private RefundTypeAdapter typeAdapter;

    private CashoutRecordAdapter adapter;

    private SmartRefreshLayout mRefreshLayout;

    private LoadingDialog loading;

    /**
     * The reset makes the next getRecord start over for the currently selected type. finishRefresh
     * runs as soon as the request is issued, not when results come back.
     */
    private OnRefreshListener onRefreshListener = refreshLayout -> {
        getRecordUseCase.reset();
        getRecordUseCase.getRecord(typeAdapter.currentRefundType);
        refreshLayout.finishRefresh();
    };
    /**
     * No reset is done here, so the use case continues from where its previous fetch for the same
     * type stopped.
     */
    private OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        getRecordUseCase.getRecord(typeAdapter.currentRefundType);
        refreshLayout.finishLoadMore();
    };

    @Override
    public void onCreateView(ViewGroup container, Context ctx) {
        super.onCreateView(container, ctx);

        getPaytypeUseCase = new GetCashoutPaytypeUseCase(
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new HttpGetCashoutPaytypeGateway(),
                new GetCashoutPaytypePresenter(this)
        );
        getRecordUseCase = new GetCashoutRecordUseCase(
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new HttpGetCashoutRecordGateway(),
                new GetCashoutRecordPresenter(this)
        );

        setTitleName("提现记录");

        mRefreshLayout = view.findViewById(R.id.smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        typeRecycler = findViewById(R.id.withdrawal_record_type_recycler);
        // The grid starts with one column for the single "全部" entry. getCashoutPaytypeSucceed
        // later replaces it with one column per pay type plus one.
        typeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        typeAdapter = new RefundTypeAdapter();
        // Switching filters drops the paging state and fetches the chosen type from the start.
        typeAdapter.setOnRefundChangeListener(refundType -> {
            getRecordUseCase.reset();
            getRecordUseCase.getRecord(refundType);
        });
        // Type 0 is added before any pay type, so it always occupies the first cell of the filter
        // row.
        typeAdapter.addOrderType(new RefundTypeModel("全部", 0));
        typeRecycler.setAdapter(typeAdapter);

        recycler = findViewById(R.id.record_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new CashoutRecordAdapter();
        // The detail piece is pushed onto box 0 of the Boxes singleton, carrying the refund id
        // reported by the tapped row.
        adapter.setOnSelectedListener(refundId -> Boxes.getInstance().getBox(0).add(new WithdrawalDetailPiece(refundId)));
        recycler.setAdapter(adapter);

        loading = new LoadingDialog();

        // Records are not requested here. If this call fails, only a toast appears, and no records
        // load until the user refreshes or picks a filter.
        getPaytypeUseCase.getData();
    }

    @LayoutRes
    @Override
    public int layout() {
        return R.layout.piece_withdrawal_record;
    }

    @Override
    public void showLoading(String msg) {
        AppContext.box.add(loading);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loading);
    }

    @Override
    public void showRecordList(List<CashoutRecordDto> list) {
        adapter.setData(list);
    }

    @Override
    public void appendRecordList(List<CashoutRecordDto> list) {
        adapter.appendData(list);
    }

    @Override
    public void getCashoutPaytypeSucceed(List<CashoutPaytypeDto> list) {
        // The span count is list.size() + 1, so the "all" cell plus every pay type fits in one
        // row. For example, two pay types give three columns, and an empty list gives one.
        typeRecycler.setLayoutManager(new GridLayoutManager(getContext(), list.size() + 1, RecyclerView.VERTICAL, false));

        for (CashoutPaytypeDto dto : list) {
            // Each pay type's label comes from the name formatter, so any code other than 2
            // appears as "未知" but still filters by its own code.
            typeAdapter.addOrderType(new RefundTypeModel(CanCashoutChannelNameFormatter.format(dto.payType), dto.payType));
        }
        typeAdapter.notifyDataSetChanged();

        // This is the first record request, made for whatever type the adapter currently marks as
        // selected.
        getRecordUseCase.getRecord(typeAdapter.currentRefundType);
    }

    @Override
    public void getCashoutPaytypeFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void getCashoutRecordFailed(String msg) {
        // A failed record fetch only shows a toast, and the rows already shown stay in place.
        Utils.showToast(msg);
    }
}
