/*
 * Builds the team order list screen: a horizontal row of type tabs, with counts passed in, above a
 * vertical list of orders. onCreateView lays out both lists and creates the use case. The use case
 * gets an HTTP gateway, the network executor for work, the UI executor for replies, and a
 * presenter that calls back into this class; then onCreateView asks for the first page. Picking
 * another tab clears the list, resets paging and reloads. Replies arrive through showTeamOrderList
 * or appendTeamOrderList, which rewrite the order adapter's datalist.
 */
package com.welvoza.reserve.team_order.order_detail.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;
import com.welvoza.reserve.team_order.order_detail.TeamOrderType;
import com.welvoza.reserve.team_order.order_detail.adapter.OnTeamOrderOrderClickListener;
import com.welvoza.reserve.team_order.order_detail.adapter.TeamOrderOrderAdapter;
import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;
import com.welvoza.reserve.team_order.order_detail.gateway.HttpTeamOrderListGateway;
import com.welvoza.reserve.team_order.order_detail.interactor.GetRoomsOrderListUseCase;
import com.welvoza.reserve.team_order.order_detail.tab_adapter.OnTeamTypeChangeListener;
import com.welvoza.reserve.team_order.order_detail.tab_adapter.TeamOrderTypeAdapter;
import com.welvoza.reserve.team_order.order_detail.tab_adapter.TeamOrderTypeModel;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

/***
 * 团队订单列表
 */
public class TeamOrderListPiece extends BackBaseView implements GetRoomsOrderListView, OnTeamTypeChangeListener {

    //订单状态集合
    private RecyclerView typeRecycler;
    private TeamOrderTypeAdapter orderTypeAdapter;


    //订单集合
    private RecyclerView orderRecycler;
    private TeamOrderOrderAdapter orderAdapter;

    private GetRoomsOrderListUseCase mOrderCase;

    /**
     * Order type sent with each request; it starts on Succeed to match the tab adapter's initial
     * selection.
     */
    private TeamOrderType currentType = TeamOrderType.Succeed;

    private String teamOrderId;

    private int sucessCount;
    private int failedCount;

    public TeamOrderListPiece(String teamOrderId, int sucessCount, int failedCount)
    {
        this.teamOrderId = teamOrderId;
        this.sucessCount = sucessCount;
        this.failedCount = failedCount;
    }

    @Override
    public int layout() {
        return R.layout.piece_team_order_list;
    }

    @Override
    public void onCreateView(ViewGroup parentView, final Context context) {
        super.onCreateView(parentView, context);
        initView();

        // The use case must exist before getOrderList calls into it. Its replies reach the show
        // methods below through the executor from uiExecutor().
        mOrderCase = new GetRoomsOrderListUseCase(new HttpTeamOrderListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRoomsOrderListPresenter(this));

        // 初始化数据
        getOrderList();
    }

    private void initView() {

        setTitleName("订单列表");
        showTitleRightTxt(false);
        showBack(true);

        // 订单类型的adapter
        orderTypeAdapter = new TeamOrderTypeAdapter(getContext(),sucessCount,failedCount);
        orderTypeAdapter.addOrderType(new TeamOrderTypeModel("下单成功", R.drawable.item_rooms_order_tab_background_selector, TeamOrderType.Succeed));
        orderTypeAdapter.addOrderType(new TeamOrderTypeModel("下单失败", R.drawable.item_rooms_order_tab_background_selector, TeamOrderType.Failed));
        orderTypeAdapter.addOnTypeChangeListener(this);
        typeRecycler = (RecyclerView) view.findViewById(R.id.piece_team_order_list_tab_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //状态为横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(orderTypeAdapter);

        // 订单列表的adapter
        orderAdapter = new TeamOrderOrderAdapter(getContext());
        // 增加点击监听，进入到订单
        orderAdapter.setOnRoomsOrderClickListener(new OnTeamOrderOrderClickListener() {
            @Override
            public void onOrderClick(TeamOrder order) {
                openTeamOrderDetail(order);
            }
        });
        // Registered after this class, so on a tab change this class clears the list and starts
        // the reload before orderAdapter is told of the new type.
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);

        orderRecycler = (RecyclerView) view.findViewById(R.id.piece_team_order_list_content_recycler);
        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(getContext());
        //订单类型为纵向
        orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(orderLayoutManager);
        //增加动态效果
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(orderAdapter);
    }

    // 跳转到订单详细页面
    private void openTeamOrderDetail(TeamOrder order) {
        // Opens the detail pager for the clicked order by adding it to AppContext.box.
        AppContext.box.add(new OrderDetailsPager(order.orderId, 50));
    }

    public void startRequest() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 获取团队订单列表
    private void getOrderList() {
        // Called here only at creation and on a tab change. The use case ignores the call while a
        // request is running or after the last page was reached.
        mOrderCase.getTeamOrderList(currentType, teamOrderId);
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onTypeChange(TeamOrderType currentOrderType) {
        // Old rows are cleared at once, so the previous type's orders do not stay on screen while
        // the new request runs.
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        this.currentType = currentOrderType;
        // 获取订单前先手动将订单列表的page重设为1，否则会一直递增
        mOrderCase.resetPage();
        // resetPage also clears the busy flag and the last-page mark. Without it, this call would
        // be dropped if a request was in flight or paging had ended.
        getOrderList();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Failure text from the presenter is shown as a toast, and the list stays as it was.
        Utils.showToast(errorMessage);
    }

    @Override
    public void showTeamOrderList(List<TeamOrder> teamOrderList) {
        // Used for page 1: rows are replaced rather than added, so a fresh load does not show rows
        // from an earlier load.
        orderAdapter.datalist.clear();
        orderAdapter.datalist.addAll(teamOrderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendTeamOrderList(List<TeamOrder> teamOrderList) {
        // Later pages are added after the rows already shown.
        orderAdapter.datalist.addAll(teamOrderList);
        orderAdapter.notifyDataSetChanged();
    }
}
