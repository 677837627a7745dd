/*
 * A screen that rates a finished order and its dishes and submits that rating. onCreateView builds
 * the star rows and the dish list, then starts the order-detail lookup; on success the order is
 * stored and one dish row is added per ordered dish. comment() needs that stored order, checks
 * that every star row has a score, scales each score by 100 and hands them, with the typed text
 * and the dish rows, to the comment use case. Both use cases report back through this piece, so
 * they share one loading dialog and the same button handling.
 */
package com.welvoza.reserve.order_comment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.adapter.OnCommentStarChangeListener;
import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishAdapter;
import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.adapter_star.CommentStarAdapter;
import com.welvoza.reserve.order_comment.adapter_star.CommentStarViewModel;
import com.welvoza.reserve.order_comment.adapter_star.CommentType;
import com.welvoza.reserve.order_comment.comment.gateway.HttpCommentOrderGateway;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderUseCase;
import com.welvoza.reserve.order_comment.comment.ui.CommentOrderPresenter;
import com.welvoza.reserve.order_comment.comment.ui.CommentOrderView;
import com.welvoza.reserve.order_comment.comment_result.CommentResultPiece;
import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;
import com.welvoza.reserve.order_comment.detail.entity.CommentOrderDish;
import com.welvoza.reserve.order_comment.detail.gateway.HttpGetOrderDetailGateway;
import com.welvoza.reserve.order_comment.detail.interactor.GetOrderDetailUseCase;
import com.welvoza.reserve.order_comment.detail.ui.GetOrderDetailPresenter;
import com.welvoza.reserve.order_comment.detail.ui.GetOrderDetailView;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

/**
 * 评价订单和餐品
 */
public class CommentOrderPiece extends GuiPiece implements GetOrderDetailView, CommentOrderView {

    private RecyclerView totalStarRecycler, otherStarRecycler, commentDishRecycler;
    private CommentDishAdapter commentDishAdapter;
    private CommentStarAdapter totalStarAdapter;
    private CommentStarAdapter otherStarAdapter;
    private TextView title, commentButton, dishHint;
    private EditText commentEdit;
    /**
     * One instance is added on each showLoading and removed on each hideLoading, for both the
     * detail lookup and the submission.
     */
    private LoadingDialog mLoadingDialog;
    private CommentOrderUseCase commentUseCase;
    private GetOrderDetailUseCase orderCase;
    /**
     * orderDetailDesc is not shown on screen; it is only forwarded unchanged to the comment use
     * case.
     */
    private String orderId, orderDetailDesc;

    /**
     * Null until the detail lookup succeeds; comment() refuses to submit while it is null, and
     * commentSucceed reads its shop fields.
     */
    private CommentOrder order;

    public CommentOrderPiece(String orderId, String orderDetailDesc) {
        this.orderId = orderId;
        this.orderDetailDesc = orderDetailDesc;
    }

    @Override
    public int layout() {
        return R.layout.piece_comment_order;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        //状态栏设为白色
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);

        title = (TextView) view.findViewById(R.id.tv_navigation_title);
        title.setText("评价");

        // The back arrow removes the piece with no result, unlike commentSucceed, which removes it
        // with Result.OK.
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(v -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog();
        //总体评价星级
        totalStarRecycler = view.findViewById(R.id.piece_comment_order_total_star_recycler);
        LinearLayoutManager totalStarLayoutManager = new LinearLayoutManager(getContext());
        totalStarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        totalStarRecycler.setLayoutManager(totalStarLayoutManager);
        totalStarRecycler.setItemAnimator(new DefaultItemAnimator());
        totalStarAdapter = new CommentStarAdapter(getContext(), 24);
        CommentStarViewModel totalViewModel = new CommentStarViewModel(CommentType.Total, "总体评价", new OnCommentStarChangeListener() {
            @Override
            public void onCommentStarChange(double rating) {
                // otherStarRecycler and otherStarAdapter are assigned further down, so this relies
                // on the listener running only after onCreateView finishes. A positive total
                // reveals the detail rows; a total of exactly 5 also sets them all to 5, while 4.0
                // leaves them unchanged.
                if (rating > 0) {
                    otherStarRecycler.setVisibility(View.VISIBLE);
                    if (rating == 5) {
                        //口味、服务、环境、食品质量默认5星
                        otherStarAdapter.setScore(5);
                    }
                }
            }
        });
        // The total adapter holds exactly this one row, which comment() reads back as
        // dataList.get(0).
        totalStarAdapter.dataList.add(totalViewModel);
        totalStarRecycler.setAdapter(totalStarAdapter);
        //其他各项评价星级
        otherStarRecycler = view.findViewById(R.id.piece_comment_order_other_star_recycler);
        LinearLayoutManager otherStarLayoutManager = new LinearLayoutManager(getContext());
        otherStarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        otherStarRecycler.setLayoutManager(otherStarLayoutManager);
        otherStarRecycler.setItemAnimator(new DefaultItemAnimator());
        otherStarAdapter = new CommentStarAdapter(getContext(), 24);
        // The order these rows are added in sets the order of the validation toasts in comment():
        // flavor, service, environment, then food quality.
        CommentStarViewModel flavorViewModel = new CommentStarViewModel(CommentType.Flavor, "口味");
        otherStarAdapter.dataList.add(flavorViewModel);
        CommentStarViewModel serviceViewModel = new CommentStarViewModel(CommentType.Service, "服务");
        otherStarAdapter.dataList.add(serviceViewModel);
        CommentStarViewModel environmentViewModel = new CommentStarViewModel(CommentType.Environment, "环境");
        otherStarAdapter.dataList.add(environmentViewModel);
        CommentStarViewModel foodHygieneViewModel = new CommentStarViewModel(CommentType.Food_Hygiene, "食品质量");
        otherStarAdapter.dataList.add(foodHygieneViewModel);
        otherStarRecycler.setAdapter(otherStarAdapter);

        // Starts empty; refreshDishList fills it once the order detail arrives.
        commentDishAdapter = new CommentDishAdapter(getContext());
        commentDishRecycler = view.findViewById(R.id.piece_comment_order_dish_comment_recycler);
        LinearLayoutManager dishLayoutManager = new LinearLayoutManager(getContext());
        dishLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentDishRecycler.setLayoutManager(dishLayoutManager);
        commentDishRecycler.setItemAnimator(new DefaultItemAnimator());
        commentDishRecycler.setAdapter(commentDishAdapter);

        commentEdit = view.findViewById(R.id.piece_comment_order_et_comment);
        commentButton = view.findViewById(R.id.piece_comment_order_comment);
        commentButton.setOnClickListener(v -> comment());
        dishHint = view.findViewById(R.id.piece_comment_order_dish_hint);
        // Both use cases run their work on the network executor and deliver callbacks through
        // uiExecutor, so the view methods below are reached through that executor.
        commentUseCase = new CommentOrderUseCase(new HttpCommentOrderGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new CommentOrderPresenter(this));
        orderCase = new GetOrderDetailUseCase(new HttpGetOrderDetailGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new GetOrderDetailPresenter(this));
        // The lookup starts once per view creation; showLoading disables the submit button until
        // the lookup ends.
        orderCase.getOrderDetail(orderId);
    }

