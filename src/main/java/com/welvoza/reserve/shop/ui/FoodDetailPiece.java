/*
 * Shows one food's detail sheet and lets the user change how many of it go into a cart. The sheet
 * holds the image, name, price, stock and limit text, a spec grid or set-meal contents, a remark,
 * and a nutrition or comment area. Counts change in three ways: the add and reduce taps in mClick,
 * the number keyboard opened from the count, and a spec tap in itemClickListener. Each writes into
 * entity's spec nums and then goes to the batch or the regular cart port, chosen by isBatch. Foods
 * with package rules go through PackageSelectPager instead, and ordinary adds fly a ball toward
 * animEndView.
 */
package com.welvoza.reserve.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.adapter.FoodDetailDuoGuiGeAdapter;
import com.welvoza.reserve.shop.ui.adapter.GridLayoutDecoration;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.TouchImageViewPiece;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.singleton.Executors;

import java.text.NumberFormat;

public class FoodDetailPiece extends GuiPiece {
    /**
     * Read from the switch config in initView; when true, the comment area starts on the nutrition
     * piece and spec taps refresh it.
     */
    private boolean showNutrition = false;
    private NestedScrollView mScrollView;
    private TextView mTvFoodName;//菜名
    private TextView mTvLimit;//数量限制
    private ImageView mIvFoodImg;//菜图片
    private ImageView mIvClose;
    private TextView mTvLabelGuiGe;//规格标签
    private RecyclerView mRvGuiGe;//规格列表
    private TextView mTvFoodPrice;//售价
    ImageView mIvReduce;//去除、减少
    TextView mTvNum;//数量
    private ImageView mIvAdd;//添加、增加

    private TextView mTvLabelTaoCan;//套餐标签
    private TextView mTvTaoCanInfo;//套餐详情
    private TextView foodRemarkLabel;//备注标签
    private TextView foodRemarkTextView;//备注详情

    /**
     * The food being shown. Count changes are written straight into its spec objects' num fields,
     * so other holders of those objects see the new counts.
     */
    ZysFoodVoListEntity entity;
    /**
     * Created only when the food has more than one spec. Every use guards it with a specList size
     * check or a null check, so single-spec foods never touch it.
     */
    FoodDetailDuoGuiGeAdapter adapter;

    /**
     * Used only at setup. When false, the add button is hidden from the start.
     */
    private boolean mCanReserve;//是否预留
    boolean isBatch;//是否批量
    private String shopScene;//场景

    /**
     * The target the add animation aims at. Only its window y position feeds the ball's vertical
     * travel.
     */
    private View animEndView;//结束动画的View

    /**
     * Window position of the view that was tapped, refilled on each add. setAnim uses it as the
     * ball's start point.
     */
    int[] startLocation;
    private ViewGroup anim_mask_layout;
    ImageView ball;

    private LinearLayout changeLayout;
    private Button changeNutrition;
    private Button changeComment;
    /**
     * Assigned only in the sub-box delegate's onBoxCreated. The tab buttons and the deferred block
     * in initView depend on that having run first.
     */
    private Box commentBox;
    /**
     * Built once in the constructor from the same entity and reused each time the nutrition tab is
     * chosen.
     */
    private DishNutritionInfoPiece nutritionInfoPiece;


    /**
     * Stores the options and registers the "comment_content" sub box. Its table is the
     * dish_comment_content container in this piece's layout, and its box gets the default
     * background before it is kept as commentBox.
     */
    public FoodDetailPiece(ZysFoodVoListEntity entity, View animEndView, boolean canReserve, boolean isBatch, String shopScene) {
        this.entity = entity;
        this.animEndView = animEndView;
        this.mCanReserve = canReserve;
        this.isBatch = isBatch;
        this.shopScene = shopScene;
        addSubBox("comment_content", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece piece) {
                return new GuiTable((ViewGroup) piece.getView().findViewById(R.id.dish_comment_content));
            }

            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());

