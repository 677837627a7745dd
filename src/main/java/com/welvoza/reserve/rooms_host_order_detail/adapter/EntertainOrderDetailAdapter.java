/*
 * Renders order-detail rows in a RecyclerView, showing a single placeholder row when the list is
 * empty. Each EntertainOrderDetailModel is bound as one of four row kinds: a clickable icon, a
 * value in a separate "complicated" text view, a nested dish list, or plain hint and value text.
 * For the dish kind, combo entries gather their child items into a comboDetails string, and only
 * top-level entries go to a nested OrderDetailAdapter. Callers fill datalist and notify the
 * adapter themselves.
 */
package com.welvoza.reserve.rooms_host_order_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;
import com.welvoza.reserve.order_pager.ui.adapter.OrderDetailAdapter;
import com.welvoza.reserve.order_pager.ui.adapter.OrderFoodListViewModel;
import com.welvoza.reserve.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EntertainOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. The empty type is used only when datalist has no items at all.
     */
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;

    /**
     * Public and filled directly by callers, who have to notify the adapter after changing it.
     */
    public List<EntertainOrderDetailModel> datalist = new ArrayList<>();
    public Context context;

    public EntertainOrderDetailAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder stays null for a view type outside the two constants, but getItemViewType
        // returns only those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                viewHolder = createHomeShopViewHolder(parent);
                break;
            case EMPTY_LAYOUT:
                viewHolder = createEmptyLayoutViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {

            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((EntertainOrderDetailHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                // No model is passed because the placeholder text is fixed.
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel emptyLayoutViewModel, int position) {
        holder.mTvMessage.setText("暂无内容");
    }

    private EntertainOrderDetailHolder createHomeShopViewHolder(ViewGroup parent) {
        EntertainOrderDetailHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entertain_order_detail, parent, false);
        viewHolder = new EntertainOrderDetailHolder(v);
        return viewHolder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        EmptyLayoutViewHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        viewHolder = new EmptyLayoutViewHolder(v);
        return viewHolder;
    }

    private void bindOrderPagerViewHolder(EntertainOrderDetailHolder holder, int position) {
        EntertainOrderDetailModel model = datalist.get(position);
        holder.hint.setText(model.hint);
        // The branch order sets the priority when a model has several fields set: click listener,
        // then complicated, then dish list, then plain text. Each branch sets every toggled view's
        // visibility because holders are recycled across row kinds.
        if (model.clickListener != null) {
            holder.icon.setImageResource(model.icon);
            holder.icon.setOnClickListener(model.clickListener);
            holder.icon.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.value.setVisibility(View.GONE);
            holder.complicatedValue.setVisibility(View.GONE);
            holder.dishRecycler.setVisibility(View.GONE);
        } else if (model.complicated) {
            holder.icon.setVisibility(View.GONE);
            holder.dishRecycler.setVisibility(View.GONE);
            // An empty complicated value falls back to "--" in the plain value view, with the
            // bottom line shown.
            if (TextUtils.isEmpty(model.value)) {
                holder.value.setText("--");
                holder.value.setVisibility(View.VISIBLE);
                holder.complicatedValue.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.complicatedValue.setText(model.value);
                holder.complicatedValue.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
            }
        } else if (model.dishDtoList != null) {
            // A new nested adapter and layout manager are built on every bind of a dish row.
            OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(context);
            List<ZysOrderDetailListEntity> dataList = model.dishDtoList;


            //组合菜品
            List<ZysOrderDetailListEntity> combinationfoodDetailDtoList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Combo entries (foodType 2) are collected and their comboDetails cleared first.
                // These entities belong to the model's list, so without the reset each rebind
                // would append the children a second time.
                if (dataList.get(i).foodType == 2) {
                    dataList.get(i).comboDetails = null;
                    combinationfoodDetailDtoList.add(dataList.get(i));
                }
            }

            List<ZysOrderDetailListEntity> foodListEntityList = new ArrayList<>();
            //把组合商品的子商品拼接到combinationfoodDetailDtoList中对应组合商品的comboDetails里
            for (int i = 0; i < dataList.size(); i++) {
                // A positive foodSetId marks a combo child. It is matched when foodSetId equals
                // the combo's foodId and parentDetailId equals the combo's detailId, and is
                // appended as name(spec) xnum. For example, combo foodId 7 and detailId "d1" with
                // children Rice(Large) x2 and Tea(Hot) x1 gives comboDetails "Rice(Large)
                // x2，Tea(Hot) x1". A child that matches no combo is not shown, and one that
                // matches several is added to each.
                if (dataList.get(i).foodSetId > 0) {
                    for (int j = 0; j < combinationfoodDetailDtoList.size(); j++) {
                        if (dataList.get(i).foodSetId == combinationfoodDetailDtoList.get(j).foodId && dataList.get(i).parentDetailId.equals(combinationfoodDetailDtoList.get(j).detailId)) {
                            String comboDetails = combinationfoodDetailDtoList.get(j).comboDetails;
                            String str = dataList.get(i).foodName + "(" + dataList.get(i).foodSpec + ") x" + dataList.get(i).foodNum;
                            if (StringUtils.isEmpty(comboDetails)) {
                                combinationfoodDetailDtoList.get(j).comboDetails = str;
                            } else {
                                combinationfoodDetailDtoList.get(j).comboDetails = comboDetails + "，" + str;
                            }
                        }
                    }
                } else {
                    // Every entry without a positive foodSetId becomes a top-level row, including
                    // combo entries.
                    foodListEntityList.add(dataList.get(i));
                }
            }

            // The top-level entries go to the nested adapter together as a single view-model item.
            OrderFoodListViewModel orderFoodListViewModel = new OrderFoodListViewModel(foodListEntityList, new BigDecimal(0), "");
            orderDetailAdapter.list.add(orderFoodListViewModel);
            holder.dishRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            holder.dishRecycler.setAdapter(orderDetailAdapter);
            holder.dishRecycler.setVisibility(View.VISIBLE);
            holder.complicatedValue.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
        } else {
            holder.value.setText(model.value);
            // hindeBottomLine has effect only in this plain-text branch.
            holder.bottomLine.setVisibility(model.hindeBottomLine ? View.GONE : View.VISIBLE);
            holder.value.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.complicatedValue.setVisibility(View.GONE);
            holder.dishRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder can be shown.
        if (datalist.size() == 0) {
            return 1;
        }
        return datalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }
}
