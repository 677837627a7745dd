/*
 * Shows remark entries from the public mNotes list as selectable text chips, and callers fill that
 * list directly. getItemCount is the list size, so an empty list shows no rows. Each bind styles a
 * chip by its label flag. A tap sets that flag and, when a listener is registered through
 * setOnItemClick, reports the position and redraws every row.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.RemarkItemEntity;
import com.welvoza.reserve.shop.ui.adapter.ShopHomeFoodsMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotesDetailsAdapter extends RecyclerView.Adapter<NotesDetailsAdapter.ViewHolder> {
  public   List<RemarkItemEntity> mNotes = new ArrayList<>();
    private ShopHomeFoodsMenuAdapter.OnItemClick onItemClick;
    private Context context;
    public NotesDetailsAdapter(Context context){
        this.context = context;
    }
    @Override
    public NotesDetailsAdapter.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType){
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_notes_item,parent,false);
        return  new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.notesTextView.setText(mNotes.get(position).name);
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // other state's style; selected chips get blue text and the rest gray.
        if (mNotes.get(position).label) {
            holder.notesTextView.setBackground(context.getResources().getDrawable(R.drawable.shap_yuanjiaokuang1));
            holder.notesTextView.setTextColor(Color.rgb(0x45, 0x9d, 0xff));
        } else {
            holder.notesTextView.setBackground(context.getResources().getDrawable(R.drawable.shape_yuanjiaokuang2));
            holder.notesTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        }
        holder.itemView.setOnClickListener(view -> {
            // The flag is set before the listener check, and nothing here sets it back to false,
            // so several entries can end up marked. With no listener set, the change is stored but
            // not redrawn here.
            mNotes.get(position).label = true;
            if (onItemClick != null) {
                onItemClick.onItemClick(holder.getLayoutPosition());
                notifyDataSetChanged();
            }
        });

    }
    @Override
    public int getItemCount() {
        return  mNotes.size();
    }
    public void setOnItemClick(ShopHomeFoodsMenuAdapter.OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView notesTextView;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            notesTextView =  itemLayoutView.findViewById(R.id.tv_notes);

        }
    }
}
