/*
 * Displays saved delivery addresses in a RecyclerView, followed by a footer row, or shows a single
 * empty-state row when there are no addresses. Callers fill the public mAddressListEntities list
 * directly and register click callbacks through the two setters. getItemViewType picks each row's
 * type from the list size, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills in only the address rows. The isChoose flag passed to the constructor shows or hides a
 * selection check icon on every address row, and that icon follows each entity's isSelected field.
 */
package com.welvoza.reserve.address_takeaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    private static final int NORMAL_VIEW = 0;
    private static final int FOOT_VIEW = 1;
    private static final int EMPTY_LAYOUT = 2;

    /**
     * Callers replace or modify this list directly, and after a change they must notify the
     * adapter themselves, because nothing in this class does.
     */
    public List<AddressListEntity> mAddressListEntities = new ArrayList<>();

    private boolean isChoose;
    private OnItemClick onItemClick;
    private OnEditClick onEditClick;
    private Context context;

    public AddressListAdapter(boolean isChoose, Context context) {
        this.isChoose = isChoose;

        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case NORMAL_VIEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
                holder = new AddressListViewHolder(view);
                break;
            case FOOT_VIEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list_foot, parent, false);
                holder = new AddressListViewHolder(view);
                break;
            case EMPTY_LAYOUT:
                holder = createEmptyLayoutViewHolder(parent);
                break;
        }
        return holder;
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        EmptyLayoutViewHolder emptyLayoutViewHolder = new EmptyLayoutViewHolder(view);
        return emptyLayoutViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer and empty-state rows get no binding here; only address rows are filled in.
        int viewType = getItemViewType(position);
        if (viewType == NORMAL_VIEW) {
            AddressListViewHolder normalViewHolder = (AddressListViewHolder) holder;
            // The position maps straight to the list index because the footer comes after all
            // address rows.
            AddressListEntity addressListEntity = mAddressListEntities.get(position);
            if (addressListEntity.defaultAddressEnable) {
                normalViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.background_address_default_big));
            } else {
                normalViewHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.background_address_normal_big));
            }
            normalViewHolder.tv_address.setText(addressListEntity.addressFullName + " " + addressListEntity.addressDetails);
            normalViewHolder.defaultText.setVisibility(addressListEntity.defaultAddressEnable ? View.VISIBLE : View.GONE);
            normalViewHolder.tv_eater.setText(addressListEntity.eaterName);
            normalViewHolder.tv_phone.setText(addressListEntity.eaterMobile);
            normalViewHolder.iv_check.setVisibility(isChoose ? View.VISIBLE : View.GONE);
            normalViewHolder.iv_check.setImageResource(addressListEntity.isSelected ? R.mipmap.zhifu_check : R.mipmap.zhifu_uncheck);
            // The position captured here is the one from bind time, and both callbacks receive it
            // together with the holder; no call is made when no listener has been set.
            normalViewHolder.iv_edit.setOnClickListener(v -> {
                if (onEditClick != null) {
                    onEditClick.onEditClick(holder, position);
                }
            });
            normalViewHolder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(holder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is always one extra row: the footer when addresses exist, or the empty-state row
        // when the list is empty.
        return mAddressListEntities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three addresses the count is 4, positions 0 to 2 are address rows and
        // position 3 is the footer; with none the count is 1 and position 0 is the empty-state
        // row.
        if (mAddressListEntities.size() == 0) {
            return EMPTY_LAYOUT;
        }
        if (position == getItemCount() - 1) {
            return FOOT_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    public interface OnItemClick {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnEditClick {
        void onEditClick(RecyclerView.ViewHolder holder, int position);
    }

    public void setOnEditClick(OnEditClick onEditClick) {
        this.onEditClick = onEditClick;
    }
}