                commentBox = box;
            }
        });
        nutritionInfoPiece = new DishNutritionInfoPiece(entity);
    }

    @Override
    public int layout() {
        return R.layout.view_shop_detail;
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        // Calls super first so the inherited view is inflated before initView looks up children in
        // it.
        super.onCreateView(rootView, context);
        initView(view);
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        showNutrition = AppContext.switchConfig.getSwitchConfig().nutritionEnable;

        mScrollView = view.findViewById(R.id.scroll_shop_detail);
        mIvFoodImg = view.findViewById(R.id.iv_shop_detail_img);
        if (TextUtils.isEmpty(entity.picUrl)) {
            mIvFoodImg.setImageResource(R.mipmap.store_img_dishes);
        } else {
            // Builds the image URL by joining directory and picUrl and adding a processing-style
            // query. Foods without a picUrl get the bundled placeholder instead.
            AppContext.imageLoader.loadImage(mIvFoodImg, String.format("%s%s?x-oss-process=style/watermark_resize", entity.directory, entity.picUrl));
        }
        // Tapping the image opens a zoomable viewer in box 0, using the same directory and picUrl.
        mIvFoodImg.setOnClickListener(v -> Boxes.getInstance().getBox(0).add(new TouchImageViewPiece(entity.directory, entity.picUrl)));

        mIvClose = view.findViewById(R.id.iv_shop_detail_close);
        mIvClose.setOnClickListener(mClick);
        mTvFoodName = (TextView) view.findViewById(R.id.tv_shop_detail_name);
        mTvFoodName.setText(entity.foodName);
        // Only set meals (type 2, as marked further down) keep the compound drawable that the
        // layout puts on the name.
        if (entity.foodType != 2) {
            mTvFoodName.setCompoundDrawables(null, null, null, null);
        }
        mTvLimit = view.findViewById(R.id.tv_shop_detail_limit);
        mTvFoodPrice = (TextView) view.findViewById(R.id.tv_shop_detail_price);
        // foodPrice is in hundredths. Example: 1250 becomes 12.5 and shows as "￥12.5", because
        // NumberFormat drops trailing zeros; the spec handler uses %.2f instead.
        mTvFoodPrice.setText(String.format("￥%s", NumberFormat.getInstance().format(entity.foodPrice / 100d)));

        mIvReduce = view.findViewById(R.id.iv_shop_detail_reduce);
        mIvReduce.setOnClickListener(mClick);
        mIvAdd = view.findViewById(R.id.iv_shop_detail_add);
        mIvAdd.setOnClickListener(mClick);

        mTvNum = (TextView) view.findViewById(R.id.tv_shop_detail_num);
        // The add button starts hidden when the food cannot be booked or reserving is off. The
        // keyboard handler later checks this visibility to block increases.
        if (!entity.canBooking || !mCanReserve) {
            mIvAdd.setVisibility(View.INVISIBLE);
        }
        // Assumes specList holds at least one spec. The first spec's count is what shows at first,
        // which for multi-spec foods is also the spec the limits below are read from.
        FoodSpecListEntity entitySpec = entity.specList.get(0);
        double entityNum = entity.getNum();
        double nowNum = entitySpec.num;
        // A count of 0 or less shows as blank. Fractional counts such as 1.5 show as "1.5".
        mTvNum.setText(String.valueOf(nowNum <= 0 ? "" : NumberFormat.getInstance().format(nowNum)));
        mTvNum.setOnClickListener(view1 -> {
            // The keyboard is seeded with the selected spec's count cut to an int, so 1.5 opens as
            // "1". The selected spec is the adapter's selection when there are several specs, and
            // index 0 otherwise.
            Boxes.getInstance().getBox(0).add(new KeyBoardNumberPiece(String.valueOf((int) (entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0).num))), new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece piece) {
                    if (result == Result.OK) {
                        final FoodSpecListEntity foodSpecListEntity = entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0);
                        // Counts already held in the food's other specs. They are subtracted from
                        // the personal limit so the total across specs stays within it.
                        final double otherSpecNum = getOtherSpecNum(foodSpecListEntity, entity);

                        String result1 = ((KeyBoardNumberPiece) piece).result;
                        int specNum = 0;
                        // Empty keyboard input counts as 0, meaning remove.
                        if (!TextUtils.isEmpty(result1))
                            specNum = Integer.parseInt(result1);
                        // Clamps the typed value to the spec stock and to what the personal limit
                        // still allows. Example: stock 10, personal limit 5, other specs holding 2
                        // gives min(10, 3) = 3, so typing 7 becomes 3.
                        if (specNum > Math.min(foodSpecListEntity.foodAvailableNum, entity.persionalAvailableNum - otherSpecNum)) {
                            specNum = (int) Math.min(foodSpecListEntity.foodAvailableNum, entity.persionalAvailableNum - otherSpecNum);
                        }
                        // With the add button hidden, the keyboard can only lower a count, and
                        // package foods are refused entirely. The return comes before the count
                        // text is updated, so the display keeps its old value.
                        if (mIvAdd.getVisibility() != View.VISIBLE && (specNum > foodSpecListEntity.num || entity.isPackageEnable())) {
                            return;
                        }
                        // v is the spec's old count. When it equals the clamped value nothing is
                        // sent to the cart, but the text has already been normalised.
                        double v = foodSpecListEntity.num;
                        mTvNum.setText(String.valueOf(specNum == 0 ? "" : NumberFormat.getInstance().format(specNum)));
                        if (v == specNum) {
                            return;
                        }
                        boolean add = false;//是否是增加
                        boolean del = false;//是否删减到0
                        // Going up from 0 creates a cart entry and going down to 0 removes it. Any
                        // other change only refreshes the cart list.
                        if (v == 0) {
                            add = true;
                        } else if (specNum == 0) {
                            del = true;
                        }
                        if (entity.isPackageEnable()) {//加入套餐方案
                            // Package foods are added through the selection pager. On OK a copy of
                            // the food is added with a count of 1, and the list of whichever home
                            // screen matches isBatch is redrawn.
                            AppContext.box.add(new PackageSelectPager(entity, false), (result2, piece3) -> {
                                if (result2 == Result.OK) {
                                    final ZysFoodVoListEntity groupDietListEntity = entity.copyEntity();
                                    groupDietListEntity.specList.get(0).num = 1;
                                    if (isBatch) {
                                        AppContext.batchShopCarDataInputPort.addFood(groupDietListEntity);
                                        AppContext.batchShopCarDataInputPort.updateFoodList();
                                        AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                                    } else {
                                        AppContext.shopCarDataInputPort.addFood(groupDietListEntity);
                                        AppContext.shopCarDataInputPort.updateFoodList();
                                        AppContext.shopHomeInputPort.foodListNotifyDataChange();
                                    }
                                }
                            });
                        } else {
                            startLocation = new int[2];
                            view1.getLocationInWindow(startLocation);
                            ball = new ImageView(getContext());
                            ball.setImageResource(R.mipmap.store_icon_add_1);// 设置动画小球的图片
                            setAnim(ball, startLocation);
                            // The spec count is written before the cart call so the port sees the
                            // new value.
                            foodSpecListEntity.num = specNum;

                            if (add) {
                                // The cart entry is a new object that copies the food's identity
                                // fields. It holds a single spec: the selected one, or the only
                                // one.
                                ZysFoodVoListEntity dietListEntity = new ZysFoodVoListEntity();
                                dietListEntity.foodId = entity.foodId;
                                dietListEntity.foodTypeName = entity.foodTypeName;
                                dietListEntity.foodType = entity.foodType;
                                dietListEntity.foodName = entity.foodName;
                                dietListEntity.foodTypeId = entity.foodTypeId;
                                dietListEntity.halfEnable = entity.halfEnable;
                                dietListEntity.items.addAll(entity.items);
                                dietListEntity.isReserved = entity.isReserved;
                                dietListEntity.isPerReserved = entity.isPerReserved;

                                if (adapter != null) {
                                    dietListEntity.foodPrice = entity.specList.get(adapter.getSelectorPosition()).specPrice;
                                    dietListEntity.isDuoGuiGe = true;
                                    // The cart entry is given the detail entity's own spec object,
                                    // not a copy. Later count writes to that spec are therefore
                                    // seen by the entry, which is why the other branches only call
                                    // updateFoodList.
                                    dietListEntity.specList.add(entity.specList.get(adapter.getSelectorPosition()));
                                    dietListEntity.foodAvailableNum = entity.specList.get(adapter.getSelectorPosition()).foodAvailableNum;
                                    dietListEntity.persionalAvailableNum = entity.specList.get(adapter.getSelectorPosition()).persionalAvailableNum;
                                } else {
                                    dietListEntity.isDuoGuiGe = false;
                                    dietListEntity.foodPrice = entity.specList.get(0).specPrice;
                                    dietListEntity.specList.add(entity.specList.get(0));
                                    dietListEntity.foodAvailableNum = entity.foodAvailableNum;
                                    dietListEntity.persionalAvailableNum = entity.persionalAvailableNum;
                                }
                                if (isBatch)
                                    AppContext.batchShopCarDataInputPort.addFood(dietListEntity);
                                else
                                    AppContext.shopCarDataInputPort.addFood(dietListEntity);

                                mIvReduce.setVisibility(View.VISIBLE);
                            } else if (del) {
                                if (isBatch)
                                    AppContext.batchShopCarDataInputPort.removeFood(entity);
                                else
                                    AppContext.shopCarDataInputPort.removeFood(entity);
                                mIvReduce.setVisibility(View.INVISIBLE);
                            } else if (isBatch)
                                AppContext.batchShopCarDataInputPort.updateFoodList();
                            else
                                AppContext.shopCarDataInputPort.updateFoodList();
                        }
                    }
                }
            });
        });

        // Reduce is shown first and hidden again further down when the current count is 0 or less.
        mIvReduce.setVisibility(View.VISIBLE);

        boolean isReserved = entity.isReserved == 1;
        boolean isPerReserved = entity.isPerReserved == 1;
        double totalAvailableNum = entity.foodAvailableNum;//库存数量
        double personalAvailableNum = entity.persionalAvailableNum;//个人限购数量
        // For multi-spec foods, the stock and personal limit come from the first spec, matching
        // the count shown at first.
        if (entity.specList.size() > 1) {
            totalAvailableNum = entitySpec.foodAvailableNum;
            personalAvailableNum = entitySpec.persionalAvailableNum;
        }
        // True when a limit that applies has been reached, and it disables add. Example: both
        // flags on, stock 5, personal limit 3, overall count 3: 3 >= min(5, 3), so add is
        // disabled.
        boolean canEnableAdd = (isReserved && isPerReserved && entityNum >= Math.min(totalAvailableNum, personalAvailableNum)) ||
                (isReserved && entityNum >= totalAvailableNum) ||
                (isPerReserved && entityNum >= personalAvailableNum);
        mIvAdd.setEnabled(!canEnableAdd);
        if (!isReserved && !isPerReserved) {
            mTvLimit.setVisibility(View.GONE);
        } else {
            mTvLimit.setVisibility(View.VISIBLE);
            // The text defaults to the sold-out label. Example: both flags on with stock 8 and
            // limit 2 gives "剩余8份 限购2份", while stock 0 keeps the sold-out label. With only the
            // personal flag, the limit text shows whatever its value.
            String limit = "已售罄";
            if (isReserved && isPerReserved) {
                if (totalAvailableNum > 0) {
                    limit = String.format("剩余%s份 限购%s份", NumberFormat.getInstance().format(totalAvailableNum), NumberFormat.getInstance().format(personalAvailableNum));
                }
            } else if (isReserved) {
                if (totalAvailableNum > 0) {
                    limit = String.format("剩余%s份", NumberFormat.getInstance().format(totalAvailableNum));
                }
            } else
                limit = String.format("限购%s份", NumberFormat.getInstance().format(personalAvailableNum));
            mTvLimit.setText(limit);
        }
        if (nowNum <= 0) {
            mIvReduce.setVisibility(View.INVISIBLE);
        }

        mTvLabelGuiGe = (TextView) view.findViewById(R.id.label_shop_detail_guige);
        mRvGuiGe = view.findViewById(R.id.rv_shop_detail_recycleyview);

        mTvLabelTaoCan = (TextView) view.findViewById(R.id.label_shop_detail_taocanName);
        mTvTaoCanInfo = (TextView) view.findViewById(R.id.tv_shop_detail_taocanInfo);

        foodRemarkLabel = (TextView) view.findViewById(R.id.tv_shop_detail_food_remark_label);
        foodRemarkTextView = (TextView) view.findViewById(R.id.tv_shop_detail_food_remark);

        // Spec and set-meal views start hidden. The spec label uses INVISIBLE rather than GONE, so
        // it still takes up its space.
        mTvLabelTaoCan.setVisibility(View.GONE);
        mTvTaoCanInfo.setVisibility(View.GONE);
        mTvLabelGuiGe.setVisibility(View.INVISIBLE);
        mRvGuiGe.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mScrollView.getLayoutParams();

        // More than one spec shows a three-column grid. Its taps go to itemClickListener, which
        // switches the price, count and limits to the tapped spec.
        if (entity.specList.size() > 1) {//多规格
            mTvLabelGuiGe.setVisibility(View.VISIBLE);
            mRvGuiGe.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            mRvGuiGe.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            adapter = new FoodDetailDuoGuiGeAdapter(getContext(), entity.canBooking);
            adapter.specList.addAll(entity.specList);
            adapter.setOnItemClick(itemClickListener);
            mRvGuiGe.addItemDecoration(new GridLayoutDecoration(10, 10, 0));
            mRvGuiGe.setAdapter(adapter);
            mRvGuiGe.setItemAnimator(new DefaultItemAnimator());
            mRvGuiGe.setHasFixedSize(true);
            mRvGuiGe.setNestedScrollingEnabled(false);
        } else {
            if (entity.foodType == 2) {//套餐
                mTvLabelTaoCan.setVisibility(View.VISIBLE);
                mTvTaoCanInfo.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                // Each part is written as name(spec) x count followed by a comma. Example: two
                // parts give "A(S) x 1,B(L) x 2,".
                for (FoodItemsEntity foodItemsEntity : entity.items) {
                    builder.append(foodItemsEntity.foodName).append("(").append(foodItemsEntity.specName).append(")").append(" x ").append(NumberFormat.getInstance().format(foodItemsEntity.itemCnt)).append(",");
                }
                // Drops the trailing comma from the joined text. A set meal with no parts shows an
                // empty string.
                mTvTaoCanInfo.setText(builder.toString().length() > 0 ? builder.delete(builder.toString().length() - 1, builder.toString().length()) : "");
            }
        }

        changeLayout = (LinearLayout) findViewById(R.id.piece_dish_detail_change_layout);
        changeNutrition = (Button) findViewById(R.id.piece_dish_detail_change_nutrition);
        changeComment = (Button) findViewById(R.id.piece_dish_detail_change_comment);

        // The two tab buttons swap highlight colours and replace commentBox's contents. The
        // nutrition tab reuses the one piece, and the comment tab builds a new DishCommentPiece
        // each time.
        changeNutrition.setOnClickListener(v -> {
            changeNutrition.setBackgroundColor(getContext().getResources().getColor(R.color.color_yellow));
            changeComment.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_gray));

            commentBox.removeAllPieces();
            commentBox.add(nutritionInfoPiece);
        });
        changeComment.setOnClickListener(v -> {
            changeNutrition.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color_gray));
            changeComment.setBackgroundColor(getContext().getResources().getColor(R.color.color_yellow));

            commentBox.removeAllPieces();
            commentBox.add(new DishCommentPiece("", entity));
        });

        boolean showComment = true;
        // Comments are shown only when a medium config exists and its foodPraiseEnable is set.
        if (AppContext.userInfo.getMediumConfig() == null || !AppContext.userInfo.getMediumConfig().foodPraiseEnable) {
            showComment = false;
        }

        boolean finalShowComment = showComment;
        // Fills the comment area on the UI executor. Nutrition on: the nutrition piece, with the
        // tabs visible only when comments are also on. Nutrition off but comments on: the comment
        // piece alone. Neither: the container is hidden.
        Executors.getInstance().ui(() -> {
            if (showNutrition) {
                commentBox.add(nutritionInfoPiece);
                if (finalShowComment) {
                    changeLayout.setVisibility(View.VISIBLE);
                }
            } else if (finalShowComment) {
                commentBox.add(new DishCommentPiece("", entity));
            } else {
                findViewById(R.id.dish_comment_content).setVisibility(View.GONE);
            }
        });

        // Scenes "2" and "3" hide the price and both count buttons, so the sheet becomes
        // view-only.
        if ("3".equals(shopScene) || "2".equals(shopScene)) {
            mTvFoodPrice.setVisibility(View.GONE);
            mIvReduce.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.GONE);
        }

        // The remark label and text appear only for a non-null, non-empty remark.
        if (entity.foodRemark != null && entity.foodRemark.length() > 0) {
            foodRemarkLabel.setVisibility(View.VISIBLE);
            foodRemarkTextView.setVisibility(View.VISIBLE);
            foodRemarkTextView.setText(entity.foodRemark);
        } else {
            foodRemarkLabel.setVisibility(View.GONE);
            foodRemarkTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sums the counts of every spec whose specId differs from the given one, half portions
     * included: two other specs at 0.5 each give 1.
     */
    final double getOtherSpecNum(FoodSpecListEntity spec, ZysFoodVoListEntity foodVoListEntity) {
        double count = 0;
        for (FoodSpecListEntity specListEntity : foodVoListEntity.specList) {
            if (specListEntity.specId != spec.specId)
                count += specListEntity.num;
        }
        return count;
    }

    /**
     * One listener serves close, add and reduce, told apart by view id. It works on local copies
     * of the overall and selected-spec counts and writes the spec count back after the branch.
     */
    private View.OnClickListener mClick = v -> {
        if (v.getId() == mIvClose.getId()) {
            remove();
        } else {
            double entityNum = entity.getNum();
            // The selected spec is the adapter's selection when there are several specs, otherwise
            // index 0. The same choice is repeated at the write-back below.
            double nowNum = entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0).num;
            final FoodSpecListEntity foodSpecListEntity = entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0);
            if (v.getId() == mIvAdd.getId()) {
                if (entity.isPackageEnable()) {//加入套餐方案
                    // Package foods open the selection pager and add a count-1 copy on OK. This
                    // piece removes itself straight away instead of waiting for the pager's
                    // result.
                    AppContext.box.add(new PackageSelectPager(entity, false), (result, piece) -> {
                        if (result == Result.OK) {
                            final ZysFoodVoListEntity groupDietListEntity = entity.copyEntity();
                            groupDietListEntity.specList.get(0).num = 1;
                            if (isBatch) {
                                AppContext.batchShopCarDataInputPort.addFood(groupDietListEntity);
                                AppContext.batchShopCarDataInputPort.updateFoodList();
                                AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                            } else {
                                AppContext.shopCarDataInputPort.addFood(groupDietListEntity);
                                AppContext.shopCarDataInputPort.updateFoodList();
                                AppContext.shopHomeInputPort.foodListNotifyDataChange();
                            }
                        }
                    });
                    remove();
                    return;
                } else {
                    startLocation = new int[2];
                    v.getLocationInWindow(startLocation);
                    ball = new ImageView(getContext());
                    ball.setImageResource(R.mipmap.store_icon_add_1);// 设置动画小球的图片
                    setAnim(ball, startLocation);
                    // One tap moves by 0.5 when halfEnable is 1, otherwise by 1. Example with
                    // halves on: 1 becomes 1.5.
                    entityNum = entityNum + (entity.halfEnable == 1 ? 0.5 : 1);
                    nowNum = nowNum + (entity.halfEnable == 1 ? 0.5 : 1);
                    if (nowNum > 0) {
                        mIvReduce.setVisibility(View.VISIBLE);

                        boolean isReserved = entity.isReserved == 1;
                        boolean isPerReserved = entity.isPerReserved == 1;
                        double totalAvailableNum = entity.foodAvailableNum;//库存数量
                        double personalAvailableNum = entity.persionalAvailableNum;//个人限购数量
                        if (entity.specList.size() > 1) {
                            totalAvailableNum = foodSpecListEntity.foodAvailableNum;
                            personalAvailableNum = foodSpecListEntity.persionalAvailableNum;
                        }
                        // Checks the limits again using the count after the add, so add is
                        // disabled as soon as a limit is reached.
                        boolean canEnableAdd = (isReserved && isPerReserved && entityNum >= Math.min(totalAvailableNum, personalAvailableNum)) ||
                                (isReserved && entityNum >= totalAvailableNum) ||
                                (isPerReserved && entityNum >= personalAvailableNum);
                        mIvAdd.setEnabled(!canEnableAdd);
                    }
                }
            } else if (v.getId() == mIvReduce.getId()) {
                // Foods with set rules cannot be reduced here once the overall count is above 1. A
                // toast is shown and no count changes.
                if (entity.foodSetRuleVoList != null && entity.foodSetRuleVoList.size() > 0 && entityNum > 1) {
                    Utils.showToast("规则套餐请前往购物车删除");
                    return;
                }
                // Reduce plays no animation. Reaching 0 hides the reduce button, and the cart
                // update below follows the existing comment's rule.
                entityNum = entityNum - (entity.halfEnable == 1 ? 0.5 : 1);
                nowNum = nowNum - (entity.halfEnable == 1 ? 0.5 : 1);
                if (nowNum <= 0) {
                    mIvReduce.setVisibility(View.INVISIBLE);
                }

                boolean isReserved = entity.isReserved == 1;
                boolean isPerReserved = entity.isPerReserved == 1;
                double foodAvailableNum = entity.foodAvailableNum;//库存数量
                double persionalAvailableNum = entity.persionalAvailableNum;//个人限购数量
                if (entity.specList.size() > 1) {
                    foodAvailableNum = foodSpecListEntity.foodAvailableNum;
                    persionalAvailableNum = foodSpecListEntity.persionalAvailableNum;
                }
                // The same limit check as for add, using the lowered count, so a reduce can enable
                // add again.
                boolean canEnableAdd = (isReserved && isPerReserved && entityNum >= Math.min(foodAvailableNum, persionalAvailableNum)) ||
                        (isReserved && entityNum >= foodAvailableNum) ||
                        (isPerReserved && entityNum >= persionalAvailableNum);
                mIvAdd.setEnabled(!canEnableAdd);
            }
            // Shows a blank count when the new value is exactly 0.
            mTvNum.setText(String.valueOf(nowNum == 0 ? "" : NumberFormat.getInstance().format(nowNum)));
            // Writes the new count into the real spec object. Cart entries holding that object
            // then reflect it when updateFoodList runs.
            entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0).num = nowNum;
            // A new cart entry is built only when the selected spec's count lands on 0.5 after an
            // add tap, or on 1 after an add tap when halves are off. Every other change just refreshes the existing
            // cart list. Example with halves on: 0 to 0.5 adds an entry, and 0.5 to 1 only
            // updates.
            if ((entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0).num == 0.5 && v.getId() == mIvAdd.getId()) || (entity.specList.get(entity.specList.size() > 1 ? adapter.getSelectorPosition() : 0).num == 1 && entity.halfEnable != 1 && v.getId() == mIvAdd.getId())) {
                ZysFoodVoListEntity dietListEntity = new ZysFoodVoListEntity();
                dietListEntity.foodId = entity.foodId;
                dietListEntity.foodTypeName = entity.foodTypeName;
                dietListEntity.foodType = entity.foodType;
                dietListEntity.foodName = entity.foodName;
                dietListEntity.foodTypeId = entity.foodTypeId;
                dietListEntity.halfEnable = entity.halfEnable;
                dietListEntity.items.addAll(entity.items);
                dietListEntity.isReserved = entity.isReserved;
                dietListEntity.isPerReserved = entity.isPerReserved;

                if (adapter != null) {
                    dietListEntity.foodPrice = entity.specList.get(adapter.getSelectorPosition()).specPrice;
                    dietListEntity.isDuoGuiGe = true;
                    // As in the keyboard path, the cart entry shares the detail entity's spec
                    // object.
                    dietListEntity.specList.add(entity.specList.get(adapter.getSelectorPosition()));
                    dietListEntity.foodAvailableNum = entity.specList.get(adapter.getSelectorPosition()).foodAvailableNum;
                    dietListEntity.persionalAvailableNum = entity.specList.get(adapter.getSelectorPosition()).persionalAvailableNum;
                } else {
                    dietListEntity.isDuoGuiGe = false;
                    dietListEntity.foodPrice = entity.specList.get(0).specPrice;
                    dietListEntity.specList.add(entity.specList.get(0));
                    dietListEntity.foodAvailableNum = entity.foodAvailableNum;
                    dietListEntity.persionalAvailableNum = entity.persionalAvailableNum;
                }
                if (isBatch)
                    AppContext.batchShopCarDataInputPort.addFood(dietListEntity);
                else
                    AppContext.shopCarDataInputPort.addFood(dietListEntity);
            } else {
                if (isBatch)
                    AppContext.batchShopCarDataInputPort.updateFoodList();
                else
                    AppContext.shopCarDataInputPort.updateFoodList();
            }
        }
    };

    /**
     * Runs when a spec in the grid is tapped. It redraws the price, count, limit text and add
     * state from the tapped spec, and moves the nutrition piece to that position.
     */
    private IShopHomeItemClickListener itemClickListener = new IShopHomeItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(int position) {
            FoodSpecListEntity specListEntity = entity.specList.get(position);
            double entityNum = entity.getNum();
            double nowNum = specListEntity.num;
            // The price is formatted with two decimals here. Example: 1250 shows as "￥12.50".
            mTvFoodPrice.setText(String.format("￥%.2f", specListEntity.specPrice / 100d));
            mTvNum.setText(String.valueOf(nowNum <= 0 ? "" : NumberFormat.getInstance().format(nowNum)));
            mIvReduce.setVisibility(View.VISIBLE);


            boolean isReserved = entity.isReserved == 1;
            boolean isPerReserved = entity.isPerReserved == 1;

            double foodAvailableNum = specListEntity.foodAvailableNum;//库存数量
            double personalAvailableNum = specListEntity.persionalAvailableNum;//个人限购数量

            // The limits come from the tapped spec, but the count compared against them is still
            // the food's overall getNum().
            boolean canEnableAdd = (isReserved && isPerReserved && entityNum >= Math.min(foodAvailableNum, personalAvailableNum)) ||
                    (isReserved && entityNum >= foodAvailableNum) ||
                    (isPerReserved && entityNum >= personalAvailableNum);
            mIvAdd.setEnabled(!canEnableAdd);
            if (!isReserved && !isPerReserved) {
                mTvLimit.setVisibility(View.GONE);
            } else {
                mTvLimit.setVisibility(View.VISIBLE);
                // Builds the limit text the same way as initView, but uses the tapped spec's
                // numbers.
                String limit = "已售罄";
                if (isReserved && isPerReserved) {
                    if (foodAvailableNum > 0) {
                        limit = String.format("剩余%s份 限购%s份", NumberFormat.getInstance().format(foodAvailableNum), NumberFormat.getInstance().format(personalAvailableNum));
                    }
                } else if (isReserved) {
                    if (foodAvailableNum > 0) {
                        limit = String.format("剩余%s份", NumberFormat.getInstance().format(foodAvailableNum));
                    }
                } else
                    limit = String.format("限购%s份", NumberFormat.getInstance().format(personalAvailableNum));
                mTvLimit.setText(limit);
            }
            if (nowNum <= 0) {
                mIvReduce.setVisibility(View.INVISIBLE);
            }

            // The nutrition piece is told which spec is selected only while nutrition display is
            // on.
            if (showNutrition && nutritionInfoPiece != null)
                nutritionInfoPiece.changeNutritionList(position);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the batch and the regular home lists are told to redraw, whichever mode this piece
        // was opened in.
        AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
        AppContext.shopHomeInputPort.foodListNotifyDataChange();
    }

    /**
     * 加入购物车 动画实现
     */
    @SuppressLint("ObjectAnimatorBinding")
    final void setAnim(final View v, int[] startLocation) {
        // Each call makes a new overlay layout on the decor view, places the ball at the tap
        // point, and flies it for 400 ms. The overlay is removed when the flight ends.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        final ViewGroup animLayout = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        // Sets the ball's margins to the tap's window position. The overlay fills the decor view,
        // so margins equal window coordinates.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        animEndView.getLocationInWindow(endLocation);// animEndView是动画的目标View

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // Vertical travel is the target's window y minus the start y. Example: start 900, target
        // 1700 gives 800 pixels down. Horizontal travel takes the ball to x = 40 in the overlay,
        // whatever its start x.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        // A linear horizontal move combined with an accelerating vertical move makes the path
        // curve downward.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator. Sharing would flatten the curve
        // into a straight line.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                set.cancel();
                animation.cancel();
                // Removing the overlay is posted, so it runs after this animation callback returns
                // rather than during it.
                animLayout.post(() -> ((ViewGroup) AppContext.window.getDecorView()).removeView(animLayout));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * @return 创建一个用于播放动画的布局
     */
    private ViewGroup createAnimLayout() {
        // The overlay is a full-size, transparent LinearLayout added directly to the window's
        // decor view, so it sits above this piece's views.
        ViewGroup rootView = (ViewGroup) AppContext.window.getDecorView();
        LinearLayout animLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 添加一个View到动画layout
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        // Copies the window coordinates into left and top margins on the ball and returns the same
        // view. It adds nothing to parent, since setAnim has already added the ball.
        final int x = location[0];
        final int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
