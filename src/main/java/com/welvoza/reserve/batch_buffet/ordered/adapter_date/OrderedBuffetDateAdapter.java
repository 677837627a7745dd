/*
 * Shows a list of booking dates. Each date row contains a nested vertical RecyclerView, driven by
 * an OrderedBuffetAdapter, that lists that date's meal types. When there are no dates, the list
 * shows one empty-message row. Otherwise it adds one footer row after the last date. For 3 dates
 * the positions are 0 to 2 for dates and 3 for the footer. Each date row hides its own date text
 * and both divider lines, so the only visible content is the nested meal list.
 */
package com.welvoza.reserve.batch_buffet.ordered.adapter_date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.ordered.adapter.OrderedBuffetAdapter;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrderedBuffetDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int EMPTY_LAYOUT = 0; //空布局
    private final static int NORMAL_LAYOUT = 1; //正常布局
    private final static int FOOT_LAYOUT = 2; //底部布局

    private Context context;

    /**
     * Public so the caller can fill it. Each model supplies a date and its dinnerTypeVoList for
     * the nested list.
     */
    public List<BuffetDateModel> dataList = new ArrayList<>();

    public OrderedBuffetDateAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT: //正常布局
                return createHomeShopViewHolder(parent);
            case EMPTY_LAYOUT: //空布局
                return createEmptyLayoutViewHolder(parent);
            case FOOT_LAYOUT: //底部布局
                return createFootViewHolder(parent);
            default:
                return null;

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the position, so the cast below matches the holder class created
        // for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder)holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((OrderedBuffetDateHolder) holder, position);
                break;
            case FOOT_LAYOUT:
                bindFootViewHolder((EmptyViewHolder) holder, position);
                break;
        }
    }

    /**
     * The footer layout is shown as inflated and needs no data.
     */
    private void bindFootViewHolder(EmptyViewHolder holder, int position) {
    }


    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel emptyLayout, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private OrderedBuffetDateHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_buffet_date_adapter, parent, false);
        return new OrderedBuffetDateHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private EmptyViewHolder createFootViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_list, parent, false);
        return new EmptyViewHolder(view);
    }



    private void bindOrderPagerViewHolder(OrderedBuffetDateHolder holder, int position) {
        // The footer sits at index dataList.size(), so positions that reach here are always valid
        // list indexes.
        BuffetDateModel dateModel = dataList.get(position);


        // 日期
        holder.date.setVisibility(View.GONE);
        // 顶部线
        holder.topLine.setVisibility(View.GONE);
        // 底部线
        holder.bottomLine.setVisibility(View.GONE);

        // A new inner adapter is built on every bind with this row's date. A recycled holder
        // therefore never keeps meal rows from the date it showed before.
        OrderedBuffetAdapter buffetAdapter = new OrderedBuffetAdapter(context, dateModel.date);
        buffetAdapter.dataList.clear();
        // Copies the model's meal entries into the inner list, so the inner adapter's row count
        // matches this date's meal types.
        buffetAdapter.dataList.addAll(dateModel.dinnerTypeVoList);

        // Vertical and not reversed. Setting it on every bind replaces any layout manager left
        // from the previous binding.
        holder.mealRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.mealRecycler.setAdapter(buffetAdapter);
    }

    @Override
    public int getItemCount() {
        // Returns 1 when empty so the empty-message row can show. Otherwise it returns one more
        // than the list size for the footer, so 3 dates give 4.
        if(dataList.size() == 0) {
            return 1;
        }
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no data position 0 becomes the empty row and is
        // never taken for the footer.
        if(dataList.size() == 0) {
            return EMPTY_LAYOUT;
        } else if(position == dataList.size()) {
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }
}
