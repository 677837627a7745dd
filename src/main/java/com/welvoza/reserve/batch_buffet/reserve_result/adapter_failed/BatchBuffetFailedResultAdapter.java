/*
 * Shows failed buffet reservations, one row per BuffetOrderInfo with its date, meal type name and
 * error message. The adapter copies the given orders into its own list, and getItemCount decides
 * how many rows RecyclerView asks onBindViewHolder to fill. A collapse flag limits the visible
 * rows. Callers flip it with changeState and read it with getState, for example to label an expand
 * control.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.adapter_failed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchBuffetFailedResultAdapter extends RecyclerView.Adapter<BatchBuffetFailedResultHolder> {
    public List<BuffetOrderInfo> dataList = new ArrayList<>();
    /**
     * The pattern ends with E, so the short day-of-week name in the default locale follows the day
     * directly, with no separator.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddE");
    /**
     * Starts as true, so a new list opens in the collapsed view.
     */
    private boolean isHide=true;
    public BatchBuffetFailedResultAdapter(List<BuffetOrderInfo> data) {
        dataList.addAll(data);
    }


    @Override
    public BatchBuffetFailedResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(BatchBuffetFailedResultHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // collapsed state shows at most three entries
        if(isHide){
            // For example, five failed orders give 3 rows while collapsed and 5 after changeState.
            int size=dataList.size();
            if(size>3){
                return 3;
            }else{
                return size;
            }
        }else{
            return dataList.size();
        }
    }

    public void changeState(){
        isHide=!isHide;
        // notifyDataSetChanged makes RecyclerView read getItemCount again; without it the row
        // count on screen would not change.
        notifyDataSetChanged();
    }

    public boolean getState(){
        // True means collapsed.
        return isHide;
    }

    private void bindHomeShopViewHolder(BatchBuffetFailedResultHolder holder, int position) {
        final BuffetOrderInfo item = dataList.get(position);
        // dinnerDate is passed to Date, so it is read as epoch milliseconds.
        holder.date.setText(format.format(new Date(item.dinnerDate)));
        holder.name.setText(item.dinnerTypeName);
        holder.errMsg.setText(item.errMsg);

    }

    private BatchBuffetFailedResultHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_buffet_failed_result, parent, false);
        return new BatchBuffetFailedResultHolder(view);
    }


}
