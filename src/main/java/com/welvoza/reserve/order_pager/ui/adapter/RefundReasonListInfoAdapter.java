/*
 * Single-choice list of refund reasons. Each bound row stores its position as a view tag under
 * R.id.item_click_support and shares one click listener. On a click, that listener reads the tag,
 * marks only that entry as selected, redraws the list and then tells the registered
 * OnRefundReasonListItemClick.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.RefundReasonEntity;

import java.util.ArrayList;
import java.util.List;

public class RefundReasonListInfoAdapter extends RecyclerView.Adapter<RefundReasonListInfoAdapter.ViewHolder> {
    private Context context;
    /**
     * Callers replace or fill this public list. Each entry's isSelected flag is the selection
     * state the rows display.
     */
    public List<RefundReasonEntity> list = new ArrayList<>();
    private OnRefundReasonListItemClick onItemClickListener;
    public RefundReasonListInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_reason_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       RefundReasonEntity refundReasonEntity = list.get(position);
       // The position is stored on the row view itself, so the one shared listener can tell which
       // row was clicked. Rebinding a recycled view overwrites the tag with its new position.
       holder.itemView.setTag(R.id.item_click_support, position);
       holder.itemView.setOnClickListener(mClick);
       holder.mTvReason.setText(refundReasonEntity.reason);
       holder.mIvCheck.setImageResource(refundReasonEntity.isSelected ? R.mipmap.zhifu_check:R.mipmap.zhifu_uncheck);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvReason;
        private ImageView mIvCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvReason = itemView.findViewById(R.id.tv_refund_reason_text);
            mIvCheck = itemView.findViewById(R.id.iv_refund_reason_check);

        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.item_click_support);
            /**
             * 设置选中
             */
            for (int i = 0; i < list.size(); i++) {
                // Sets every flag, not only the clicked one. With three reasons and a click on
                // position 1, the flags become false, true, false.
                list.get(i).isSelected = i == position;
            }
            // A full refresh is used because up to two rows change, the one newly selected and the
            // one deselected.
            notifyDataSetChanged();
            if(onItemClickListener!=null){
                // Called after the flags are updated, so the listener sees the new selection in
                // list.
                onItemClickListener.OnRefundReasonListItemClick(position);
            }
        }
    };

    public void setOnItemClickListener(OnRefundReasonListItemClick listener){
        this.onItemClickListener = listener;
    }

    public interface OnRefundReasonListItemClick{
        void OnRefundReasonListItemClick(int i);
    }

}
