/*
 * Shows each cart entry as a row with its name, quantity, price and stock notes, and turns the
 * row's plus, minus and edit taps into changes on the shared list. Plain dishes change the first
 * spec's num in place, in steps of 1 or 0.5. Set-meal packages live as one row per portion, so
 * adding copies the entry and removing drops the row. After each change the handler asks the cart
 * data port and the shop home port to refresh, then rebinds every row, which also renews the
 * position tags that the taps read back.
 */
package com.welvoza.reserve.shop.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.ui.PackageSelectPager;
import com.syvotro.android.block.Result;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFoodListInfoAdapter extends RecyclerView.Adapter<ShopCarFoodListInfoAdapter.ViewHolder> {

    private Context context;

    /**
     * Cart rows, filled by callers and changed in place by the tap handler; each package portion
     * is a separate entry, so the same foodId can appear more than once.
     */
    public List<ZysFoodVoListEntity> list = new ArrayList<ZysFoodVoListEntity>();

    /**
     * Optional; it gets the position after a package row is added, or after a row is removed while
     * other rows remain.
     */
    private OnShopCarListItemClick onItemClickListener;

    public ShopCarFoodListInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ShopCarFoodListInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopcar_info, parent, false);
        return new ViewHolder(itemView);
    }

    private int dpToPx(Context context, int dp) {
        // Scales by the screen's logical density dpi over 160, so with densityDpi 320, 150 dp becomes 300 px.
        return Math.round( dp * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) );
    }

    @Override
    public void onBindViewHolder(@NonNull ShopCarFoodListInfoAdapter.ViewHolder holder, int position) {
        ZysFoodVoListEntity entity = list.get(position);
        holder.mTvFoodName.setText(entity.foodName);
        // The name is held to 150 dp when the package edit label is shown and to 300 dp otherwise.
        if(entity.isPackageEnable()) {
            holder.mTvPackageEdit.setVisibility(View.VISIBLE);
            holder.mTvFoodName.setMaxWidth(dpToPx(AppContext.context, 150));
        } else {
            holder.mTvPackageEdit.setVisibility(View.GONE);
            holder.mTvFoodName.setMaxWidth(dpToPx(AppContext.context, 300));
        }
        // a package entry always counts as one portion
        double ziFoodNum = entity.isPackageEnable() ? 1 : entity.specList.get(0).num;
        // Packages are priced per row, so only plain dishes multiply by their count; foodPrice
        // 1250 with num 2 gives 2500.
        double totalFoodPric = entity.isPackageEnable() ? entity.foodPrice : entity.foodPrice * ziFoodNum;
        // NumberFormat drops a zero fraction, so 2.0 shows as 2 and 1.5 stays 1.5.
        holder.mTvFoodNum.setText(NumberFormat.getInstance().format(ziFoodNum));
        // Multi-spec dishes take their stock and label from the first spec only; other dishes use
        // the entity's own stock and its items list.
        if(entity.isDuoGuiGe) {
            FoodSpecListEntity foodSpecListEntity = entity.specList.get(0);
            holder.mTvFoodHint.setText(foodSpecListEntity.specName);
            // Stock note rules: 0 or less gives the sold-out text, 1 to 3 gives the remaining
            // count, and above 3 gives a limited count only when isReserved is positive, otherwise
            // empty text.
            if(foodSpecListEntity.foodAvailableNum <= 3) {
                holder.mTvLimit.setText(foodSpecListEntity.foodAvailableNum <= 0 ? "已售罄  " : String.format("仅剩%s份  ", NumberFormat.getInstance().format(foodSpecListEntity.foodAvailableNum)));
            } else {
                if(entity.isReserved > 0) {
                    holder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(foodSpecListEntity.foodAvailableNum)));
                } else {
                    holder.mTvLimit.setText("");
                }
            }
            //设置 +
            holder.mIvAdd.setEnabled(ziFoodNum < foodSpecListEntity.foodAvailableNum);
        } else {
            if(entity.items.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for(FoodItemsEntity itemsEntity : entity.items) {
                    // Package rows list only items with a positive foodNum; plain combos list
                    // every item with its itemCnt.
                    if(entity.isPackageEnable()) {
                        if(itemsEntity.foodNum > 0) {
                            sb.append(itemsEntity.foodName).append("(").append(itemsEntity.specName).append(")").append(" x ").append(NumberFormat.getInstance().format(itemsEntity.foodNum)).append(",");
                        }
                    } else {
                        sb.append(itemsEntity.foodName).append("(").append(itemsEntity.specName).append(")").append(" x ").append(NumberFormat.getInstance().format(itemsEntity.itemCnt)).append(",");
                    }
                }
                // Strips the trailing comma, so "A(S) x 1,B(M) x 2," becomes "A(S) x 1,B(M) x 2";
                // if nothing was appended the hint is empty.
                holder.mTvFoodHint.setText(sb.toString().length() > 0 ? sb.delete(sb.toString().length() - 1, sb.toString().length()).toString() : "");
                if(entity.foodAvailableNum <= 3) {
                    holder.mTvLimit.setText(entity.foodAvailableNum <= 0 ? "已售罄  " : String.format("仅剩%s份  ", NumberFormat.getInstance().format(entity.foodAvailableNum)));
                } else {
                    if(entity.isReserved > 0) {
                        holder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(entity.foodAvailableNum)));
                    } else {
                        holder.mTvLimit.setText("");
                    }
                }
                //设置 +
                if(entity.isPackageEnable()) {
                    // Each row is one portion, so the portions of this package are the rows that
                    // share its foodId; two such rows against a stock of 2 disable plus.
                    double foodNum = 0;
                    for(ZysFoodVoListEntity foodVoListEntity : list) {
                        if(foodVoListEntity.foodId == entity.foodId) {
                            foodNum ++;
                        }
                    }
                    holder.mIvAdd.setEnabled(foodNum < entity.foodAvailableNum);
                } else {
                    holder.mIvAdd.setEnabled(ziFoodNum < entity.foodAvailableNum);
                }
            } else {
                holder.mTvFoodHint.setText("");
                if(entity.foodAvailableNum <= 3) {
                    holder.mTvLimit.setText(entity.foodAvailableNum <= 0 ? "已售罄  " : String.format("仅剩%s份  ", NumberFormat.getInstance().format(entity.foodAvailableNum)));
                } else {
                    if(entity.isReserved > 0) {
                        holder.mTvLimit.setText(String.format("限量菜 %s份  ", NumberFormat.getInstance().format(entity.foodAvailableNum)));
                    } else {
                        holder.mTvLimit.setText("");
                    }
                }
                //设置 +
                holder.mIvAdd.setEnabled(ziFoodNum < entity.foodAvailableNum);
            }
        }

        // The detail block hides only when both the limit and the hint are blank after trimming,
        // which is why every path above sets both of them.
        holder.mLlFoodDetail.setVisibility(TextUtils.isEmpty(holder.mTvLimit.getText().toString().trim()) && TextUtils.isEmpty(holder.mTvFoodHint.getText().toString().trim()) ? View.GONE : View.VISIBLE);

        // Rounds the total down and then divides by 100 for two decimals, so 2500 shows as ￥25.00
        // and 1999.7 as ￥19.99.
        holder.mTvFoodPrice.setText(String.format("￥%.2f", Math.floor(totalFoodPric)/100));

        // Only the last row shows the label view.
        holder.mViewLabel.setVisibility(position != list.size() - 1 ? View.GONE : View.VISIBLE);

        // The tags hold the bound position; the click handler reads them back, and the full rebind
        // after each change keeps them current.
        holder.mIvReduce.setTag(R.id.item_click_foods, position);
        holder.mIvReduce.setOnClickListener(mClick);
        holder.mIvAdd.setTag(R.id.item_click_foods, position);
        holder.mIvAdd.setOnClickListener(mClick);
        holder.mTvPackageEdit.setTag(R.id.item_click_foods, position);
        holder.mTvPackageEdit.setOnClickListener(mClick);
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set at bind time.
            final int position = (int) v.getTag(R.id.item_click_foods);
            if(v.getId() == R.id.iv_item_foods_list_add) {//添加
                if(list.get(position).isPackageEnable()) {//套餐
                    // Adds a new portion as a copy of the tapped row, appends it to the end and
                    // registers the copy with the cart data port.
                    ZysFoodVoListEntity copyEntity = list.get(position).copyEntity();
                    list.add(copyEntity);
                    AppContext.shopCarDataInputPort.addFood(copyEntity);
                    if(onItemClickListener != null) {
                        onItemClickListener.onShopCarListItemClick(position);
                    }
                } else {//否则
                    // halfEnable equal to 1 means steps of 0.5; any other value steps by 1.
                    list.get(position).specList.get(0).num += list.get(position).halfEnable != 1 ? 1 : 0.5;
                }
            } else if(v.getId() == R.id.iv_item_foods_list_reduce) {//删除
                list.get(position).specList.get(0).num -= list.get(position).halfEnable != 1 ? 1 : 0.5;
                // A plain row leaves only when num reaches exactly 0. A package row always leaves
                // on minus, since it holds one portion, and it is removed from the cart data port
                // first.
                if(list.get(position).specList.get(0).num == 0 || list.get(position).isPackageEnable()) {
                    if(list.get(position).isPackageEnable()) {
                        AppContext.shopCarDataInputPort.removeFood(list.get(position));
                    }
                    list.remove(position);
                    // Emptying the list closes the cart list instead of notifying the listener.
                    if(list.size() == 0) {
                        AppContext.shopCarInputPort.closeShopCarList();
                    } else {
                        if(onItemClickListener != null) {
                            onItemClickListener.onShopCarListItemClick(position);
                        }
                    }

                }
            } else if(v.getId() == R.id.tv_shop_car_list_package_edit) {
                // Opens the package picker on this entry. Refreshes happen only when the picker
                // finishes with Result.OK, so the early return skips the shared refresh below.
                PackageSelectPager packageSelectPager = new PackageSelectPager(list.get(position), true);
                AppContext.box.add(packageSelectPager, (status, pager) -> {
                    if(status == Result.OK) {
                        AppContext.shopCarDataInputPort.updateFoodList();
                        AppContext.shopHomeInputPort.foodListNotifyDataChange();
                        notifyDataSetChanged();
                    }
                });

                return;
            }
            // Shared refresh for add and reduce: the cart data first, then the home food list,
            // then every row here.
            AppContext.shopCarDataInputPort.updateFoodList();
            AppContext.shopHomeInputPort.foodListNotifyDataChange();
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views, looked up once for each inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvFoodName;

        private TextView mTvLimit;

        private TextView mTvFoodPrice;

        private TextView mTvFoodNum;

        private TextView mTvFoodHint;

        private final TextView mTvPackageEdit;

        private LinearLayout mLlFoodDetail;

        private ImageView mIvReduce;
        private ImageView mIvAdd;

        private View mViewLabel;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFoodName = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_name);
            mTvLimit = (TextView) itemView.findViewById(R.id.tv_shop_car_list_limit);
            mTvPackageEdit = (TextView) itemView.findViewById(R.id.tv_shop_car_list_package_edit);
            mTvFoodPrice = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_price);
            mTvFoodHint = (TextView) itemView.findViewById(R.id.tv_shop_car_list_food_hint);
            mLlFoodDetail = (LinearLayout) itemView.findViewById(R.id.ll_shop_car_list_food_detail);

            mIvReduce = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_reduce);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_item_foods_list_add);
            mTvFoodNum = (TextView) itemView.findViewById(R.id.tv_item_foods_list_num);

            mViewLabel = itemView.findViewById(R.id.label_item_shop_list_item);
        }
    }


    /**
     * Receives the row position after package adds and after removals.
     */
    public interface OnShopCarListItemClick {
        void onShopCarListItemClick(int position);
    }
    //set listener
    public void setOnItemClickListener(OnShopCarListItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
