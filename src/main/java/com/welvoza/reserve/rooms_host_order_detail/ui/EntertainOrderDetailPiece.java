/*
 * Screen showing one entertain order's details as a vertical list, with a cancel button.
 * onCreateView builds a detail use case and a cancel use case on the network and UI executors.
 * Each gets a presenter that calls back into this class through the view interfaces. The detail
 * presenter drives the loading dialog, the error toasts and the list rows. A successful cancel
 * closes the screen with an OK result.
 */
package com.welvoza.reserve.rooms_host_order_detail.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.rooms_host_order_detail.adapter.EntertainOrderDetailAdapter;
import com.welvoza.reserve.rooms_host_order_detail.adapter.EntertainOrderDetailModel;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.gateway.HttpCancelEntertainOrderGateway;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderUseCase;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.ui.CancelEntertainOrderPresenter;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.ui.CancelEntertainOrderView;
import com.welvoza.reserve.rooms_host_order_detail.gateway.HttpGetEntertainOrderDetailGateway;
import com.welvoza.reserve.rooms_host_order_detail.interactor.GetEntertainOrderDetailUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

public class EntertainOrderDetailPiece extends GuiPiece implements GetEntertainOrderDetailView, CancelEntertainOrderView
{
    private GetEntertainOrderDetailUseCase mOrderCase;
    private CancelEntertainOrderUseCase cancelOrderUseCase;
    private String orderId;
    /**
     * Filled only by getDetailSucceed, which appends to its datalist.
     */
    private EntertainOrderDetailAdapter adapter;
    private RecyclerView orderRecycler;
    /**
     * Left as the layout defines it until the presenter passes showCancel true.
     */
    private Button cancel;
    /**
     * The same dialog instance is added and removed for every loading cycle through
     * AppContext.box.
     */
    private LoadingDialog mLoadingDialog;


    /**
     * Only stores the id. The use cases and views are built later, in onCreateView.
     */
    public EntertainOrderDetailPiece(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int layout() {
        return R.layout.piece_entertain_order_detail;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        // 获取订单详情
        this.mOrderCase = new GetEntertainOrderDetailUseCase(
                new HttpGetEntertainOrderDetailGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetEntertainOrderDetailPresenter(this)
        );
        // Starts the fetch as soon as the use case exists. The results reach adapter, cancel and
        // mLoadingDialog through the UI executor, so all three must be assigned before it delivers
        // them.
        this.mOrderCase.getOrderDetail(this.orderId);

        // 取消订单
        this.cancelOrderUseCase = new CancelEntertainOrderUseCase(
                new HttpCancelEntertainOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new CancelEntertainOrderPresenter(this)
        );

        // showLoading adds this field to AppContext.box, so it has to exist by the time the start
        // callback runs.
        mLoadingDialog = new LoadingDialog();


        // 标题导航设置
        TextView navigationTitle = (TextView) view.findViewById(R.id.tv_navigation_title);
        navigationTitle.setText("订单详情");
        // The back arrow closes the piece without a result, unlike a successful cancel.
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(v -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        orderRecycler = view.findViewById(R.id.piece_entertain_order_detail_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        orderRecycler.setLayoutManager(manager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter = new EntertainOrderDetailAdapter(getContext());
        orderRecycler.setAdapter(adapter);

        cancel = view.findViewById(R.id.piece_entertain_order_detail_cancel);
        // Each tap sends the same order id to the cancel use case, whose presenter reports back
        // through canelEntertainOrderSucceed.
        cancel.setOnClickListener(v-> cancelOrderUseCase.cancel(orderId));

        // A second request for the same id. While the fetch started above is still running, the
        // use case's busy flag makes this call return at once.
        mOrderCase.getOrderDetail(orderId);
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        // The message argument is not used. The shared dialog is added to AppContext.box.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideLoading() {
        // Removes the same instance that showLoading added. The presenter calls this before it
        // shows either outcome.
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void getDetailSucceed(List<EntertainOrderDetailModel> models, boolean showCancel) {
        // Appends the rows, so each successful delivery adds them after any rows already present.
        // notifyDataSetChanged then redraws the whole list.
        adapter.datalist.addAll(models);
        adapter.notifyDataSetChanged();

        // This only ever makes the button visible. A later result with showCancel false leaves it
        // as it was.
        if (showCancel){
            cancel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void canelEntertainOrderSucceed() {
        // Closes the piece with Result.OK, then shows the success toast.
        remove(Result.OK);
        Utils.showToast("取消成功");
    }
}
