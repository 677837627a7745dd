/*
 * Displays the comments of one dish under three filter tabs (all, positive, negative) and loads
 * them through two use cases built on HTTP gateways: one for the comment list, one for the per-tab
 * counts. Both report back through presenters that call this piece's view methods, which set the
 * tab counts and either replace or extend the comment adapter's rows. The selected tab is kept in
 * currentType. Every tab change, and every successful new comment, resets list paging, reloads the
 * list and refreshes the counts, while scrolling to the last row asks for the next page.
 */
package com.welvoza.reserve.shop.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.dish_comment.gateway.HttpDishCommentListGateway;
import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;
import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListUseCase;
import com.welvoza.reserve.shop.dish_comment.ui.DishCommentListPresenter;
import com.welvoza.reserve.shop.dish_comment.ui.DishCommentListView;
import com.welvoza.reserve.shop.dish_comment_count.gateway.HttpGetDishCommentCountGateway;
import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountUseCase;
import com.welvoza.reserve.shop.dish_comment_count.ui.GetDishCommentCountPresenter;
import com.welvoza.reserve.shop.dish_comment_count.ui.GetDishCommentCountView;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.adapter_dish_comment.DishCommentAdapter;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.tab_adapter.CommentTypeAdapter;
import com.welvoza.reserve.shop_comment.tab_adapter.CommentTypeModel;
import com.welvoza.reserve.shop_comment.tab_adapter.OnCommentTypeChangeListener;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.List;

/**
 * 菜品评价
 */
public class DishCommentPiece extends GuiPiece implements DishCommentListView, GetDishCommentCountView, OnCommentTypeChangeListener {
    private RecyclerView typeRecycler;
    private RecyclerView orderRecycler;
    private CommentTypeAdapter commentTypeAdapter;
    private DishCommentAdapter commentAdapter;
    private LinearLayoutManager commentManager;
    private Button comment;
    private ZysFoodVoListEntity entity;
    private String shopName;
    /**
     * Filter sent with every list request; starting at All makes the first load in onCreateView
     * fetch unfiltered comments.
     */
    private ShopCommentType currentType = ShopCommentType.All;

    public DishCommentPiece(String shopName, ZysFoodVoListEntity entity) {
        this.shopName = shopName;
        this.entity = entity;
    }

    @Override
    public int layout() {
        return R.layout.piece_dish_comment;
    }

    @Override
    public void onCreateView(ViewGroup outerView, Context context) {
        super.onCreateView(outerView, context);
        // Each use case gets an HTTP gateway, the network and UI executors, and a presenter that
        // reports to this piece; both must exist before onTypeChange runs at the end of this
        // method.
        mOrderCase = new DishCommentListUseCase(new HttpDishCommentListGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new DishCommentListPresenter(this));
        getCountUseCase = new GetDishCommentCountUseCase(new HttpGetDishCommentCountGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new GetDishCommentCountPresenter(this));
        commentTypeAdapter = new CommentTypeAdapter(getContext());
        // Tabs are added in the order All, HighPraise, BadReview and share one background
        // selector; registering this piece as listener routes tab changes to onTypeChange.
        commentTypeAdapter.addOrderType(new CommentTypeModel("全部", R.drawable.item_rooms_order_tab_background_selector, ShopCommentType.All));
        commentTypeAdapter.addOrderType(new CommentTypeModel("好评", R.drawable.item_rooms_order_tab_background_selector, ShopCommentType.HighPraise));
        commentTypeAdapter.addOrderType(new CommentTypeModel("差评", R.drawable.item_rooms_order_tab_background_selector, ShopCommentType.BadReview));
        commentTypeAdapter.addOnTypeChangeListener(this);
        typeRecycler = findViewById(R.id.piece_dish_comment_tab_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(commentTypeAdapter);
        commentAdapter = new DishCommentAdapter(getContext());
        orderRecycler = findViewById(R.id.piece_dish_comment_content_recycler);
        commentManager = new LinearLayoutManager(getContext());
        commentManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(commentManager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(commentAdapter);
        orderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取最后一个可见的ItemPosition
                int lastVisibleItem = commentManager.findLastVisibleItemPosition();
                // The next page is requested when the last visible position is the adapter's last
                // index: with 20 rows loaded, seeing row 19 calls getOrderList. The check runs on
                // every scroll callback, and with an empty adapter both sides are -1
                // (RecyclerView.NO_POSITION), so the condition also holds then.
                if (lastVisibleItem == commentAdapter.getItemCount() - 1) {
                    // 加载更多
                    getOrderList();
                }
            }
        });
        comment = findViewById(R.id.piece_dish_comment_publish_comment);
        comment.setOnClickListener(v -> {
            // Publishing opens CommentDishPiece for the same shop and dish; only Result.OK
            // restarts paging, reloads the current tab and refreshes the counts, and any other
            // result leaves the list as it is.
            add(new CommentDishPiece(shopName, entity), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece piece) {
                    if (result == Result.OK) {
                        mOrderCase.resetPage();
                        getOrderList();
                        // The count refresh goes through the background executor, as in
                        // onTypeChange.
                        Executors.getInstance().background(new Runnable() {
                            @Override
                            public void run() {
                                getCountUseCase.getCommentCount(String.valueOf(entity.shopId), String.valueOf(entity.foodId));
                            }
                        });
                    }
                }
            });
        });
        // Initial load: the same reset, list request and count request a tab change performs, here
        // for the All tab.
        onTypeChange(currentType);
    }

    /**
     * Assigned in onCreateView; mOrderCase holds the list paging that resetPage restarts.
     */
    DishCommentListUseCase mOrderCase;
    GetDishCommentCountUseCase getCountUseCase;

    /**
     * Sends the dish's shopId and foodId as strings plus the current tab; which page is fetched is
     * left to mOrderCase.
     */
    final void getOrderList() {
        mOrderCase.getShopCommentList(String.valueOf(entity.shopId), String.valueOf(entity.foodId), currentType);
    }

    /**
     * Loading and action-button callbacks leave the view unchanged.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void disableActionButton() {

    }

    @Override
    public void enableActionButton() {

    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are shown only as a toast; the list and the tab counts keep their current
        // content.
        Utils.showToast(message);
    }

    @Override
    public void getProviderSucceed(int all, int highPraise, int badReview) {
        // Counts for all three tabs arrive in one call; notifyDataSetChanged redraws every tab.
        commentTypeAdapter.setCount(all, highPraise, badReview);
        commentTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentList(List<DishCommentDto> commentList) {
        // Replaces the whole list. appendCommentList below adds the next page instead.
        commentAdapter.dataList.clear();
        commentAdapter.dataList.addAll(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendCommentList(List<DishCommentDto> commentList) {
        // Adds the next page after the rows already shown; notifyDataSetChanged rebinds every row,
        // not only the new ones.
        commentAdapter.dataList.addAll(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTypeChange(ShopCommentType type) {
        // Order matters: currentType is set before getOrderList so the request carries the new
        // filter, and resetPage runs first so the new tab is read from its first page instead of
        // continuing the previous tab's paging.
        currentType = type;
        mOrderCase.resetPage();
        getOrderList();
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                getCountUseCase.getCommentCount(String.valueOf(DishCommentPiece.this.entity.shopId), String.valueOf(DishCommentPiece.this.entity.foodId));
            }
        });
    }
}
