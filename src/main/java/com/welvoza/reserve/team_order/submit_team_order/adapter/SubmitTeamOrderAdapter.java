/*
 * Shows the order being confirmed as groups, one per ShopCarDataEntity, each with a numbered
 * header giving the dining date, one child row per dish and an empty footer. The minus and plus
 * buttons change a dish's quantity in place, push the changed group to the AppContext batch ports,
 * then call the optional OnRefreshListener. Removing a dish's last unit deletes its row. A group
 * left empty is removed, and an empty list clears the batch shop car. The list passed in is kept
 * by reference and edited in place, so the caller sees these removals.
 */
package com.welvoza.reserve.team_order.submit_team_order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.utils.DateTool;

import java.text.NumberFormat;
import java.util.List;

/**
 * 确认下单的适配器
 */

public class SubmitTeamOrderAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Shows quantities with at most two fraction digits, so 1.5 shows as 1.5 and 2.0 as 2.
     */
    private NumberFormat format;
    private List<ShopCarDataEntity> mList;

    /**
     * Optional; called after every minus or plus click, once the data has been changed.
     */
    private OnRefreshListener refreshListener;

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public SubmitTeamOrderAdapter(Context context, List<ShopCarDataEntity> list) {
        super(context);
        format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        mList = list;
    }

    public void setContent(List<ShopCarDataEntity> list) {
        mList = list;
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        return R.layout.submit_team_order_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.submit_team_order_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.submit_team_order_adapter_food;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ShopCarDataEntity data = mList.get(groupPosition);
        // Orders are numbered from 1, so the first group shows order 1.
        holder.setText(R.id.tv_header_hint, String.format("预订单 %s", groupPosition + 1));
        holder.setText(R.id.tv_header_name, String.format("(就餐日期: %s  %s)",
                DateTool.formatYMDStrToYMDEStr(data.bookingDate),
                data.dinnerTypeName));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ShopCarDataEntity shopCarDataEntity = mList.get(groupPosition);
        ZysFoodVoListEntity entity = shopCarDataEntity.dataList.get(childPosition);
        //菜名
        TextView foodName = holder.get(R.id.tv_item_order_details_food_name);
        //菜的数量
        TextView countTv = holder.get(R.id.tv_item_order_details_food_count);
        //菜的总价格
        TextView foodPriceTv = holder.get(R.id.tv_item_order_details_food_price);
        //菜的规格
        TextView foodDetails = holder.get(R.id.tv_item_order_details_food_details);
        //数量减少
        ImageView cutView = holder.get(R.id.iv_item_order_details_foods_reduce);
        //数量增加
        ImageView addView = holder.get(R.id.iv_item_order_details_foods_add);
        //分割线
        View view = holder.get(R.id.view_order_detail_food_line);

        // The divider shows only under the last dish of each group except the final group, so
        // groups are separated without a trailing line at the bottom.
        view.setVisibility(View.GONE);
        if (childPosition == mList.get(groupPosition).dataList.size() - 1) {
            if (groupPosition != mList.size() - 1) {
                view.setVisibility(View.VISIBLE);
            }
        }

        foodName.setText(entity.foodName);

        //菜的数量
        double count;
        // A package row always counts as 1; the plus button adds each extra package as its own
        // row.
        if (entity.isPackageEnable()) {
            //套餐的菜数量为1
            count = 1;
        } else {
            count = entity.specList.get(0).num;
        }

        countTv.setText(String.format("%s", format.format(count)));

        // Minus shows only while one more step keeps the count above zero. Whole items need a
        // count over 1, half-step items a count over 0.5. Example: a half-step dish at 1 shows
        // minus, while a whole dish at 1 hides it.
        if (count > 1 || (entity.halfEnable == 1 && count > 0.5)) {
            cutView.setVisibility(View.VISIBLE);
        } else {
            cutView.setVisibility(View.INVISIBLE);
        }

        cutView.setOnClickListener(v -> {
            ShopCarDataEntity entity1 = mList.get(groupPosition);
            ZysFoodVoListEntity foodInfo = entity1.dataList.get(childPosition);
            // Steps down by 0.5 for half-step dishes and by 1 otherwise.
            foodInfo.specList.get(0).num = foodInfo.specList.get(0).num - (foodInfo.halfEnable == 1 ? 0.5 : 1);
            if (foodInfo.specList.get(0).num != 0 && !foodInfo.isPackageEnable()) {
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
            } else {
                // Package rows and dishes that reached zero are removed. The car port first gets
                // the copyEntity result, taken before the row is deleted. Then the dish, its
                // emptied group and, if nothing remains, the whole batch shop car are cleared.
                ShopCarDataEntity copy = mList.get(groupPosition).copyEntity();
                AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(copy);
                AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
                mList.get(groupPosition).dataList.remove(childPosition);
                if (mList.get(groupPosition).dataList.size() == 0) {
                    mList.remove(groupPosition);
                }
                if (mList.size() == 0) {
                    //清空购物车
                    AppContext.batchShopCarInputPort.clearBatchShopCarList();
                }
                // 刷新Home界面UI
                AppContext.batchShopHomeInputPort.foodListNotifyDataChange();
                // Positions shift after a removal, so the whole adapter is refreshed instead of a
                // single item.
                notifyDataChanged();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });

        addView.setOnClickListener(v -> {
            ShopCarDataEntity entity1 = mList.get(groupPosition);
            ZysFoodVoListEntity foodInfo = entity1.dataList.get(childPosition);
            if (foodInfo.isPackageEnable()) {
                //套餐的菜
                ZysFoodVoListEntity copy = foodInfo.copyEntity();
                mList.get(groupPosition).dataList.add(copy);
            } else {
                // Steps up by 0.5 for half-step dishes and by 1 otherwise.
                foodInfo.specList.get(0).num = foodInfo.specList.get(0).num + (foodInfo.halfEnable == 1 ? 0.5 : 1);
            }
            AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
            AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(mList.get(groupPosition));
            AppContext.batchShopHomeInputPort.notifyDataChange(mList.get(groupPosition));
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        });

        // foodPrice is in hundredths. The line total is floored and then divided by 100, so 1255
        // at count 0.5 gives 627.5, floored to 627 and shown as ￥6.27.
        foodPriceTv.setText(String.format("￥%.2f", Math.floor(entity.foodPrice * count) / 100.0));

        //规格的描述
        String newSpecName = "";

        // With item details, each item becomes name(spec) x quantity followed by a full-width
        // comma. Package items list foodNum and skip any at zero or less, while other dishes list
        // itemCnt. Without items, the first spec's name is used.
        if (entity.items != null && entity.items.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (FoodItemsEntity specBean : entity.items) {
                if (entity.isPackageEnable()) {
                    if (specBean.foodNum > 0) {
                        builder.append(specBean.foodName)
                                .append("(").append(specBean.specName).append(")")
                                .append(" x ").append(format.format(specBean.foodNum))
                                .append("，");
                    }
                } else {
                    builder.append(specBean.foodName)
                            .append("(").append(specBean.specName).append(")")
                            .append(" x ").append(format.format(specBean.itemCnt))
                            .append("，");
                }
            }
            // Drops the trailing comma, so A spec S x 1 and B spec T x 2 read A(S) x 1，B(T) x 2.
            // If no package item had a positive foodNum, the text stays blank.
            if ((builder.toString().length()) > 0) {
                builder = builder.delete((builder.toString().length()) - 1, (builder.toString().length()));
                newSpecName = builder.toString();
            }
        } else {
            newSpecName = entity.specList.get(0).specName;
        }

        foodDetails.setText(newSpecName);
        // A blank description hides the line; setting visibility both ways also resets it on a
        // reused row.
        if (TextUtils.isEmpty(newSpecName)) {
            foodDetails.setVisibility(View.GONE);
        } else {
            foodDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
