/*
 * Shows the meal cards in a RecyclerView, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType both test the size of datalist, so onCreateViewHolder and
 * onBindViewHolder choose the empty holder or the card holder by the same rule. Each card row gets
 * its code, plus a background and status texts picked by card status. Taps on a row's change
 * button go to the registered OnMealCardChangeStatusListener, which decides what to do with that
 * card.
 */
package com.welvoza.reserve.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.card.MealCard;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;

import java.util.ArrayList;
import java.util.List;

public class MealCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int EMPTY_LAYOUT = 0;
    private static final int NORMAL_LAYOUT = 1;
    /**
     * Callers fill this list; the adapter never notifies itself, so whoever replaces or edits it
     * must call a notify method afterwards.
     */
    public List<MealCard> datalist = new ArrayList<>();
    private Context mContext;

    private OnMealCardChangeStatusListener onChangeStatusListener;

    public MealCardListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case EMPTY_LAYOUT:
                holder = createEmptyLayoutViewHolder(parent);
                break;
            case NORMAL_LAYOUT:
                holder = createHomeShopViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((MealCardListHolder) holder, position);
                break;
            case EMPTY_LAYOUT:
                // The empty row has no backing model, so null is passed; the bind only sets a
                // fixed message.
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
        }
    }

    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel data, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private MealCardListHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meal_card_adapter, parent, false);
        return new MealCardListHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }


    private void bindOrderPagerViewHolder(MealCardListHolder holder, int position) {
        MealCard mealCards = datalist.get(position);
        holder.cardCode.setText(mealCards.cardCode);
        // 1: normal, 2: reported lost
        switch (mealCards.cardStatus) {
            // The change button text names the action the listener will be asked for: reporting
            // the card lost when it is normal, activating it when it is lost.
            case 1:
                holder.background.setBackground(mContext.getResources().getDrawable(R.mipmap.background_mealcard_active));
                holder.status.setText("饭卡状态:正常");
                holder.change.setText("挂失");
                break;
            case 2:
                holder.background.setBackground(mContext.getResources().getDrawable(R.mipmap.background_mealcard_loss));
                holder.status.setText("饭卡状态:已挂失");
                holder.change.setText("激活");
                break;
        }
        // The change button is hidden only when the configured module version is at least
        // SWITCH_VERSION_CODE_SUPPLIERS, user info is present and supplierYuanIs is false; with no
        // user info the button is left as it was.
        if (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS) {
            if (AppContext.userInfo.getUserInfo() != null) {
                if (!AppContext.userInfo.getUserInfo().supplierYuanIs) {
                    holder.change.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the captured card is the one bound at this position.
        holder.change.setOnClickListener(view -> {
            if (null != onChangeStatusListener) {
                onChangeStatusListener.onClickChange(mealCards);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the placeholder row is drawn: 0 cards gives
        // a count of 1, and 3 cards gives 3.
        if (datalist.size() == 0) {
            return 1;
        }
        return datalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the only position is 0 and it gets EMPTY_LAYOUT; otherwise every
        // position is a card row.
        if (datalist.size() == 0) {
            return EMPTY_LAYOUT;
        }
        return NORMAL_LAYOUT;
    }

    public void setOnChangeStatusListener(OnMealCardChangeStatusListener onChangeStatusListener) {
        this.onChangeStatusListener = onChangeStatusListener;
    }
}
