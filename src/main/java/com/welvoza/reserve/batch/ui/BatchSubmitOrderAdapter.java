/*
 * Shows a batch of pre-orders in a grouped RecyclerView. Each ShopCarDataEntity in the held list
 * is one group, and every group has a header, a footer and one child row per entry in its
 * dataList. The header shows the order index and booking info. Each child row shows one food with
 * its quantity, price and spec or package contents. The footer sums quantities and shows the order
 * amount. When the nutrition switch is on, the footer also merges nutrition lists into a calorie
 * figure and a tap target. A single NumberFormat, capped at two fraction digits, formats every
 * quantity.
 */
package com.welvoza.reserve.batch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.nutrition.ui.NutritionShowPiece;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.utils.DateTool;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BatchSubmitOrderAdapter extends GroupedRecyclerViewAdapter {
    private List<ShopCarDataEntity> mList;
    /**
     * Shared by footer and child binding; the constructor limits it to two fraction digits, so 3.0
     * prints as "3" and 2.5 as "2.5".
     */
    private NumberFormat format = NumberFormat.getInstance();

    public BatchSubmitOrderAdapter(Context context, List<ShopCarDataEntity> list) {
        super(context);
        this.mList = list;
        this.format.setMaximumFractionDigits(2);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes dataList is non-null for every group.
        return mList.get(groupPosition).dataList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.batch_submit_order_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.batch_submit_order_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_order_details_food;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        // groupPosition is zero-based, so the first group reads "预订单 1".
        holder.setText(R.id.tv_header_hint, String.format("预订单 %s", groupPosition + 1));
        holder.setText(R.id.tv_header_name, String.format("预约日期: %s  %s  %s", DateTool.formatYMDStrToYMDEStr(entity.bookingDate), entity.dinnerTypeName, entity.bookingType));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity entity = mList.get(groupPosition);
        double total = 0;
        // Sums num over every spec of every item, packages included, while child rows show
        // packages as x1.
        for (ZysFoodVoListEntity item : entity.dataList) {
            for (FoodSpecListEntity spec : item.specList)
                total += spec.num;
        }

        // total is a double, so it goes through the shared formatter, for example "x3".
        holder.setText(R.id.tv_submit_order_dish_total_count, String.format("x%s", format.format(total)));
        // order_amount is printed directly with two decimals, for example 12.5 becomes "¥12.50".
        holder.setText(R.id.tv_batch_submit_order_footer, String.format("¥%.2f", entity.order_amount));

        if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
            // Collects one nutrition list per contributing food, weighted by its quantity, to be
            // merged below.
            List<List<FoodNutritionEntity>> tempList = new ArrayList<>();
            for (int i = 0; i < entity.dataList.size(); i++) {
                ZysFoodVoListEntity item = entity.dataList.get(i);
                if (item.items != null && item.items.size() > 0) {
                    for (FoodItemsEntity subOrderItem : item.items) {
                        // Fixed packages count each sub-item by foodNum and skip zero-quantity
                        // ones; optional packages always add each sub-item weighted by itemCnt.
                        if (item.isPackageEnable()) {
                            if (subOrderItem.foodNum > 0) {
                                tempList.add(subOrderItem.ConvertToNutritionList(subOrderItem.foodNum));
                            }
                        } else {
                            //可选套餐按子项个数 itemCnt 统计
                            tempList.add(subOrderItem.ConvertToNutritionList(subOrderItem.itemCnt));
                        }
                    }
                } else {
                    // Single dishes use only the first spec and its num; an empty specList would
                    // throw here.
                    tempList.add(item.specList.get(0).ConvertToNutritionList(item.specList.get(0).num));
                }
            }

            List<FoodNutritionEntity> foodNutritionList = new ArrayList<>();
            if (tempList.size() > 0) {
                // The first list becomes the accumulator, and its entities are changed in place by
                // the merge below.
                foodNutritionList = tempList.get(0);
                tempList.remove(0);

                if (tempList.size() > 0) {
                    // For each nutrient in the first list, adds the first same-named entry from
                    // every other list. For example, 热量 100 plus 热量 50 gives 150. Nutrients
                    // missing from the first list are never counted.
                    for (FoodNutritionEntity tempItem : foodNutritionList) {
                        for (List<FoodNutritionEntity> tempItem2 : tempList) {
                            for (FoodNutritionEntity tempItem3 : tempItem2) {
                                if (tempItem.nutritionName.equals(tempItem3.nutritionName)) {
                                    tempItem.nutritionContent = tempItem.nutritionContent.add(tempItem3.nutritionContent);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Calories are found by the name "热量". If that nutrient is missing or sums to
                // zero, "--" is shown.
                BigDecimal reliang = new BigDecimal(0);
                for (FoodNutritionEntity tempItem : foodNutritionList) {
                    if (tempItem.nutritionName.equals("热量")) {
                        reliang = tempItem.nutritionContent;
                        break;
                    }
                }
                if (reliang.compareTo(BigDecimal.ZERO) == 0) {
                    holder.setText(R.id.tv_batch_submit_order_dish_nutrition_reliang, "--");
                } else {
                    // For example, a merged value of 150 shows "150千卡".
                    holder.setText(R.id.tv_batch_submit_order_dish_nutrition_reliang, reliang.toString() + "千卡");
                }
            } else {
                holder.setText(R.id.tv_batch_submit_order_dish_nutrition_reliang, "--");
            }

            // A final copy lets the anonymous listener capture the list; when no food contributed,
            // the tap shows an empty list.
            final List<FoodNutritionEntity> finalFoodNutritionList = foodNutritionList;
            holder.get(R.id.cl_batch_submit_order_dish_nutrition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext.box.add(new NutritionShowPiece(finalFoodNutritionList));
                }
            });
        } else {
            // With the switch off the nutrition row is hidden and no click listener is set.
            holder.setVisible(R.id.cl_batch_submit_order_dish_nutrition, false);
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ZysFoodVoListEntity data = mList.get(groupPosition).dataList.get(childPosition);
        TextView tvFoodName = (TextView) holder.get(R.id.tv_item_order_details_food_name);
        TextView tvFoodCount = (TextView) holder.get(R.id.tv_item_order_details_food_count);
        TextView tvFoodPrice = (TextView) holder.get(R.id.tv_item_order_details_food_price);
        TextView tvFoodDetails = (TextView) holder.get(R.id.tv_item_order_details_food_details);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvFoodName.getLayoutParams();
        // setMargins takes pixels, so this is a 10 px start margin, reapplied on every bind
        // because holders are recycled.
        params.setMargins(10, 0, 0, 0);
        tvFoodName.setLayoutParams(params);

        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) tvFoodDetails.getLayoutParams();
        params1.setMargins(10, 0, 0, 0);
        tvFoodDetails.setLayoutParams(params1);

        tvFoodName.setText(data.foodName);

        String countString;
        double num;

        // Packages always display x1, whatever their spec num.
        if (data.isPackageEnable()) {
            num = 1;
        } else {
            num = data.specList.get(0).num;
        }
        countString = String.format("x%s", format.format(num));
        tvFoodCount.setText(countString);

        // Multiplies, floors, then divides by 100. For example, foodPrice 1250 with num 2 gives
        // floor(2500)/100 = 25.0, shown as "￥25.00".
        double price = Math.floor(data.foodPrice * num) / 100;
        tvFoodPrice.setText(String.format("￥%.2f", price));

        String details = "";
        //套餐
        if (data.items != null && data.items.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (FoodItemsEntity subOrder : data.items) {
                if (data.isPackageEnable()) {
                    if (subOrder.foodNum > 0) {
                        // Each sub-item is appended as "name(spec) x n，", and sub-items with zero
                        // foodNum are left out.
                        sb.append(subOrder.foodName).append("(").append(subOrder.specName).append(")").append(" x ").append(format.format(subOrder.foodNum)).append("，");
                    }
                } else {
                    sb.append(subOrder.foodName).append("(").append(subOrder.specName).append(")").append(" x ").append(format.format(subOrder.itemCnt)).append("，");
                }
            }
            String temp = sb.toString();
            if (temp.length() > 0) {
                // Drops the trailing full-width comma; if nothing was appended, details stays
                // empty.
                sb = sb.delete(temp.length() - 1, temp.length());
                temp = sb.toString();
                details = temp;
            }

        } else {
            //单品
            details = data.specList.get(0).specName;
        }
        tvFoodDetails.setText(details);
        // Collapses the detail line when it is empty or null, and restores it otherwise, since
        // recycled holders may carry the other state.
        if (TextUtils.isEmpty(details)) {
            tvFoodDetails.setVisibility(View.GONE);
        } else {
            tvFoodDetails.setVisibility(View.VISIBLE);
        }
    }
}
