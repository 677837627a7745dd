/*
 * Shows a paged, pull-to-refresh list of meal booking records and lets the user cancel one after a
 * confirm dialog. The refresh and load-more listeners ask the input port for a page, and the port
 * answers through the output-port callbacks here: startRequest and finishRequest wrap a request,
 * requestSuccess hands a page to the adapter and moves the page counter on, and deleteSuccess
 * drops the cancelled row. cuurPage and hasNextPage are the paging state shared by the listeners
 * and the callbacks.
 */
package com.welvoza.reserve.dinner_offer.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.adapter.record.RecordAdapter;
import com.welvoza.reserve.dinner_offer.dto.DinnerOfferDto;
import com.welvoza.reserve.dinner_offer.http.DinnerRecordUseCase;
import com.welvoza.reserve.dinner_offer.interactor.DinnerRecordInputPort;
import com.welvoza.reserve.dinner_offer.interactor.DinnerRecordOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotro.android.block.Result;

public class DinnerOfferRecordPiece extends BackBaseView implements DinnerRecordOutputPort

{
    private RecyclerView recyclerView;
    private RecordAdapter recordAdapter;
    private DinnerRecordInputPort inputPort;
    /**
     * Next page to request, starting at 1; reset by refresh and raised after each successful load.
     */
    private int cuurPage = 1;
    /**
     * Taken from the last response; when false, load-more only shows a toast and stops the footer.
     */
    private boolean hasNextPage = true;
    private LoadingDialog loadingDialog = new LoadingDialog();
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public void onShown() {
        super.onShown();
        setTitleName("报餐记录");
        initRecycler();
        inputPort = new DinnerRecordUseCase(this);
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recordAdapter = new RecordAdapter();
        // Tapping a row asks for confirmation first; only an OK result sends the delete, carrying
        // the row position so deleteSuccess can remove that same row.
        recordAdapter.setItemClick((model, position) -> AppContext.box.add(new ConfirmDialog("确定取消报餐吗？", "确定取消", "先等等"), (result, piece) -> {
            if (result == Result.OK) {
                inputPort.deleteItem(model, position);
            }
        }));
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!hasNextPage) {
                Utils.showToast("没有更多数据了");
                mRefreshLayout.finishLoadMore();
            } else {
                inputPort.toDinnerOfferList(String.valueOf(cuurPage));
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh starts over: the page goes back to 1 and the old rows are cleared before
            // asking again.
            cuurPage = 1;
            recordAdapter.clear();
            inputPort.toDinnerOfferList(String.valueOf(cuurPage));
        });
    }

    @Override
    public void startRequest() {
        add(loadingDialog);
    }

    @Override
    public void finishRequest() {
        loadingDialog.remove();
        // Both the refresh header and the load-more footer are stopped, since either one may have
        // started this request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void requestSuccess(DinnerOfferDto dto) {
        hasNextPage = dto.hasNextPage;
        recordAdapter.setDate(dto.list);
        // Example: the first refresh asks for page 1, succeeds, and leaves cuurPage at 2, so the
        // next load-more asks for "2".
        cuurPage += 1;
    }

    @Override
    public void requestFailed(String message) {
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteSuccess(int position) {
        recordAdapter.remove(position);
        recordAdapter.notifyItemRemoved(position);
    }

    @Override
    public void deleteFaild(String message) {
        Utils.showToast(message);
    }

    @Override
    public int layout() {
        return R.layout.dinner_offer_record;
    }
}
