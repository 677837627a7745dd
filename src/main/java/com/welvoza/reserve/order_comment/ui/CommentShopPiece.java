/*
 * A screen that rates a shop directly, with no order lookup. onCreateView builds one total star
 * row, four detail rows and a switch, then creates the comment use case. comment() checks that
 * every row has a score, scales each by 100 and sends them with shopId, shopName, the typed text
 * and the switch state. The shop id and name come only from the constructor, and the title shows
 * the name.
 */
package com.welvoza.reserve.order_comment.ui;

import android.content.Context;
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
import com.welvoza.reserve.order_comment.adapter_star.CommentStarAdapter;
import com.welvoza.reserve.order_comment.adapter_star.CommentStarViewModel;
import com.welvoza.reserve.order_comment.adapter_star.CommentType;
import com.welvoza.reserve.order_comment.comment_result.CommentResultPiece;
import com.welvoza.reserve.order_comment.comment_shop.gateway.HttpCommentShopGateway;
import com.welvoza.reserve.order_comment.comment_shop.interactor.CommentShopUseCase;
import com.welvoza.reserve.order_comment.comment_shop.ui.CommentShopPresenter;
import com.welvoza.reserve.order_comment.comment_shop.ui.CommentShopView;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.view.switches.SwitchController;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

/**
 * 评价食堂
 */
public class CommentShopPiece extends GuiPiece implements CommentShopView {

    private RecyclerView totalStarRecycler, otherStarRecycler;
    private CommentStarAdapter totalStarAdapter;
    private CommentStarAdapter otherStarAdapter;
    private TextView title, commentButton;
    private EditText commentEdit;
    /**
     * Wraps the switch view from the layout; its state is read only when a comment is submitted.
     */
    private SwitchController switchController;
    private LoadingDialog mLoadingDialog;
    private CommentShopUseCase commentUseCase;
    /**
     * Set once in the constructor and sent unchanged with every submission.
     */
    private String shopId, shopName;

    public CommentShopPiece(String shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }

    @Override
    public int layout() {
        return R.layout.piece_comment_shop;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        //状态栏设为白色
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);

        title = (TextView) view.findViewById(R.id.tv_navigation_title);
        title.setText(shopName);

        // Back removes the piece with no result; a successful submission removes it with
        // Result.OK.
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(v -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);
        mLoadingDialog = new LoadingDialog();
        //总体评价星级
        totalStarRecycler = view.findViewById(R.id.piece_comment_shop_total_star_recycler);
        LinearLayoutManager totalStarLayoutManager = new LinearLayoutManager(getContext());
        totalStarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        totalStarRecycler.setLayoutManager(totalStarLayoutManager);
        totalStarRecycler.setItemAnimator(new DefaultItemAnimator());
        totalStarAdapter = new CommentStarAdapter(getContext(), 24);
        CommentStarViewModel totalViewModel = new CommentStarViewModel(CommentType.Total, "总体评价", new OnCommentStarChangeListener() {
            @Override
            public void onCommentStarChange(double rating) {
                // The detail rows are assigned further down in onCreateView, so this listener
                // relies on running later. A positive total shows them, and exactly 5 sets every
                // detail row to 5.
                if (rating > 0) {
                    otherStarRecycler.setVisibility(View.VISIBLE);
                    if (rating == 5) {
                        //口味、服务、环境、食品质量默认5星
                        otherStarAdapter.setScore(5);
                    }
                }
            }
        });
        // Only this one row is added, so comment() can read it with dataList.get(0).
        totalStarAdapter.dataList.add(totalViewModel);
        totalStarRecycler.setAdapter(totalStarAdapter);
        //其他各项评价星级
        otherStarRecycler = view.findViewById(R.id.piece_comment_shop_other_star_recycler);
        LinearLayoutManager otherStarLayoutManager = new LinearLayoutManager(getContext());
        otherStarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        otherStarRecycler.setLayoutManager(otherStarLayoutManager);
        otherStarRecycler.setItemAnimator(new DefaultItemAnimator());
        otherStarAdapter = new CommentStarAdapter(getContext(), 24);
        // Row order sets the order of the validation toasts: flavor, service, environment, food
        // quality.
        CommentStarViewModel flavorViewModel = new CommentStarViewModel(CommentType.Flavor, "口味");
        otherStarAdapter.dataList.add(flavorViewModel);
        CommentStarViewModel serviceViewModel = new CommentStarViewModel(CommentType.Service, "服务");
        otherStarAdapter.dataList.add(serviceViewModel);
        CommentStarViewModel environmentViewModel = new CommentStarViewModel(CommentType.Environment, "环境");
        otherStarAdapter.dataList.add(environmentViewModel);
        CommentStarViewModel foodHygieneViewModel = new CommentStarViewModel(CommentType.Food_Hygiene, "食品质量");
        otherStarAdapter.dataList.add(foodHygieneViewModel);
        otherStarRecycler.setAdapter(otherStarAdapter);

        commentEdit = view.findViewById(R.id.piece_comment_shop_et_comment);
        commentButton = view.findViewById(R.id.piece_comment_shop_comment);
        commentButton.setOnClickListener(v -> comment());
        // The switch button is looked up inside the switch container rather than in the piece's
        // root view.
        View defaultView = view.findViewById(R.id.piece_comment_shop_hide_switch);
        View switchButton = defaultView.findViewById(R.id.item_switch_inside_button);
        switchController = new SwitchController(getContext(), defaultView, switchButton);
        // No request starts on creation; the loading callbacks fire only for a submission.
        commentUseCase = new CommentShopUseCase(new HttpCommentShopGateway(), ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), new CommentShopPresenter(this));
    }

    /**
     * 提交点评
     */
    private void comment() {
        // There is no order guard here, since shopId and shopName come from the constructor.
        int total, flavor, service, environment, foodHygiene;
        total = 0;
        flavor = 0;
        service = 0;
        environment = 0;
        foodHygiene = 0;

        //校验总体评分
        CommentStarViewModel totalViewModel = totalStarAdapter.dataList.get(0);
        // Zero means no star was chosen; 4 stars is sent as 400.
        if (totalViewModel.score == 0) {
            Utils.showToast("请给食堂的总体评价打分");
            return;
        } else {
            total = totalViewModel.score * 100;
        }

        //校验其他各项评分
        for (CommentStarViewModel viewModel : otherStarAdapter.dataList) {
            // The first unscored row stops submission with a toast naming its label.
            if (viewModel.score == 0) {
                Utils.showToast("请给食堂的" + viewModel.label + "打分");
                return;
            } else {
                // The detail rows hold no Total entry; that branch leaves every value as it is.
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
        // The switch state is sampled at the moment of submission.
        commentUseCase.comment(shopId, shopName, total, flavor, service, environment, foodHygiene, commentContent, switchController.isOn());
    }

    @Override
    public void onDestroy() {
        //恢复状态栏
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }

    @Override
    public void showLoading(String message) {
        // The button stays disabled while the submission is in flight.
        commentButton.setEnabled(false);
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void hideLoading() {
        // The button becomes usable again after the request ends.
        commentButton.setEnabled(true);
        AppContext.box.remove(mLoadingDialog);
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void commentSucceed() {
        // The shop id goes where the order screen passes the order id, and no image path is built.
        CommentResultPiece commentResultPiece = new CommentResultPiece(shopId, "");
        AppContext.box.add(commentResultPiece);
        // The same order-list notification as the order screen, sent before closing with
        // Result.OK.
        AppContext.orderListInputPort.notifySuccessList();
        remove(Result.OK);
    }

}
