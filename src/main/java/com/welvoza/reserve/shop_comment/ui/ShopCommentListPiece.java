/*
 * Shows one shop's comments in a vertical list, filtered by a horizontal strip of three tabs (all,
 * positive, negative) that also show a count for each type. onCreateView builds the list and count
 * use cases, each with a presenter that calls back into this piece, and only then builds the
 * views, because initView ends by triggering the first load. A tab change sets currentType, resets
 * paging, fetches the first page and requests fresh counts. Scrolling to the last item fetches the
 * next page for the same type. A comment button, visible only when the user's medium config allows
 * shop praise, opens CommentShopPiece.
 */
package com.welvoza.reserve.shop_comment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.ui.CommentShopPiece;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.adapter.OnShopCommentClickListener;
import com.welvoza.reserve.shop_comment.adapter.ShopCommentAdapter;
import com.welvoza.reserve.shop_comment.entity.ShopComment;
import com.welvoza.reserve.shop_comment.gateway.HttpShopCommentListGateway;
import com.welvoza.reserve.shop_comment.interactor.ShopCommentListUseCase;
import com.welvoza.reserve.shop_comment.tab_adapter.CommentTypeAdapter;
import com.welvoza.reserve.shop_comment.tab_adapter.CommentTypeModel;
import com.welvoza.reserve.shop_comment.tab_adapter.OnCommentTypeChangeListener;
import com.welvoza.reserve.shop_comment_count.gateway.HttpGetShopCommentCountGateway;
import com.welvoza.reserve.shop_comment_count.interactor.GetShopCommentCountUseCase;
import com.welvoza.reserve.shop_comment_count.ui.GetShopCommentCountPresenter;
import com.welvoza.reserve.shop_comment_count.ui.GetShopCommentCountView;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.List;

public class ShopCommentListPiece extends GuiPiece implements ShopCommentListView, OnCommentTypeChangeListener,
        GetShopCommentCountView {

    /**
     * Starts as All so the onTypeChange call at the end of initView loads all comments first;
     * later page loads from scrolling reuse whatever type is stored here.
     */
    private ShopCommentType currentType = ShopCommentType.All;

    private ShopCommentAdapter commentAdapter;
    private CommentTypeAdapter commentTypeAdapter;

    private RecyclerView orderRecycler;
    private RecyclerView typeRecycler;

    /**
     * Holds the paging state between calls, which onTypeChange resets before each new type is
     * loaded.
     */
    private ShopCommentListUseCase mOrderCase;
    private GetShopCommentCountUseCase getCountUseCase;

    private LinearLayoutManager orderManager;

    private Button comment;
    private String shopId;
    private String shopName;

    public ShopCommentListPiece(String shopId,String shopName) {
        this.shopId=shopId;
        this.shopName=shopName;
    }

    @Override
    public int layout() {
        return R.layout.piece_shop_comment;
    }






    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Both use cases get the network executor for the request and the UI executor for the
        // callbacks, and must exist before initView runs, since initView ends by calling them.
        mOrderCase = new ShopCommentListUseCase(new HttpShopCommentListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new ShopCommentListPresenter(this));

        getCountUseCase=new GetShopCommentCountUseCase(new HttpGetShopCommentCountGateway(),

                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetShopCommentCountPresenter(this));

        initView();
    }

    private void initView() {

        commentTypeAdapter = new CommentTypeAdapter(getContext());

        // Tabs appear in the order added; each model pairs a label and the shared selector
        // background with the ShopCommentType passed back in onTypeChange.
        commentTypeAdapter.addOrderType(new CommentTypeModel(
                "全部",
                R.drawable.item_rooms_order_tab_background_selector,
                ShopCommentType.All));
        commentTypeAdapter.addOrderType(new CommentTypeModel(
                "好评",
                R.drawable.item_rooms_order_tab_background_selector,
                ShopCommentType.HighPraise));
        commentTypeAdapter.addOrderType(new CommentTypeModel(
                "差评",
                R.drawable.item_rooms_order_tab_background_selector,
                ShopCommentType.BadReview));
        commentTypeAdapter.addOnTypeChangeListener(this);

        typeRecycler = view.findViewById(R.id.piece_shop_comment_tab_recycler);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(commentTypeAdapter);

        commentAdapter = new ShopCommentAdapter(getContext());
        commentAdapter.setOnCommentClickListener(new OnShopCommentClickListener() {
            @Override
            public void onOrderClick(ShopComment shopComment) {
                openCommentDetail(shopComment);
            }
        });

        // The comment adapter is registered as a second type-change listener, so it also receives
        // each tab switch.
        commentTypeAdapter.addOnTypeChangeListener(commentAdapter);

        orderRecycler = view.findViewById(R.id.piece_shop_comment_content_recycler);
        orderManager = new LinearLayoutManager(getContext());
        orderManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(orderManager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(commentAdapter);
        orderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load the next page once the last item is visible
                int position = orderManager.findLastVisibleItemPosition();
                // Requests the next page when the last visible position is the adapter's final
                // index, e.g. 10 items and position 9. With an empty adapter both sides are -1
                // (RecyclerView.NO_POSITION), so this also fires. onScrolled runs on every scroll
                // step, so the check repeats while the last item stays visible.
                if (position == commentAdapter.getItemCount() - 1) {
                    getOrderList();
                }
            }
        });

        comment=view.findViewById(R.id.piece_shop_comment_comment);

        boolean canComment=false;

        // A missing medium config counts as not allowed, so the button is hidden.
        if(AppContext.userInfo.getMediumConfig()!=null){
            if(AppContext.userInfo.getMediumConfig().shopPraiseEnable){
                canComment=true;
            }
        }

        comment.setVisibility(canComment?View.VISIBLE:View.GONE);

        // Pushes a new CommentShopPiece for this shop onto box 0 each time the button is tapped.
        comment.setOnClickListener(view -> Boxes.getInstance().getBox(0).add(new CommentShopPiece(shopId,shopName)));
        // The initial load goes through the same path as a tab tap, so the first page and the
        // counts are both requested.
        onTypeChange(currentType);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    public void requestFocus() {

    }

    public void startRequest() {
    }

    @Override
    public void enableActionButton() {

    }

    @Override
    public void disableActionButton() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the next page for currentType; the page number lives inside mOrderCase, not here.
     */
    private void getOrderList() {
        mOrderCase.getShopCommentList(shopId,currentType);
    }

    @Override
    public void onTypeChange(ShopCommentType type) {
        currentType = type;
        // Reset happens before getOrderList so that the request for the new type starts from the
        // use case's reset paging state rather than continuing the previous type's pages.
        mOrderCase.resetPage();
        getOrderList();
        // The count use case drops calls while an earlier one is still running, so quick tab
        // switches can leave the counts from the first request only.
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                getCountUseCase.getCommentCount(shopId);
            }
        });
    }

    @Override
    public void showLoading(String text) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void getProviderSucceed(int allCount,int highCount,int badCount) {
        // Counts go to the tab adapter in all, positive, negative order, then the whole strip is
        // redrawn so every tab label updates.
        commentTypeAdapter.setCount(allCount,highCount,badCount);
        commentTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentList(List<ShopComment> commentList) {
        // Replaces the list; the presenter calls this only for page 1.
        commentAdapter.dataList.clear();
        commentAdapter.dataList.addAll(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendCommentList(List<ShopComment> commentList) {
        // Adds a later page after the existing items and redraws the whole list, not just the new
        // range.
        commentAdapter.dataList.addAll(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    private void openCommentDetail(ShopComment comment) {

    }
}
