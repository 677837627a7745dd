/*
 * Shows a list of radio buttons in which at most one is checked, tracked as a single index. A tap
 * stores the tapped position, rebinds every row so only that one stays checked, and then notifies
 * the listener with the row's model. clear() removes the selection, and getSelectedModel() reads
 * it back.
 */
package com.welvoza.reserve.setting_pager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.List;

public class RadioRecycleAdapter extends RecyclerView.Adapter<RadioRecycleAdapter.MyViewHolder> {

    private Context mContext;
    private List<RadioRecycleViewModel> mDatas;

    /**
     * The starting selection is index 3, the fourth row. If the list has fewer than four items, no
     * row shows as checked.
     */
    private int mSelectedItem = 3;

    public RadioRecycleAdapter(Context context, List<RadioRecycleViewModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RadioRecycleViewModel model);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton;

        public MyViewHolder(View view) {
            super(view);
            //实例化
            radioButton = view.findViewById(R.id.rb_balance_money);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_radio_group_recycler, viewGroup, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        //绑定数据
        RadioRecycleViewModel model = mDatas.get(position);
        myViewHolder.radioButton.setText(model.name);
        myViewHolder.radioButton.setChecked(position == mSelectedItem);
        // The position is stored in the tag so the click handler reads the index the view was
        // bound to.
        myViewHolder.radioButton.setTag(position);
        myViewHolder.radioButton.setOnClickListener( v -> {
            mSelectedItem = (int) v.getTag();
            // Every row is rebound, not just two, so the previously checked button gets unchecked
            // wherever it is.
            notifyItemRangeChanged(0, mDatas.size());
            if (mListener != null) {
                // The listener gets the model captured when this row was bound.
                mListener.onItemClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 清空所有选中的选项
     */
    public void clear() {
        // -1 matches no position, so every button binds unchecked and getSelectedModel returns
        // null.
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    public RadioRecycleViewModel getSelectedModel() {
        RadioRecycleViewModel model = null;
        // The loop returns the item at mSelectedItem, or null when the index is -1 or not below
        // the list size.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == mSelectedItem) {
                model = mDatas.get(i);
            }
        }

        return model;
    }

}
