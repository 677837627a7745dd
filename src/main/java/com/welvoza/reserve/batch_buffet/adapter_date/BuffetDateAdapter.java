/*
 * Shows one row per day in a RecyclerView, each row holding its own nested vertical list of that
 * day's meal types, followed by one footer row; with no days it shows a single empty-state row
 * instead. Callers fill the public dataList directly. Each bind builds a fresh
 * BuffetDateMealAdapter for that day and hands it the day's meal list and the shared ordered-count
 * map. Call setOrderedNumberMap before rows are bound, since the map only reaches a row when that
 * row is bound.
 */
package com.welvoza.reserve.batch_buffet.adapter_date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.adapter_date_meal.BuffetDateMealAdapter;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuffetDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    private static final int FOOT_LAYOUT = 2;
    /**
     * Public and filled by callers; nothing in this class calls a notify method when it changes,
     * so counts and view types follow whatever it holds when the list next asks.
     */
    public List<BuffetDateModel> dataList = new ArrayList<>();
    private Context context;
    /**
     * Formats each row heading as the date followed by the day-of-week name, in the default
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd E");
    /**
     * Counts already ordered, keyed by day plus meal id and passed through to each inner adapter;
     * may stay null, in which case every meal row shows zero ordered.
     */
    private Map<String, BookingTypeOrderedNumber> orderedNumberMap;

    public BuffetDateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            case FOOT_LAYOUT:
                return createFootViewHolder(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position so that each cast below matches the holder
        // that onCreateViewHolder built for that same type.
        int type = getItemViewType(position);
        switch (type) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((BuffetDateHolder) holder, position);
                break;
            case FOOT_LAYOUT:
                bindFootViewHolder((EmptyViewHolder) holder, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel viewModel, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private BuffetDateHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_buffet_date_adapter, parent, false);
        BuffetDateHolder homeShopViewHolder = new BuffetDateHolder(view);
        return homeShopViewHolder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        EmptyLayoutViewHolder emptyLayoutViewHolder = new EmptyLayoutViewHolder(view);
        return emptyLayoutViewHolder;
    }

    /**
     * The footer only takes up space; nothing is bound into it.
     */
    private void bindFootViewHolder(EmptyViewHolder holder, int position) {
    }

    private EmptyViewHolder createFootViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_list_long, parent, false);
        EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view);
        return emptyViewHolder;
    }

    private void bindOrderPagerViewHolder(BuffetDateHolder holder, int position) {
        BuffetDateModel buffetDateModel = dataList.get(position);
        holder.date.setText(dateFormat.format(buffetDateModel.date));
        // Hides the separator only under the last day: with three days, position 2 hides it and
        // positions 0 and 1 show it.
        holder.bottomLine.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        // A new inner adapter is built on every bind, so a recycled holder never keeps the
        // previous day's meals, and a map set later reaches this row only when it is bound again.
        BuffetDateMealAdapter buffetDateMealAdapter = new BuffetDateMealAdapter(buffetDateModel.date);
        buffetDateMealAdapter.dataList.clear();
        buffetDateMealAdapter.dataList.addAll(buffetDateModel.dinnerTypeVoList);
        // A null map is not passed on, so the inner adapter keeps its own null and shows zero for
        // every meal.
        if (orderedNumberMap != null) {
            buffetDateMealAdapter.setOrderedNumberMap(orderedNumberMap);
        }
        holder.mealRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.mealRecycler.setAdapter(buffetDateMealAdapter);
    }

    public void setOrderedNumberMap(Map<String, BookingTypeOrderedNumber> orderedNumberMap) {
        this.orderedNumberMap = orderedNumberMap;
    }

    @Override
    public int getItemCount() {
        // One slot more than the data either way: with no days it is the empty-state row,
        // otherwise the footer, so three days give four items.
        if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: the position equal to dataList.size() is the footer, for example
        // position 3 with three days, and every lower position is a day row.
        if (dataList.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            if (position == dataList.size()) {
                return FOOT_LAYOUT;
            } else {
                return NORMAL_LAYOUT;
            }
        }
    }
}
