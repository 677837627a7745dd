/*
 * Holds one channel row's views, looked up once in the constructor so the adapter can bind the
 * icon, name and amount text without repeated lookups.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CanCashoutChannelViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the row container the adapter attaches its click listener to, so a tap anywhere on
     * it selects the channel.
     */
    public LinearLayout layout;
    public ImageView channelIcon;
    public TextView channelName;
    public TextView channelContent;
    public CanCashoutChannelViewHolder(@NonNull View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.item_can_cashout_layout);
        channelIcon = itemView.findViewById(R.id.item_can_cashout_channel_icon);
        channelName = itemView.findViewById(R.id.item_can_cashout_channel_name);
        channelContent = itemView.findViewById(R.id.item_can_cashout_channel_content);
    }
}
