/*
 * Shows a list of MultiPickerEntity rows in a RecyclerView, each with a name and a flag image that
 * is visible only when the entry is selected, and passes taps to an optional listener. When
 * datalist is empty the adapter still reports one item of the empty type, and that item is a blank
 * plain View with nothing bound to it. Callers fill the public datalist directly and must notify
 * the adapter themselves after changing it.
 */
package com.welvoza.reserve.health_info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.health_info.entity.MultiPickerEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MultiPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public MultiPickerAdapter(Context c) {
        context = c;
    }

    private final static int EMPTY_LAYOUT = 0;

    private final static int NORMAL_LAYOUT = 1;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Positions index straight into this list, so it must not change without a matching notify
     * call on the adapter.
     */
    public List<MultiPickerEntity> datalist = new ArrayList<>();

    private OnMultiPickerClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT:
                return createViewHolder(parent);

            default:
                // The empty view type gets a bare View in an anonymous holder, and
                // onBindViewHolder leaves it untouched.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            case NORMAL_LAYOUT:
                // The cast holds because createViewHolder builds every NORMAL_LAYOUT holder.
                bindOrderPagerViewHolder((MultiPickerHolder) holder, position);
                break;
        }
    }

    private MultiPickerHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multipicker_adapter, parent, false);
        return new MultiPickerHolder(itemView);
    }

    private void bindOrderPagerViewHolder(MultiPickerHolder holder, int position) {

        MultiPickerEntity entity = datalist.get(position);
        holder.name.setText(entity.name);

        if(entity.selected){
            holder.selflag.setVisibility(View.VISIBLE);
        }else{
            holder.selflag.setVisibility(View.GONE);
        }

        // The lambda captures this row's entity, so a tap reports the object bound here. The
        // listener is read at click time, so a listener set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.OnItemClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list returns 1 so the blank placeholder fills position 0. For example, 0
        // entries gives 1 item and 3 entries gives 3.
        if (datalist.size() == 0) {
            return 1;
        } else {
            return datalist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position.
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }

    public void setOnMultiPickerClickListener(OnMultiPickerClickListener listener) {
        this.clickListener = listener;
    }

}
