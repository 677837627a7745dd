/*
 * Shows search results as one flat food list under sticky category headers, with add and reduce
 * buttons wired to the regular or batch shopping cart through the shared AppContext ports.
 * setCategoryList flattens the categories into mFoodList in category order, and getSortType maps
 * an adapter position back to its category by walking the category sizes, so both lists must stay
 * in step. onBindViewHolder reads the cart and the sales map to draw each row, and one shared
 * click listener handles the add, reduce and row clicks. An add tap on a plain food also flies a
 * small ball image from the button toward animEndView on a temporary layer over the decor view.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.FoodDetailPiece;
import com.welvoza.reserve.shop.ui.PackageSelectPager;
import com.welvoza.reserve.utils.DoubleFormatter;
import com.welvoza.reserve.utils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.syvotro.android.block.Result;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索商品列表，按分类显示粘性分类头
 */
public class ShopHomeSearchFoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * View type for a food row; FOOT_VIEW is used only for the extra last position that
     * getItemCount adds.
     */
    private final int NORMAL = 0;
    private final int FOOT_VIEW = 1;
    /**
     * Flattened foods of all categories in category order; an adapter position below its size is
     * an index into this list.
     */
    private List<ZysFoodVoListEntity> mFoodList = new ArrayList<ZysFoodVoListEntity>();//商品列表
    private List<FoodsMenuItemData> mFoodMenuList = new ArrayList<FoodsMenuItemData>();//分类列表
    /**
     * Transparent layer made by createAnimLayout for the current ball animation; each add tap
     * replaces it with a new one.
     */
    private ViewGroup anim_mask_layout;//动画层
    /**
     * Window coordinates of the add button that was tapped, filled by getLocationInWindow before
     * setAnim reads them.
     */
    private int[] startLocation;//起始点
    private ImageView ball;//小球图片
    private View animEndView;//动画结束view
    /**
     * Only passed on to FoodDetailPiece when the shop is not open for booking.
     */
    private boolean canReserve;
    private Context mContext;
    /**
     * When true every cart read and write goes through the batch ports (batchShopCarDataInputPort
     * and the others) instead of the regular ones.
     */
    private boolean isBatch;//批量购物车
    /**
     * When false, rows hide the add and reduce controls, and a row click opens FoodDetailPiece
     * instead of the cart's detail view.
     */
    private boolean shopOpenBooking = true;
    /**
     * Buffet mode hides the price, the quantity controls and the spec label, and makes row clicks
     * do nothing.
     */
    private boolean isBuffet = false;
    /**
     * Compared with "2" and "3" in onBindViewHolder; either value hides the sales, price and
     * rating texts.
     */
    private String shopScene;
    private DoubleFormatter doubleFormatter;

    /**
     * endView is the view the ball animation flies toward; the initial categories go through
     * setCategoryList, so mFoodList is built before the first bind.
     */
    public ShopHomeSearchFoodsListAdapter(Context context, List<FoodsMenuItemData> foodList, View endView,
                                          boolean canReserve, boolean isBatch, String shopScene) {
        mContext = context;
        setCategoryList(foodList);
        animEndView = endView;
        this.canReserve = canReserve;
        this.isBatch = isBatch;
        this.shopScene = shopScene;
        doubleFormatter = new DoubleFormatter();
    }
    /**
     * Any item type other than NORMAL or FOOT_VIEW returns null, but getItemViewType only produces
     * these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        switch (itemType) {
            case NORMAL:
                return onCreateNormalViewHolder(parent);
            case FOOT_VIEW:
                return onCreateFootViewHolder(parent);
            default:
                return null;
        }
    }

    /**
     * The last position is always the footer, so with an empty list the adapter shows only the
     * footer row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        } else {
            return NORMAL;
        }
    }

    private FoodsViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foods_list, parent, false);
        return new FoodsViewHolder(view);
    }

    private EmptyViewHolder onCreateFootViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_list, parent, false);
        return new EmptyViewHolder(view);
    }

    /**
     * Footer rows have nothing to bind. For a food row this fills the name, the lowest spec price,
     * the image, the button states, the stock limit text and the monthly sales. It also sets the
     * position tag that mClick reads back.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) != NORMAL) return;
        final ZysFoodVoListEntity foodsEntity = mFoodList.get(position);
        final FoodsViewHolder foodsHolder = (FoodsViewHolder) holder;
        foodsHolder.mTvFoodName.setText(foodsEntity.foodName);
        foodsHolder.mIvPackageIcon.setVisibility(foodsEntity.foodType == 2 ? View.VISIBLE : View.GONE);
        // Starts from the first spec and keeps the smallest specPrice, so specList must have at
        // least one entry; for prices 1800 and 1200 the row shows 1200.
        int foodPrice = foodsEntity.specList.get(0).specPrice;
        for (int i = 0; i < foodsEntity.specList.size(); i++) {
            FoodSpecListEntity spec = foodsEntity.specList.get(i);
            if (foodPrice > spec.specPrice) {
                foodPrice = spec.specPrice;
            }
        }
        // Prices are in cents: 1200 / 100.0 is formatted as "￥12.00".
        foodsHolder.mTvFoodPrice.setText(String.format("￥%.2f", foodPrice / 100.0));
        // A missing picUrl, or one that contains a space, falls back to the bundled dish image
        // instead of a remote load.
        if (TextUtils.isEmpty(foodsEntity.picUrl) || foodsEntity.picUrl.contains(" ")) {
            foodsHolder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
        } else {
            // The remote URL is directory followed by picUrl, with an image-processing style query
            // appended.
            AppContext.imageLoader.loadImage(foodsHolder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", foodsEntity.directory, foodsEntity.picUrl));
        }

        // This hides the reduce button for foods that cannot be booked; the num check further
        // down keeps it hidden for them.
        if (!foodsEntity.canBooking || !shopOpenBooking) {
            foodsHolder.mIvNumReduce.setVisibility(View.INVISIBLE);
            foodsHolder.mTvFoodNum.setText("");
            foodsHolder.mIVNumAdd.setVisibility(View.INVISIBLE);
        } else {
            foodsHolder.mIVNumAdd.setVisibility(View.VISIBLE);
        }
        // For a package food the shown quantity is recounted on every bind as the number of cart
        // entries with the same foodId, and written into spec 0. This is why the package reduce
        // branch in mClick only removes a cart entry and does not change num.
        if (foodsEntity.isPackageEnable()) {
            List<ZysFoodVoListEntity> list;
            if (isBatch) {
                list = AppContext.batchShopCarDataInputPort.getShopCarList();
            } else {
                list = AppContext.shopCarDataInputPort.getShopCarList();
            }
            int count = 0;
            for (ZysFoodVoListEntity item : list) {
                if (item.foodId == foodsEntity.foodId) {
                    count++;
                }
            }
            foodsEntity.specList.get(0).num = count;
        }
        boolean isReserved = foodsEntity.isReserved == 1;
        boolean perReserved = foodsEntity.isPerReserved == 1;
        // Add is disabled once the count reaches the tighter active limit. For example, with
        // foodAvailableNum 5, persionalAvailableNum 2, both flags set and num 2, min(5, 2) = 2 is
        // reached and add is disabled.
        boolean disableAdd = (isReserved && perReserved && foodsEntity.getNum() >= Math.min(foodsEntity.foodAvailableNum, foodsEntity.persionalAvailableNum)) || (isReserved && foodsEntity.getNum() >= foodsEntity.foodAvailableNum) || (perReserved && foodsEntity.getNum() >= foodsEntity.persionalAvailableNum);
        //商品添加按钮可用
        foodsHolder.mIVNumAdd.setEnabled(!disableAdd);

        // A limit text is shown only when stock or a per-person limit applies; without either flag
        // both limit views are hidden.
        if (foodsEntity.isPerReserved == 1 || foodsEntity.isReserved == 1) {
            foodsHolder.mTvLimitHint.setVisibility(View.VISIBLE);
            foodsHolder.mTvLimit.setVisibility(View.VISIBLE);
            String text = "已售罄";
            // With both limits, stock 0 keeps the sold-out text. Otherwise both numbers are shown,
            // such as remaining 5 and limit 2.
            if (foodsEntity.isPerReserved == 1 && foodsEntity.isReserved == 1) {
                if (foodsEntity.foodAvailableNum > 0) {
                    text = String.format("剩余%s份 限购%s份", NumberFormat.getInstance().format(foodsEntity.foodAvailableNum), NumberFormat.getInstance().format(foodsEntity.persionalAvailableNum));
                }
            } else if (foodsEntity.isReserved == 1) {
                if (foodsEntity.foodAvailableNum > 0) {
                    text = String.format("剩余%s份", NumberFormat.getInstance().format(foodsEntity.foodAvailableNum));
                }
            } else {
                // A per-person limit alone never shows the sold-out text, because stock is not
                // checked here.
                text = String.format("限购%s份", NumberFormat.getInstance().format(foodsEntity.persionalAvailableNum));
            }
            foodsHolder.mTvLimit.setText(text);
        } else {
            foodsHolder.mTvLimit.setVisibility(View.GONE);
            foodsHolder.mTvLimitHint.setVisibility(View.GONE);
        }

        // The reduce button and the count appear only for a positive count on a bookable food in
        // an open shop, so a count of 0 shows an empty number.
        if (foodsEntity.getNum() <= 0 || !foodsEntity.canBooking || !shopOpenBooking) {
            foodsHolder.mTvFoodNum.setText("");
            foodsHolder.mIvNumReduce.setVisibility(View.INVISIBLE);
        } else {
            foodsHolder.mTvFoodNum.setText(NumberFormat.getInstance().format(foodsEntity.getNum()));
            foodsHolder.mIvNumReduce.setVisibility(View.VISIBLE);
        }

        // Each clickable view carries the adapter position under item_click_foods. mClick uses it
        // to look up the entity in mFoodList, so the tag must be refreshed on every bind.
        holder.itemView.setTag(R.id.item_click_foods, position);
        holder.itemView.setOnClickListener(mClick);

        foodsHolder.mIvNumReduce.setTag(R.id.item_click_foods, position);
        foodsHolder.mIvNumReduce.setOnClickListener(mClick);

        foodsHolder.mIVNumAdd.setTag(R.id.item_click_foods, position);
        foodsHolder.mIVNumAdd.setOnClickListener(mClick);

        // The spec label marks foods with more than one spec; their add taps open the detail view
        // in mClick instead of adding directly.
        foodsHolder.mLabelUp.setVisibility(foodsEntity.specList.size() > 1 ? View.VISIBLE : View.GONE);
        if (isBuffet) {
            foodsHolder.mLabelUp.setVisibility(View.GONE);
        }
        foodsHolder.mNumController.setVisibility(isBuffet ? View.GONE : View.VISIBLE);
        foodsHolder.mTvFoodPrice.setVisibility(isBuffet ? View.GONE : View.VISIBLE);

        // salesMap is looked up by the foodId turned into a string.
        DishMonthSalesDto dishMonthSalesDto = salesMap.get(String.valueOf(foodsEntity.foodId));
        if (dishMonthSalesDto != null) {
            // goodRate is a fraction and is multiplied by 100 before formatting, so 0.95 is shown
            // as a percentage of 95; a rate of 0 or below shows the no-reviews text instead.
            foodsHolder.monthSales.setText("月售" + doubleFormatter.formatWithoutZeroWithPrecision(dishMonthSalesDto.foodCount, 2));
            if (dishMonthSalesDto.goodRate > 0) {
                foodsHolder.applauseRate.setText("好评率" + doubleFormatter.formatWithoutZeroWithPrecision(dishMonthSalesDto.goodRate * 100.0, 2) + "%");
            } else
                foodsHolder.applauseRate.setText("暂无评价");
        } else {
            foodsHolder.monthSales.setText("");
            foodsHolder.applauseRate.setText("");
        }
        // For these scene values the sales, price and rating views are hidden after their text has
        // been set, overriding the price visibility set just above.
        if("3".equals(shopScene) || "2".equals(shopScene)){
            foodsHolder.monthSales.setVisibility(View.GONE);
            foodsHolder.mTvFoodPrice.setVisibility(View.GONE);
            foodsHolder.applauseRate.setVisibility(View.GONE);
        }
    }

    /**
     * Rows in the same category share a header id, so the sticky-header decoration draws one
     * header per category run.
     */
    @Override
    public long getHeaderId(int position) {
        return getSortType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foods_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The header reads "category name(number of foods)", using the category from getSortType for
     * the first row of the run.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(String.format("%s(%s)", mFoodMenuList.get(getSortType(position)).mItemName, mFoodMenuList.get(getSortType(position)).mFoodsList.size()));
        textView.setBackgroundColor(Color.parseColor("#f2f2f4"));
    }

    /**
     * Holds the header layout, whose root view is cast to TextView when bound.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The extra 1 is the footer row, which has no entry in mFoodList.
     */
    @Override
    public int getItemCount() {
        return mFoodList.size() + 1;
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById.
     */
    private class FoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvFoodName;
        private TextView mTvLimitHint;
        private TextView mTvLimit;
        private final ImageView mIvPackageIcon;
        private TextView mTvFoodPrice;
        private ImageView mIvFoodIcon;
        private ImageView mIvNumReduce;//减去
        private TextView mTvFoodNum;
        private ImageView mIVNumAdd;//添加
        private TextView mLabelUp;
        private View mNumController;
        private TextView monthSales;//月销量
        private TextView applauseRate;//好评率

        public FoodsViewHolder(View itemView) {
            super(itemView);
            mTvFoodName = (TextView) itemView.findViewById(R.id.iv_item_food_list_name);
            mTvLimitHint = itemView.findViewById(R.id.tv_item_food_list_limit_hint);
            mTvLimit = itemView.findViewById(R.id.tv_item_food_list_limit);
            mIvPackageIcon = itemView.findViewById(R.id.iv_package_icon);
            mTvFoodPrice = (TextView) itemView.findViewById(R.id.iv_item_food_list_price);
            mIvFoodIcon = (ImageView) itemView.findViewById(R.id.iv_item_food_list_icon);
            mIvNumReduce = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_reduce);
            mTvFoodNum = (TextView) itemView.findViewById(R.id.tv_item_foods_list_num);
            mIVNumAdd = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_add);
            mLabelUp = itemView.findViewById(R.id.label_item_food_list_up);
            mNumController = itemView.findViewById(R.id.num_controller);
            monthSales = itemView.findViewById(R.id.tv_item_food_list_month_sales);
            applauseRate = itemView.findViewById(R.id.tv_item_food_list_applause_rate);
        }
    }

    /**
     * 设置商品列表
     */
    public void setCategoryList(List<FoodsMenuItemData> categoryList) {
        // Replaces the categories and rebuilds the flat list by appending each category's foods in
        // order. getSortType relies on this order to map positions back to categories.
        mFoodMenuList.clear();
        mFoodMenuList.addAll(categoryList);
        mFoodList.clear();
        for (int i = 0; i < mFoodMenuList.size(); i++) {
            mFoodList.addAll(mFoodMenuList.get(i).mFoodsList);
        }
        notifyDataSetChanged();
    }
    /**
     * 获得分类列表
     *
     */
    public List<FoodsMenuItemData> getCategoryList() {
        return mFoodMenuList;
    }

    /**
     * Walks the categories, adding each size to a running total while the position has not yet
     * fallen below that total. With sizes 3 and 2, position 4 passes both totals (0 and 3) and
     * gives 1, while position 2 stops after the first and gives 0. An empty category is skipped
     * because its total does not grow; with sizes 0 and 2, position 0 gives 1. The footer position
     * counts as part of the last category, and an empty category list returns -1.
     */
    public int getSortType(int foodPosition) {
        //先获取当前商品属于第几分类
        int sortType = -1;
        int foodListSize = 0;
        for (int i = 0; i < mFoodMenuList.size(); i++) {
            if (foodPosition >= foodListSize) {
                foodListSize += mFoodMenuList.get(i).mFoodsList.size();
                sortType++;
            }
        }
        return sortType;
    }

    /**
     * The id is the adapter position itself, so it changes whenever rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener serves the add button, the reduce button and the whole row, telling them apart
     * by view id. The position comes from the tag set in onBindViewHolder.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The tag is unboxed as an int, so every view that uses this listener must have had
            // item_click_foods set.
            int position = (int) v.getTag(R.id.item_click_foods);
            final ZysFoodVoListEntity foodsEntity = mFoodList.get(position);

            // Add tap: multi-spec foods go to the detail view for spec choice, package foods go to
            // PackageSelectPager, and any other food gets the ball animation and a count increase.
            if (v.getId() == R.id.iv_item_foods_list_add) {
                if (foodsEntity.specList.size() > 1) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(foodsEntity);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(foodsEntity);
                    }
                    return;
                }
                // The cart is changed only when the package pager finishes with Result.OK;
                // dismissing it in any other way leaves the cart as it was.
                if (foodsEntity.isPackageEnable()) {
                    AppContext.box.add(new PackageSelectPager(foodsEntity, false), (result, piece) -> {
                        if (result == Result.OK) {
                            // A copy with count 1 is added, so each confirmed package becomes its
                            // own cart entry. onBindViewHolder counts these entries by foodId.
                            ZysFoodVoListEntity entity = foodsEntity.copyEntity();
                            entity.specList.get(0).num = 1;
                            if (isBatch) {
                                AppContext.batchShopCarDataInputPort.addFood(entity);
                                AppContext.batchShopCarDataInputPort.updateFoodList();
                                AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                            } else {
                                AppContext.shopCarDataInputPort.addFood(entity);
                                AppContext.shopCarDataInputPort.updateFoodList();
                                AppContext.shopHomeInputPort.foodListNotifyDataChange();
                            }
                            // Only this row is refreshed here, which recounts the package entries
                            // through the bind path.
                            notifyItemChanged(position);
                        }
                    });
                    return;
                }
                //商品数量增加
                startLocation = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                // The start coordinates are window-relative, matching the window coordinates read
                // from animEndView in setAnim.
                v.getLocationInWindow(startLocation);//这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                ball = new ImageView(mContext);// ball是动画的图片
                ball.setImageResource(R.mipmap.store_icon_add_1);// 设置ball的图片
                setAnim(ball, startLocation);// 开始执行动画

                // The step is 0.5 when halfEnable is 1, otherwise 1, and it is applied to spec 0
                // only, since multi-spec foods returned earlier.
                foodsEntity.specList.get(0).num = foodsEntity.specList.get(0).num + (foodsEntity.halfEnable == 1 ? 0.5 : 1);
                // The entity is added to the cart only on the tap that first makes it non-zero:
                // from 0 that is 0.5 for half-enabled foods or 1 otherwise. Later taps only ask
                // the cart to refresh its list.
                if (foodsEntity.specList.get(0).num == 0.5 || (foodsEntity.specList.get(0).num == 1 && foodsEntity.halfEnable != 1)) {
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.addFood(foodsEntity);
                    } else {
                        AppContext.shopCarDataInputPort.addFood(foodsEntity);
                    }
                } else {
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.updateFoodList();
                    } else {
                        AppContext.shopCarDataInputPort.updateFoodList();
                    }
                }
                // The whole list is redrawn, so the count, the reduce button and the add limit are
                // all re-evaluated.
                notifyDataSetChanged();
            } else if (v.getId() == R.id.iv_item_foods_list_reduce) {
                // This blocks the change if two cart entries share this food's foodId.
                if (foodsEntity.specList.size() > 1) {
                    // The scan looks for any two cart entries that share this food's id, since the
                    // row cannot tell which spec to reduce.
                    List<ZysFoodVoListEntity> list;
                    if (isBatch) {
                        list = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        list = AppContext.shopCarDataInputPort.getShopCarList();
                    }
                    // The outer index walks forward and the inner one walks backward from the end,
                    // so every pair is compared once.
                    for (int i = 0; i < list.size(); i++) {
                        for (int i1 = list.size() - 1; i1 > i; i1--) {
                            if (list.get(i).foodId == foodsEntity.foodId && list.get(i).foodId == list.get(i1).foodId) {
                                Utils.showToast("多规格菜请前往购物车删除");
                                return;
                            }
                        }
                    }

                }
                if (foodsEntity.isPackageEnable()) {
                    // More than one package entry must be removed from the cart screen; with
                    // exactly one, that entry is removed here.
                    if (foodsEntity.getNum() > 1) {
                        Utils.showToast("规则套餐请前往购物车删除");
                        return;
                    }
                    List<ZysFoodVoListEntity> list;
                    if (isBatch) {
                        list = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        list = AppContext.shopCarDataInputPort.getShopCarList();
                    }
                    // Scans from the end and removes only the last package entry with this foodId,
                    // directly from the list the cart port returned.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        ZysFoodVoListEntity foods = list.get(i);
                        if (foods.isPackageEnable() && foods.foodId == foodsEntity.foodId) {
                            list.remove(i);
                            break;
                        }
                    }
                    // No notifyDataSetChanged here; the home list refresh and the recount in
                    // onBindViewHolder are relied on to update the shown count.
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.updateFoodList();
                        AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                    } else {
                        AppContext.shopCarDataInputPort.updateFoodList();
                        AppContext.shopHomeInputPort.foodListNotifyDataChange();
                    }
                    return;
                }

                // Picks the last spec whose count is above 0, and falls back to spec 0 when none
                // is.
                int index = 0;
                for (int i = 0; i < foodsEntity.specList.size(); i++) {
                    if (foodsEntity.specList.get(i).num > 0) {
                        index = i;
                    }
                }
                //减少最后一个数量大于0的规格的数量
                foodsEntity.specList.get(index).num = foodsEntity.specList.get(index).num - (foodsEntity.halfEnable == 1 ? 0.5 : 1);
                // Only the cart list is refreshed; the cart entry itself is not removed here, even
                // when the count reaches 0.
                if (isBatch) {
                    AppContext.batchShopCarDataInputPort.updateFoodList();
                } else {
                    AppContext.shopCarDataInputPort.updateFoodList();
                }
                notifyDataSetChanged();
            } else {
                // In buffet mode a row click is ignored.
                if (isBuffet) {
                    return;
                }
                // An open shop shows the cart's detail view; otherwise FoodDetailPiece is pushed
                // onto AppContext.box with the reserve, batch and scene flags.
                if (shopOpenBooking) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(foodsEntity);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(foodsEntity);
                    }
                } else
                    AppContext.box.add(new FoodDetailPiece(foodsEntity, null, canReserve, isBatch,shopScene));
            }
        }
    };

    /**
     * Builds a fresh layer on the decor view, puts the ball at the start coordinates, and animates
     * it toward animEndView. The layer is removed when the animation ends.
     */
    private void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final ViewGroup layer = anim_mask_layout;
        // The parent is kept here so that the end listener can remove this layer even after
        // anim_mask_layout points at a newer one.
        final ViewGroup layerParent = (ViewGroup) layer.getParent();

        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];//存储动画结束位置的X、Y坐标
        // Only the vertical end coordinate of animEndView is used. The horizontal move is fixed by
        // the start position, so the ball always lands near x = 40; a start x of 300 gives endX =
        // -260.
        animEndView.getLocationInWindow(endLocation);

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // The vertical distance can be negative when animEndView sits above the button, and then
        // the ball moves up.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        // The horizontal move is linear while the vertical one accelerates, and their sum makes a
        // curved path.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the 400 ms duration set on the
        // set applies to both moves.
        final AnimationSet set = new AnimationSet(false);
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
                // The ball is made visible only when the animation starts, so it does not flash at
                // the start spot beforehand.
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The ball is hidden when the animation ends, and its layer is then removed from
                // the decor view.
                v.setVisibility(View.GONE);
                set.cancel();
                animation.cancel();
                // The removal is posted rather than done at once, so the layer is not removed from
                // the decor view while its animation callback is still running.
                layerParent.post(() -> layerParent.removeView(layer));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Each call adds a new full-screen transparent LinearLayout to the window's decor view, so
        // the ball can move over any part of the screen.
        ViewGroup rootView = (ViewGroup) AppContext.window.getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Every layer gets the same fixed id, Integer.MAX_VALUE.
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param vg       动画层
     * @param view     小球
     * @param location 小球的坐标
     * @Description: 设置小球在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // The ball is placed by setting its left and top margins to the window coordinates inside
        // the full-screen layer; the view was already added in setAnim, and only its layout params
        // are replaced here.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Takes effect on the next bind, since it sends no change notification.
     */
    public void setShopOpenBooking(boolean shopOpenBooking) {
        this.shopOpenBooking = shopOpenBooking;
    }

    /**
     * Sets buffet mode; like the booking flag, it is applied only when rows are bound again.
     */
    public void isBuffet(boolean isBuffet) {
        this.isBuffet = isBuffet;
    }

    /**
     * Empties both the flat list and the categories, leaving only the footer row.
     */
    public void clearFoodList() {
        mFoodList.clear();
        mFoodMenuList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live flat list, so changes made by a caller show up in the adapter.
     */
    public List<ZysFoodVoListEntity> getFoodList() {
        return mFoodList;
    }

    /**
     * Replaces only the flat list. The categories used by getSortType and the headers are left as
     * they were, and no change notification is sent.
     */
    public void setFoodList(List<ZysFoodVoListEntity> foodList) {
        mFoodList.clear();
        mFoodList.addAll(foodList);
    }

    /**
     * Keyed by foodId as a string. A food with no entry shows no sales text.
     */
    public Map<String, DishMonthSalesDto> salesMap = new HashMap<>();
}
