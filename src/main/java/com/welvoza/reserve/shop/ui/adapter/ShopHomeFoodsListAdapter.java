/*
 * Shows a shop's dishes as one flat RecyclerView list grouped under sticky category headers, with
 * a footer row at the end, and lets the user change how many of each dish are in the cart.
 * setCategoryList flattens the category list into the item list, and getSortType maps a flat
 * position back to its category for the headers. Binding a row reads the cart ports in AppContext
 * and the sales map to fill price, limits, count and sales. Plus, minus, the count field and row
 * taps change the first spec's num, update the regular or batch cart (chosen by isBatch) and play
 * a fly-to-cart animation on a layer added to the window's decor view.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.pay.model.FoodsMenuItemData;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.FoodDetailPiece;
import com.welvoza.reserve.shop.ui.KeyBoardNumberPiece;
import com.welvoza.reserve.shop.ui.PackageSelectPager;
import com.welvoza.reserve.utils.DoubleFormatter;
import com.welvoza.reserve.utils.Utils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   :商铺首页菜品列表适配器
 */

public class ShopHomeFoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * View type for a dish row; every position except the last uses it.
     */
    private final int NORMAL = 0;
    /**
     * View type for the footer row, which always takes the last position.
     */
    private final int FOOT_VIEW = 1;
    /**
     * Flat list of dishes, built by concatenating each category's foods in category order; adapter
     * positions index into it directly.
     */
    private List<ZysFoodVoListEntity> mFoodList = new ArrayList<>();
    /**
     * Categories in display order; headers and getSortType read their item counts, so they must
     * match how mFoodList was built.
     */
    private List<FoodsMenuItemData> mFoodMenuList = new ArrayList<>();
    /**
     * When false, rows hide the plus and minus buttons and the count, and tapping a row opens
     * FoodDetailPiece instead of the cart's detail view.
     */
    private boolean shopOpenBooking = true;
    /**
     * 自助餐模式，不显示价格和数量控件
     */
    private boolean isBuffet = false;
    /**
     * Compared with "2" and "3" in binding; either value hides the price, monthly sales and rating
     * on every row.
     */
    public String shopScene;

    /**
     * Target whose window y position sets the vertical end point of the add animation.
     */
    private View animEndView;
    /**
     * Selects the batch cart, batch cart-view and batch home ports in AppContext instead of the
     * regular ones.
     */
    boolean isBatch;
    /**
     * Only forwarded to FoodDetailPiece when booking is closed.
     */
    private boolean canReserve;
    private DoubleFormatter doubleFormatter;

    /**
     * setCategoryList runs before the other fields are assigned, but it only touches the two lists
     * and notifies.
     */
    public ShopHomeFoodsListAdapter(Context context, List<FoodsMenuItemData> foodMenuList, View animEndView, boolean canReserve, boolean isBatch, String shopScene) {
        mContext = context;
        setCategoryList(foodMenuList);
        this.animEndView = animEndView;
        this.canReserve = canReserve;
        this.isBatch = isBatch;
        this.shopScene = shopScene;
        doubleFormatter = new DoubleFormatter();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Chooses the layout from the type given by getItemViewType: a dish row or the footer.
        switch (i) {
            case NORMAL:
                return onCreateNormalViewHolder(viewGroup);

            case FOOT_VIEW:
                return onCreateFootViewHolder(viewGroup);

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds one to the food count, so the last position is the footer and
        // positions 0..size-1 map one-to-one onto mFoodList.
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        }
        return NORMAL;
    }

    /**
     * 菜品的
     *
     * @param viewGroup
     * @return
     */
    private FoodsViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_foods_list, viewGroup, false);
        return new FoodsViewHolder(view);
    }

    /**
     * 底部的view
     *
     * @param viewGroup
     * @return
     */
    private EmptyViewHolder onCreateFootViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_foot_list, viewGroup, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Only dish rows are bound; the footer needs no data.
        if (getItemViewType(position) == NORMAL) {
            final ZysFoodVoListEntity entity = mFoodList.get(position);
            FoodsViewHolder holder = ((FoodsViewHolder) viewHolder);
            holder.mTvFoodName.setText(entity.foodName);

            holder.mIvPackageIcon.setVisibility(entity.foodType == 2 ? View.VISIBLE : View.GONE);
            // Shows the lowest spec price, stored in cents. For example, specs of 1280 and 990
            // give "￥9.90". The loop assumes specList has at least one entry.
            int calFoodPrice = entity.specList.get(0).specPrice;
            for (int i = 0; i < entity.specList.size(); i++) {
                FoodSpecListEntity specListEntity = entity.specList.get(i);
                if (calFoodPrice > specListEntity.specPrice) {
                    calFoodPrice = specListEntity.specPrice;
                }
            }
            holder.mTvFoodPrice.setText(String.format("￥%.2f", calFoodPrice / 100.0));
            // An empty URL or one containing a space falls back to the bundled dish picture;
            // otherwise the URL is directory + picUrl plus an image-processing style parameter.
            if (TextUtils.isEmpty(entity.picUrl) || entity.picUrl.contains(" ")) {
                holder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
            } else {
                AppContext.imageLoader.loadImage(holder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", entity.directory, entity.picUrl));
            }

            // Booking off for the dish or the shop hides both buttons and clears the count. The
            // minus button and count are set again below from the dish's num.
            if (!entity.canBooking || !shopOpenBooking) {
                holder.mIvNumReduce.setVisibility(View.INVISIBLE);
                holder.mTvFoodNum.setText("");
                holder.mIVNumAdd.setVisibility(View.INVISIBLE);
            } else {
                holder.mIVNumAdd.setVisibility(View.VISIBLE);
            }

            //规则套餐 的数量
            if (entity.isPackageEnable()) {
                int foodNumInShopCar = 0;
                List<ZysFoodVoListEntity> shopCarList = isBatch ? AppContext.batchShopCarDataInputPort.getShopCarList() : AppContext.shopCarDataInputPort.getShopCarList();
                for (int i = 0; i < shopCarList.size(); i++) {
                    ZysFoodVoListEntity foodVoListEntity = shopCarList.get(i);
                    if (foodVoListEntity.foodId == entity.foodId){
                        foodNumInShopCar++;
                    }
                }
                entity.specList.get(0).num = foodNumInShopCar;
            }

            boolean isReserved = entity.isReserved == 1;
            boolean isPerReserved = entity.isPerReserved == 1;

            //个人限购，且商品限量
            boolean nodisEnable = (isReserved && isPerReserved && entity.getNum() >= Math.min(entity.foodAvailableNum, entity.persionalAvailableNum)) ||
                    (isReserved && entity.getNum() >= entity.foodAvailableNum) ||
                    (isPerReserved && entity.getNum() >= entity.persionalAvailableNum);
            holder.mIVNumAdd.setEnabled(!nodisEnable);

            //1.个人限购、商品限量  2.只有个人限购 3.只有商品限量
            boolean canBuy = entity.isPerReserved == 1 || entity.isReserved == 1;
            if (!canBuy) {
                holder.mTvLimit.setVisibility(View.GONE);
                holder.mTvLimitHint.setVisibility(View.GONE);
            } else {
                holder.mTvLimitHint.setVisibility(View.VISIBLE);
                holder.mTvLimit.setVisibility(View.VISIBLE);
                String limit = "";
                if (isPerReserved && isReserved) {
                    if (entity.foodAvailableNum <= 0) {
                        limit = "已售罄";
                    } else {
                        limit = String.format("剩余%s份 限购%s份", NumberFormat.getInstance().format(entity.foodAvailableNum), NumberFormat.getInstance().format(entity.persionalAvailableNum));
                    }
                } else if (isReserved) {
                    if (entity.foodAvailableNum <= 0) {
                        limit = "已售罄";
                    } else {
                        limit = String.format("剩余%s份", NumberFormat.getInstance().format(entity.foodAvailableNum));
                    }
                } else {
                    limit = String.format("限购%s份", NumberFormat.getInstance().format(entity.persionalAvailableNum));
                }
                holder.mTvLimit.setText(limit);
            }

            // The count and minus button show only for a positive num while booking is open for
            // both dish and shop, matching the hiding done above.
            if (entity.getNum() <= 0 || !entity.canBooking || !shopOpenBooking) {
                holder.mTvFoodNum.setText("");
                holder.mIvNumReduce.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvFoodNum.setText(NumberFormat.getInstance().format(entity.getNum()));
                holder.mIvNumReduce.setVisibility(View.VISIBLE);
            }
            // Tapping the count opens a numeric keypad seeded with the first spec's num. Packages
            // and closed booking ignore the tap.
            holder.mTvFoodNum.setOnClickListener(v -> {
                if (entity.isPackageEnable() || !entity.canBooking || !shopOpenBooking){
                    return;
                }
                Boxes.getInstance().getBox(0).add(new KeyBoardNumberPiece(String.valueOf((int) entity.specList.get(0).num)), new ResultCallback<GuiPiece>() {
                    @Override
                    public void onResult(Result result, GuiPiece guiPiece) {
                        if (result == Result.OK) {
                            String inputNum = ((KeyBoardNumberPiece) guiPiece).result;
                            int num = 0;
                            // Empty input means zero. Otherwise the value is clamped to the
                            // smaller of the first spec's stock and personal limit; for example,
                            // 10 with stock 8 and limit 4 becomes 4.
                            if (!TextUtils.isEmpty(inputNum)) {
                                num = Integer.parseInt(inputNum);
                            }
                            //个人限购和商品限量取最小值
                            if (num > Math.min(entity.specList.get(0).foodAvailableNum, entity.specList.get(0).persionalAvailableNum)) {
                                num = (int) Math.min(entity.specList.get(0).foodAvailableNum, entity.specList.get(0).persionalAvailableNum);
                            }
                            // No change means nothing to update. A previous value of 0 marks a new
                            // cart entry, and a new value of 0 marks a removal; any other change
                            // only refreshes the cart.
                            if (entity.specList.get(0).num == num) {
                                return;
                            }
                            boolean isAdd = false;
                            boolean isRemove = false;
                            if (entity.specList.get(0).num == 0) {
                                isAdd = true;
                            } else if (num == 0) {
                                isRemove = true;
                            }
                            // Dishes with several specs cannot be set by one number, so the detail
                            // view opens and the typed value is dropped.
                            if (entity.specList.size() > 1) {
                                if (isBatch) {
                                    AppContext.batchShopCarInputPort.showBatchFoodDetailView(entity);
                                } else {
                                    AppContext.shopCarInputPort.showFoodDetailView(entity);
                                }
                                return;
                            }
                            if (entity.isPackageEnable()){
                                AppContext.box.add(new PackageSelectPager(entity,false), (result1, guiPiece1) -> {
                                    if (result1 == Result.OK){
                                        ZysFoodVoListEntity selectPackage = entity.copyEntity();
                                        //初次加入购物车
                                        selectPackage.specList.get(0).num = 1;
                                        if (isBatch){
                                            AppContext.batchShopCarDataInputPort.addFood(selectPackage);
                                            AppContext.batchShopCarDataInputPort.updateFoodList();
                                            AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                                        }else{
                                            AppContext.shopCarDataInputPort.addFood(selectPackage);
                                            AppContext.shopCarDataInputPort.updateFoodList();
                                            AppContext.shopHomeInputPort.foodListNotifyDataChange();
                                        }
                                        notifyItemChanged(position);
                                    }
                                });
                                return;
                            }

                            // The animation starts from the count view's window position before
                            // the cart is changed.
                            startLocation = new int[2];
                            v.getLocationInWindow(startLocation);
                            ball = new ImageView(mContext);
                            ball.setImageResource(R.mipmap.store_icon_add_1);
                            setAnim(ball, startLocation);

                            entity.specList.get(0).num = num;
                            if (isAdd) {
                                if (isBatch) {
                                    AppContext.batchShopCarDataInputPort.addFood(entity);
                                } else {
                                    AppContext.shopCarDataInputPort.addFood(entity);
                                }
                            } else if (isRemove) {
                                if (isBatch) {
                                    AppContext.batchShopCarDataInputPort.removeFood(entity);
                                } else {
                                    AppContext.shopCarDataInputPort.removeFood(entity);
                                }
                            } else {
                                if (isBatch) {
                                    AppContext.batchShopCarDataInputPort.updateFoodList();
                                } else {
                                    AppContext.shopCarDataInputPort.updateFoodList();
                                }
                            }
                            // A full refresh is used because the cart change can affect other rows
                            // that show the same food.
                            notifyDataSetChanged();
                        }
                    }
                });
            });

            // The position is stored on each clickable view under item_click_foods; mClick reads
            // it back to find the entity, so it must be reset on every bind.
            holder.itemView.setTag(R.id.item_click_foods, position);
            holder.itemView.setOnClickListener(mClick);

            holder.mIvNumReduce.setTag(R.id.item_click_foods, position);
            holder.mIvNumReduce.setOnClickListener(mClick);

            holder.mIVNumAdd.setTag(R.id.item_click_foods, position);
            holder.mIVNumAdd.setOnClickListener(mClick);

            // The marker for multiple specs is hidden in buffet mode, and so are the price and the
            // quantity controls.
            holder.mLabelUp.setVisibility(entity.specList.size() > 1 ? View.VISIBLE : View.GONE);
            if (isBuffet) {
                holder.mLabelUp.setVisibility(View.GONE);
            }
            holder.mNumController.setVisibility(isBuffet ? View.GONE : View.VISIBLE);
            holder.mTvFoodPrice.setVisibility(isBuffet ? View.GONE : View.VISIBLE);

            // Sales are looked up by the foodId as a string. A good rate above 0 is a fraction
            // shown as a percent, so 0.95 is formatted from 95. With no entry, both texts are
            // cleared so a recycled row shows nothing stale.
            DishMonthSalesDto dishMonthSales = salesMap.get(String.valueOf(entity.foodId));
            if (dishMonthSales != null) {
                holder.monthSales.setText("月售" + doubleFormatter.formatWithoutZeroWithPrecision(dishMonthSales.foodCount, 2));
                holder.applauseRate.setText(dishMonthSales.goodRate > 0 ? "好评率" + doubleFormatter.formatWithoutZeroWithPrecision(dishMonthSales.goodRate * 100, 2) + "%" : "暂无评价");
            } else {
                holder.monthSales.setText("");
                holder.applauseRate.setText("");
            }

            if ("3".equals(shopScene) || "2".equals(shopScene)) {
                holder.monthSales.setVisibility(View.GONE);
                holder.mTvFoodPrice.setVisibility(View.GONE);
                holder.applauseRate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Monthly sales per dish, keyed by String.valueOf(foodId); filled from outside and read only
     * while binding.
     */
    public Map<String, DishMonthSalesDto> salesMap = new HashMap<>();

    /**
     * Header holder whose itemView is the TextView itself.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foods_list_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        // The header reads "name(count)", with the count being the number of foods in the category
        // found by getSortType.
        tv.setText(String.format("%s(%s)", mFoodMenuList.get(getSortType(position)).mItemName, mFoodMenuList.get(getSortType(position)).mFoodsList.size()));
        tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public long getHeaderId(int position) {
        // The category index is the header id, so neighbouring rows of the same category share one
        // sticky header. The footer gets the last category's id.
        return getSortType(position);
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById.
     */
    private class FoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvLimitHint;
        private TextView mTvLimit;
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvFoodPrice;
        private ImageView mIvNumReduce;
        private ImageView mIVNumAdd;
        private TextView mTvFoodNum;
        private TextView mLabelUp;
        private View mNumController;
        private TextView monthSales;
        private final ImageView mIvPackageIcon;
        private TextView applauseRate;

        public FoodsViewHolder(View itemView) {
            super(itemView);

            mTvFoodName = (TextView) itemView.findViewById(R.id.iv_item_food_list_name);
            mTvLimitHint = (TextView) itemView.findViewById(R.id.tv_item_food_list_limit_hint);
            mTvLimit = (TextView) itemView.findViewById(R.id.tv_item_food_list_limit);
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


    @Override
    public int getItemCount() {
        return mFoodList.size() + 1;
    }

    /**
     * Copies the categories, then rebuilds the flat list by appending each category's foods in
     * order; getSortType and the headers rely on that order.
     */
    public void setCategoryList(List<FoodsMenuItemData> foodMenuList) {
        mFoodMenuList.clear();
        mFoodMenuList.addAll(foodMenuList);
        mFoodList.clear();
        for (int x = 0; x < mFoodMenuList.size(); x++) {
            mFoodList.addAll(mFoodMenuList.get(x).mFoodsList);
        }
        notifyDataSetChanged();
    }


    public List<FoodsMenuItemData> getCategoryList() {
        return mFoodMenuList;
    }

    /**
     * 根据选项的顺序来判断位置
     *
     * @param position
     * @return
     */
    public int getSortType(int position) {
        // cnt holds the flat index of the last food in the categories counted so far, and the loop
        // stops at the first category whose last index reaches the position. With sizes [3, 2],
        // position 2 gives 0 and position 3 gives 1. The footer position 5 also gives 1, because
        // the loop runs out of categories. With no categories it returns -1.
        int cnt = -1;
        int x = 0;
        while (x < mFoodMenuList.size() && position >= cnt + 1) {
            cnt += mFoodMenuList.get(x).mFoodsList.size();
            x++;
        }
        return x - 1;
    }


    /**
     * Shared listener for the plus button, the minus button and the row itself; the clicked view's
     * id tells which one, and the tag gives the list position.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            int index = (int) view.getTag(R.id.item_click_foods);
            final ZysFoodVoListEntity entity = mFoodList.get(index);
            if (view.getId() == R.id.iv_item_foods_list_add) {
                // A dish with several specs always goes to the detail view to pick a spec. A
                // package opens the package picker, and each confirmed pick adds a separate copy
                // with num 1.
                if (entity.specList.size() > 1) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(entity);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(entity);
                    }
                    return;
                }
                if (entity.isPackageEnable()){
                    AppContext.box.add(new PackageSelectPager(entity,false), (result, piece) -> {
                        if (result == Result.OK){
                            ZysFoodVoListEntity selectPackge = entity.copyEntity();
                            selectPackge.specList.get(0).num = 1;
                            if (isBatch){
                                AppContext.batchShopCarDataInputPort.addFood(selectPackge);
                                AppContext.batchShopCarDataInputPort.updateFoodList();
                                AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                            } else {
                                AppContext.shopCarDataInputPort.addFood(selectPackge);
                                AppContext.shopCarDataInputPort.updateFoodList();
                                AppContext.shopHomeInputPort.foodListNotifyDataChange();
                            }
                            notifyItemChanged(index);
                        }
                    });
                    return;
                }
                startLocation = new int[2];
                view.getLocationInWindow(startLocation);
                ball = new ImageView(mContext);
                ball.setImageResource(R.mipmap.store_icon_add_1);
                setAnim(ball, startLocation);
                // Half portions step by 0.5, otherwise by 1.
                double add = entity.halfEnable == 1 ? 0.5 : 1;
                entity.specList.get(0).num += add;

                // && binds tighter than ||, so this is true only on the first add: 0 to 0.5 for
                // half portions, or 0 to 1 for whole ones. That adds the entity to the cart. Later
                // adds, such as 0.5 to 1.0 for a half-portion dish, only refresh the cart.
                if (entity.specList.get(0).num == 0.5 || entity.specList.get(0).num == 1 && entity.halfEnable != 1) {
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.addFood(entity);
                    } else {
                        AppContext.shopCarDataInputPort.addFood(entity);
                    }
                } else {
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.updateFoodList();
                    } else {
                        AppContext.shopCarDataInputPort.updateFoodList();
                    }
                }
                notifyDataSetChanged();

            } else if (view.getId() == R.id.iv_item_foods_list_reduce) {
                if (entity.specList.size() > 1) {
                    //多规格
                    List<ZysFoodVoListEntity> shopCarList;
                    if (isBatch) {
                        shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
                    }

                    // Compares every pair of cart entries. If two share this food's foodId, removal
                    // here is refused and the user is sent to the cart.
                    for (int i = 0; i < shopCarList.size(); i++) {
                        for (int j = (shopCarList.size() - 1); j > i; j--) {
                            if (shopCarList.get(i).foodId == entity.foodId && shopCarList.get(i).foodId == shopCarList.get(j).foodId) {
                                Utils.showToast("多规格菜请前往购物车删除");
                                return;
                            }
                        }
                    }


                }
                // A package shown with more than one copy in the cart must be removed from the
                // cart. With a single copy, the last matching package entry is removed from the
                // cart list directly, then the cart and home list are refreshed through their
                // ports.
                if (entity.isPackageEnable()){
                    if (entity.getNum() > 1){
                        Utils.showToast("规则套餐请前往购物车删除");
                        return;
                    }
                    //单套餐
                    List<ZysFoodVoListEntity> shopCarList;
                    if (isBatch) {
                        shopCarList = AppContext.batchShopCarDataInputPort.getShopCarList();
                    } else {
                        shopCarList = AppContext.shopCarDataInputPort.getShopCarList();
                    }
                    for (int i = shopCarList.size() - 1;i >= 0;i--){
                        ZysFoodVoListEntity shopCarListEntity = shopCarList.get(i);
                        if (shopCarListEntity.isPackageEnable() && shopCarListEntity.foodId == entity.foodId){
                            shopCarList.remove(i);
                            break;
                        }
                    }
                    if (isBatch) {
                        AppContext.batchShopCarDataInputPort.updateFoodList();
                        AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                    } else {
                        AppContext.shopCarDataInputPort.updateFoodList();
                        AppContext.shopHomeInputPort.foodListNotifyDataChange();
                    }
                    return;
                }
                // Removes one step, 0.5 or 1, the same step the add branch uses.
                double remove = entity.halfEnable == 1 ? 0.5 : 1;


                // 从最后一个数量大于0的规格扣减
                int maxIndex = 0;
                // If no spec has a positive num, maxIndex stays 0. For example, nums [1, 0, 2]
                // take the step from index 2.
                for (int i = 0; i < entity.specList.size(); i++) {
                    if (entity.specList.get(i).num > 0) {
                        maxIndex = i;
                    }
                }
                entity.specList.get(maxIndex).num -= remove;

                // The cart is only refreshed here, with no removeFood call, even when num reaches
                // 0.
                if (isBatch) {
                    AppContext.batchShopCarDataInputPort.updateFoodList();
                } else {
                    AppContext.shopCarDataInputPort.updateFoodList();
                }
                notifyDataSetChanged();
            } else {
                // A row tap does nothing in buffet mode. With booking open it shows the cart's
                // detail view, otherwise it pushes FoodDetailPiece with canReserve and shopScene.
                if (isBuffet) return;
                if (shopOpenBooking) {
                    if (isBatch) {
                        AppContext.batchShopCarInputPort.showBatchFoodDetailView(entity);
                    } else {
                        AppContext.shopCarInputPort.showFoodDetailView(entity);
                    }
                } else {
                    AppContext.box.add(new FoodDetailPiece(entity,null, canReserve,isBatch,shopScene));
                }
            }

        }
    };
    /**
     * Latest animation ball and its start position, reassigned before each add animation.
     */
    ImageView ball;
    int startLocation[];

    /**
     * Creates a fresh full-screen layer on the decor view, puts v in it at startLocation, then
     * moves it horizontally to x = 40 at a steady speed while it falls, speeding up, to the y of
     * animEndView over 400 ms, which gives a curved path. For example, a start of (600, 800) with
     * the end view at y 1700 gives dx -560 and dy 900.
     */
    final void setAnim(final View v, int startLocation[]) {

        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The ball goes into the layer before addViewToAnimLayout sets its margins.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final ViewGroup layer = anim_mask_layout;
        View animView = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] loc = new int[2];
        animEndView.getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        int endLocation[] = {x, y};
        int pointx = 0 - startLocation[0] + 40;
        int pointy = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, pointx, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, pointy);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(400);
        animView.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // Removal of the layer is posted rather than done inside the animation callback,
                // and the layer is taken from the local copy, since a later add may already have
                // replaced anim_mask_layout.
                layer.post(() -> ((ViewGroup) AppContext.window.getDecorView()).removeView(layer));

                set.cancel();
                animation.cancel();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * The layer for the most recent animation; each call to setAnim replaces it.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     * @return 创建layout
     */
    private ViewGroup createAnimLayout() {
        // A transparent, full-size LinearLayout is added straight onto the window's decor view so
        // the ball can move over every other view; it stays there until the animation ends.
        ViewGroup rootView = (ViewGroup) AppContext.window.getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    Context mContext;

    /**
     * @param view 动画图片
     * @return view
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {

        // Places the view at the window coordinates through its left and top margins inside the
        // full-screen layer, which starts at the window origin.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Changes the row states only after the caller notifies the adapter.
     */
    public void setShopOpenBooking(boolean shopOpenBooking) {
        this.shopOpenBooking = shopOpenBooking;
    }

    public void isBuffet(boolean isBuffet) {
        this.isBuffet = isBuffet;
    }

    /**
     * Empties both lists, leaving only the footer.
     */
    public void clearFoodList() {
        mFoodList.clear();
        mFoodMenuList.clear();
        notifyDataSetChanged();
    }

    public void setShopScene(String shopScene) {
        this.shopScene = shopScene;

    }

    public List<ZysFoodVoListEntity> getFoodList() {
        return mFoodList;
    }

    /**
     * Replaces only the flat list and does not notify. Headers and getSortType still read the
     * category sizes in mFoodMenuList.
     */
    public void setFoodList(List<ZysFoodVoListEntity> mFoodList) {
        this.mFoodList.clear();
        this.mFoodList.addAll(mFoodList);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they follow the row's place in the list rather than a
        // particular dish.
        return position;
    }
}
