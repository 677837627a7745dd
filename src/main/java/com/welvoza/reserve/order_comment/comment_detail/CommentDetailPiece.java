/*
 * Shows the review of one order. It is built with an order id and a shop icon URL, and does no
 * view work until onCreateView. There it binds every child view and list adapter, then asks a
 * CommentDetailUseCase for that order's review. Results come back through the CommentDetailView
 * methods implemented here. getDetailSucceed stores the result and draws it with showInfo, while
 * an error message becomes a toast. The status bar is switched to white while the piece is open
 * and reset to the primary color in onDestroy.
 */
package com.welvoza.reserve.order_comment.comment_detail;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;
import com.welvoza.reserve.order_comment.adapter_star.CommentLevelHintFormatter;
import com.welvoza.reserve.order_comment.adapter_star.CommentStarAdapter;
import com.welvoza.reserve.order_comment.adapter_star.CommentStarViewModel;
import com.welvoza.reserve.order_comment.adapter_star.CommentType;
import com.welvoza.reserve.order_comment.comment_detail.adapter_dish_comment.DishCommentAdapter;
import com.welvoza.reserve.order_comment.comment_detail.gateway.HttpCommentDetailGateway;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDishDto;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;
import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailUseCase;
import com.welvoza.reserve.order_comment.comment_detail.ui.CommentDetailPresenter;
import com.welvoza.reserve.order_comment.comment_detail.ui.CommentDetailView;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakLayout;
import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakModel;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class CommentDetailPiece extends GuiPiece implements CommentDetailView {
    private TextView title;
    private ImageView shopIcon;
    private TextView shopName;
    private TextView dishDesc;
    private TextView dishCount;
    private TextView dishCountHint;
    private RecyclerView totalScoreRecycler;
    private StarAdapter totalScoreAdapter;
    private TextView totalScoreHint;
    private RecyclerView otherScoreRecycler;
    private CommentStarAdapter otherScoreAdapter;
    private LinearLayout thumbsUpDishRecyclerLayout;
    private LineBreakLayout thumbsUpDishRecycler;
    private LinearLayout thumbsDownDishRecyclerLayout;
    private LineBreakLayout thumbsDownDishRecycler;
    private TextView comment;
    private RecyclerView dishCommentRecycler;
    private DishCommentAdapter dishCommentAdapter;
    private TextView commentTime;
    /**
     * Maps a whole-number star level to the hint text beside the total score; showInfo is its only
     * user.
     */
    public CommentLevelHintFormatter levelHintFormatter;
    /**
     * Formats the review time as year-month-day and 24-hour time to the second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String orderId;
    /**
     * Null until getDetailSucceed runs; showInfo does nothing while it is null.
     */
    private CommentDto commentDetail;
    private CommentDetailUseCase detailUseCase;
    private String iconUrl;



    /**
     * Only stores the arguments; the request and all view setup wait for onCreateView.
     */
    public CommentDetailPiece(String orderId, String iconUrl) {
        this.orderId = orderId;
        this.iconUrl = iconUrl;

        levelHintFormatter = new CommentLevelHintFormatter();
    }

    @Override
    public int layout() {
        return R.layout.piece_comment_detail;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        // Runs before any lookup below, and each of those lookups goes through the inherited view.
        super.onCreateView(parent, context);
        // 转换状态栏颜色
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);

        // 标题栏
        title = (TextView) view.findViewById(R.id.tv_navigation_title);
        title.setText("评价详情");
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(v -> remove());
        View right = view.findViewById(R.id.tv_navigation_right);
        right.setVisibility(View.GONE);

        shopIcon = (ImageView) view.findViewById(R.id.piece_comment_detail_shop_icon);
        shopName =  (TextView) view.findViewById(R.id.piece_comment_detail_shop_name);
        dishDesc =  (TextView) view.findViewById(R.id.piece_comment_detail_dish_desc);
        dishCount =  (TextView) view.findViewById(R.id.piece_comment_detail_dish_count);
        dishCountHint =  (TextView) view.findViewById(R.id.piece_comment_detail_dish_count_hint);

        totalScoreRecycler =  (RecyclerView) view.findViewById(R.id.piece_comment_detail_total_star_recycler);
        totalScoreHint =  (TextView) view.findViewById(R.id.piece_comment_detail_total_star_hint);
        otherScoreRecycler =  (RecyclerView) view.findViewById(R.id.piece_comment_detail_other_star_recycler);
        thumbsUpDishRecyclerLayout = view.findViewById(R.id.piece_comment_detail_thumbs_up_dish_recycler_layout);
        thumbsUpDishRecycler =  (LineBreakLayout) view.findViewById(R.id.piece_comment_detail_thumbs_up_dish_recycler);
        thumbsDownDishRecyclerLayout = view.findViewById(R.id.piece_comment_detail_thumbs_down_dish_recycler_layout);
        thumbsDownDishRecycler =  (LineBreakLayout) view.findViewById(R.id.piece_comment_detail_thumbs_down_dish_recycler);
        comment =  (TextView) view.findViewById(R.id.piece_comment_detail_comment);
        dishCommentRecycler =  view.findViewById(R.id.piece_comment_detail_dish_comment_recycler);
        commentTime =  (TextView) view.findViewById(R.id.piece_comment_detail_comment_time);

        totalScoreAdapter = new StarAdapter(getContext(), 24);
        totalScoreRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        totalScoreRecycler.setAdapter(totalScoreAdapter);



        // Vertical list with one row per sub-score; showInfo fills its rows.
        otherScoreAdapter = new CommentStarAdapter(getContext(), 20);
        otherScoreRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        otherScoreRecycler.setAdapter(otherScoreAdapter);

        dishCommentAdapter = new DishCommentAdapter();
        dishCommentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dishCommentRecycler.setAdapter(dishCommentAdapter);

        // The presenter wraps this piece, so results return through the view methods below. The
        // request is started only after every view and adapter above is bound, because showInfo
        // writes into all of them.
        detailUseCase = new CommentDetailUseCase(
                new HttpCommentDetailGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new CommentDetailPresenter(this)
                );

        detailUseCase.getDetail(orderId);

        // Clips the shop icon to an oval that fills its bounds, so a square image shows round; the
        // oval is only set on Lollipop and later.
        shopIcon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        shopIcon.setClipToOutline(true);

        // With a null or empty URL no image is loaded, and the layout's own content stays.
        if (!TextUtils.isEmpty(iconUrl)){
            AppContext.imageLoader.loadImage(shopIcon, iconUrl);
        }
    }

    @Override
    public boolean back() {
        return true;
    }

    /**
     * Copies commentDetail into the views; it does nothing if no detail has arrived yet.
     */
    private void showInfo(){
        if (commentDetail != null){
            shopName.setText(commentDetail.shopName);
            dishDesc.setText(commentDetail.orderDetailDesc);

            // A null description is treated as empty so the regex below always has input.
            String dishCountStr = commentDetail.orderDetailDesc == null ? "" : commentDetail.orderDetailDesc;

            // Strips every parenthesised part, then counts the comma-separated names that remain:
            // "Rice(2),Soup(1)" becomes "Rice,Soup" and shows 2. If nothing is left, both the
            // count and its hint are hidden.
            String dishCountStr2 = Pattern.compile("\\(([^)]*)\\)").matcher(dishCountStr).replaceAll("");
            if (TextUtils.isEmpty(dishCountStr2)){
                dishCount.setVisibility(View.GONE);
                dishCountHint.setVisibility(View.GONE);
            }else{
                String[] dishCountArray = dishCountStr2.split(",");
                dishCount.setText(String.valueOf(dishCountArray.length));
            }


            // An empty overall comment hides its text view instead of showing a blank line.
            if (TextUtils.isEmpty(commentDetail.commentContent)){
                comment.setVisibility(View.GONE);
            }else{
                comment.setText(commentDetail.commentContent);
            }

            // createTime is read as milliseconds since the epoch.
            commentTime.setText(dateFormat.format(new Date(commentDetail.createTime)));

            // Scores arrive multiplied by 100: a totalScore of 450 gives 4.5 to the star row, but
            // the hint gets (int) 4.5 = 4.
            totalScoreAdapter.setScore(commentDetail.totalScore / 100.0);
            totalScoreAdapter.notifyDataSetChanged();
            totalScoreHint.setText(levelHintFormatter.format((int) (commentDetail.totalScore / 100.0)));

            // The sub-score rows are cleared and rebuilt in a fixed order (Flavor, Service,
            // Environment, Food_Hygiene), each scaled down by 100 and truncated like the total.
            otherScoreAdapter.dataList.clear();
            otherScoreAdapter.dataList.add(new CommentStarViewModel(CommentType.Flavor, "口味", (int) (commentDetail.tasteScore / 100.0)));
            otherScoreAdapter.dataList.add(new CommentStarViewModel(CommentType.Service, "服务", (int) (commentDetail.serviceScore / 100.0)));
            otherScoreAdapter.dataList.add(new CommentStarViewModel(CommentType.Environment, "环境", (int) (commentDetail.environmentScore / 100.0)));
            otherScoreAdapter.dataList.add(new CommentStarViewModel(CommentType.Food_Hygiene, "食品质量", (int) (commentDetail.safetyScore / 100.0)));
            otherScoreAdapter.notifyDataSetChanged();

            // Sorts each dish by praiseType: 1 goes to thumbs-up, 2 to thumbs-down, and any other
            // value to neither. Separately, any dish with non-empty text is appended to the
            // dish-comment list, whatever its praise type.
            List<LineBreakModel> thumbsUpList = new ArrayList<>();
            List<LineBreakModel> thumbsDownList = new ArrayList<>();
            // A null sub-list leaves both lists empty, so both thumbs sections are hidden below.
            if (commentDetail.orderCommentSubQueryResList != null){
                for (CommentDishDto dto : commentDetail.orderCommentSubQueryResList) {
                    if (dto.praiseType == 1){
                        thumbsUpList.add(dto);
                    }else if (dto.praiseType == 2){
                        thumbsDownList.add(dto);
                    }

                    if (!TextUtils.isEmpty(dto.commentContent)){
                        dishCommentAdapter.dataList.add(dto);
                    }
                }
            }

            // An empty side hides its whole wrapper layout, not just the label row.
            if (thumbsUpList.size() > 0){
                thumbsUpDishRecycler.setLables(thumbsUpList, false, false);
            }else{
                thumbsUpDishRecyclerLayout.setVisibility(View.GONE);
            }
            if (thumbsDownList.size() > 0){
                thumbsDownDishRecycler.setLables(thumbsDownList, false, false);
            }else{
                thumbsDownDishRecyclerLayout.setVisibility(View.GONE);
            }
            // One refresh after the loop covers every dish appended above.
            dishCommentAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Undoes the white status bar set in onCreateView.
     */
    @Override
    public void onDestroy() {
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }

    /**
     * This screen shows no loading state, so both loading callbacks do nothing.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Errors are shown only as a toast; the piece stays open with whatever it already shows.
     */
    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    /**
     * The result is stored first because showInfo reads only the field.
     */
    @Override
    public void getDetailSucceed(CommentDto detail) {
        this.commentDetail = detail;
        showInfo();
    }
}
