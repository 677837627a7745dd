/*
 * Shows the comment-type tabs (all, high praise, bad review) as RecyclerView items and tracks
 * which one is selected. Each model in data becomes one tab. Its title gets the count for its type
 * appended once setCount has supplied a non-negative value. Clicking a tab that is not selected
 * updates currentOrderType, notifies every registered OnCommentTypeChangeListener, and rebinds all
 * items so the selected state moves. setCount and addOrderType only change fields; the caller must
 * trigger a refresh for them to show.
 */
package com.welvoza.reserve.shop_comment.tab_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.shop_comment.ShopCommentType;

import java.util.ArrayList;
import java.util.List;

public class CommentTypeAdapter extends RecyclerView.Adapter<CommentTypeHolder> {
    public Context context;
    public List<CommentTypeModel> data = new ArrayList<>();
    public List<OnCommentTypeChangeListener> typeChangeListenerList = new ArrayList<>();
    /**
     * -1 means the count is not known yet, so the title is shown without brackets. Zero is still
     * shown, as "(0)".
     */
    public int allCount = -1;
    public int goodCount = -1;
    public int badCount = -1;

    /**
     * The tab drawn as selected. It starts as All and changes only through a click.
     */
    public ShopCommentType currentOrderType = ShopCommentType.All;

    public CommentTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommentTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_order_type_adapter, parent, false);
        return new CommentTypeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentTypeHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    /**
     * Builds the title from the model's name plus its count in brackets. For example, a name of
     * "All" with allCount 12 shows "All(12)", while allCount -1 shows just "All". Any type not
     * listed gets no count.
     */
    private void bindModuleViewHolder(CommentTypeHolder holder, int position) {
        CommentTypeModel module = data.get(position);
        String title = module.getName();
        switch (module.getOrderType()) {
            case All:
                if (allCount >= 0) {
                    title = title + "(" + allCount + ")";
                }
                break;
            case HighPraise:
                if (goodCount >= 0) {
                    title = title + "(" + goodCount + ")";
                }
                break;
            case BadReview:
                if (badCount >= 0) {
                    title = title + "(" + badCount + ")";
                }
                break;
            default:
                break;
        }
        holder.name.setText(title);
        // The selected flag lets the item's layout style the current tab differently.
        holder.name.setSelected(currentOrderType == module.getOrderType());
        // The listener is set again on every bind. Clicking the tab that is already selected does
        // nothing, so listeners fire only on a real change.
        holder.itemView.setOnClickListener(view -> {
            if (currentOrderType != module.getOrderType()) {
                currentOrderType = module.getOrderType();
                for (OnCommentTypeChangeListener listener : typeChangeListenerList) {
                    listener.onTypeChange(currentOrderType);
                }
                // Rebinds all items, not just the clicked one, so the previously selected tab also
                // loses its selected state.
                CommentTypeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only stores the counts. The titles change after the next bind, for example after
     * notifyDataSetChanged.
     */
    public void setCount(int allCount, int goodCount, int badCount) {
        this.allCount = allCount;
        this.goodCount = goodCount;
        this.badCount = badCount;
    }

    /**
     * Tabs appear in the order they are added. No refresh is triggered here.
     */
    public void addOrderType(CommentTypeModel model) {
        data.add(model);
    }

    public void addOnTypeChangeListener(OnCommentTypeChangeListener listener) {
        typeChangeListenerList.add(listener);
    }

    public void removeOnTypeChangeListener(OnCommentTypeChangeListener listener) {
        typeChangeListenerList.remove(listener);
    }
}