    /**
     * 提交点评
     */
    private void comment() {
        // Guards against submitting before the lookup succeeded or after it failed, because shopId
        // and shopName are taken from the loaded order.
        if (order == null) {
            Utils.showToast("未知错误,请刷新重试");
            return;
        }
        // Any value the loop below does not set stays 0 and is sent as 0.
        int total, flavor, service, environment, foodHygiene;
        total = 0;
        flavor = 0;
        service = 0;
        environment = 0;
        foodHygiene = 0;

        //校验总体评分
        CommentStarViewModel totalViewModel = totalStarAdapter.dataList.get(0);
        // Zero means no star was picked; whole stars are scaled by 100, so 3 stars is sent as 300.
        if (totalViewModel.score == 0) {
            Utils.showToast("请给食堂的总体评价打分");
            return;
        } else {
            total = totalViewModel.score * 100;
        }

        //校验其他各项评分
        for (CommentStarViewModel viewModel : otherStarAdapter.dataList) {
            // The first unscored row stops submission with a toast built from its label; an
            // unrated service row, for example, gives 请给食堂的服务打分.
            if (viewModel.score == 0) {
                Utils.showToast("请给食堂的" + viewModel.label + "打分");
                return;
            } else {
                // The rows built in onCreateView contain no Total entry, and that branch does
                // nothing.
                switch (viewModel.commentType){
                    case Total:
                        break;
                    case Flavor:
                        flavor = viewModel.score * 100;
                        break;
                    case Service:
                        service = viewModel.score * 100;
                        break;
                    case Environment:
                        environment = viewModel.score * 100;
                        break;
                    case Food_Hygiene:
                        foodHygiene = viewModel.score * 100;
                        break;
                }
            }
        }

        // The comment text may be empty; nothing checks it here.
        String commentContent = commentEdit.getText().toString();
        // The adapter's list object itself is passed as the dish rows.
        commentUseCase.comment(orderId, total, flavor, service, environment, foodHygiene, commentContent, order.shopId, order.shopName, orderDetailDesc, commentDishAdapter.datalist);
    }

    /**
     * 判断是否有至少一个餐品点赞
     */
    private boolean hasThumbsDish() {
        // Returns true at the first row with a non-empty praiseType; an empty dish list gives
        // false.
        for (CommentDishViewModel viewModel : commentDishAdapter.datalist) {
            if (!TextUtils.isEmpty(viewModel.praiseType)) {
                return true;
            }
        }
        return false;
    }

    private void refreshDishList() {
        // Rows are added only when the order has at least one dish; a null or empty dish list
        // hides the hint instead.
        if (order != null && order.orderDetailResList != null && order.orderDetailResList.size() > 0) {
            dishHint.setVisibility(View.VISIBLE);
            //填充餐品数据
            for (CommentOrderDish dish : order.orderDetailResList) {
                // One row per ordered dish, in the order's dish order, appended to whatever the
                // adapter list already holds.
                CommentDishViewModel viewModel = new CommentDishViewModel(1, dish.foodId, dish.foodName);
                commentDishAdapter.datalist.add(viewModel);
            }
            // A single full refresh after all rows are added.
            commentDishAdapter.notifyDataSetChanged();
        } else {
            dishHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        //恢复状态栏
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        // The status bar is restored before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        // Disabling the button during either request keeps a second submission from starting while
        // one is in flight.
        commentButton.setEnabled(false);
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideLoading() {
        commentButton.setEnabled(true);
        // The detail presenter calls this before both its success and its failure callback, so the
        // button comes back on either path.
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void commentSucceed() {
        // The image path is the shop directory and the picture URL joined as plain strings; order
        // is non-null here because comment() submits only after it was loaded.
        CommentResultPiece commentResultPiece = new CommentResultPiece(orderId, order.shopDirectory + order.shopPicUrl);
        AppContext.box.add(commentResultPiece);
        // The app-wide order list port is notified before this piece closes with Result.OK.
        AppContext.orderListInputPort.notifySuccessList();
        remove(Result.OK);
    }

    @Override
    public void getDetailSucceed(CommentOrder order) {
        // Stored first, because refreshDishList reads this field.
        this.order = order;
        refreshDishList();
    }
}
