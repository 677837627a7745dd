/*
 * Binds team-order records to rows of the item_team_order_record layout and sends row taps and
 * cancel taps to one listener. Callers fill the public datalist themselves and notify the adapter
 * afterwards, because nothing here reports changes. getItemCount and onBindViewHolder both read
 * that list by position. Each bind fills the row's texts and replaces both click handlers, so the
 * handlers carry the record now at that position.
 */
package com.welvoza.reserve.team_order.order_record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per team order: shop, time, people and amount, the members per group, the succeeded
 * and failed counts, and its status. A row opens its orders; its cancel button cancels it.
 */
public class TeamOrderRecordAdapter extends RecyclerView.Adapter<TeamOrderRecordAdapter.RecordHolder> {

    /**
     * Receives taps from bound rows; both callbacks get the record the row was last bound to.
     */
    public interface OnRecordClickListener {
        void onOpen(TeamOrderRecord record);

        void onCancel(TeamOrderRecord record);
    }

    /**
     * Callers can change this list directly, and rows stay stale until they tell the adapter.
     */
    public final List<TeamOrderRecord> datalist = new ArrayList<>();
    /**
     * One formatter per adapter, used only while binding, which RecyclerView does on the main
     * thread; SimpleDateFormat must not be shared across threads.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * May stay null, and then taps do nothing; it is read at tap time, so a listener set after
     * binding still gets calls.
     */
    private OnRecordClickListener listener;

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_order_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        TeamOrderRecord record = datalist.get(position);
        holder.shopName.setText(record.shopName);
        // createTime is taken as epoch milliseconds.
        holder.time.setText(dateFormat.format(new Date(record.createTime)));
        // totalAmount is in fen and is divided by 100 for yuan, so totalCount 3 with 12345 shows
        // "3人  ¥123.45".
        holder.amount.setText(String.format(Locale.CHINA, "%d人  ¥%.2f", record.totalCount, record.totalAmount / 100d));
        StringBuilder members = new StringBuilder();
        // A null group list leaves the members text empty.
        if (record.groupCountList != null) {
            for (TeamOrderRecordInfo info : record.groupCountList) {
                // Two spaces go between groups but none before the first, e.g. "A x2  B x1".
                if (members.length() > 0) {
                    members.append("  ");
                }
                members.append(info.ownName).append(" x").append(info.count);
            }
        }
        holder.members.setText(members);
        holder.result.setText(String.format(Locale.CHINA, "成功%d  失败%d", record.sucCount, record.failCount));
        // orderStatus: 1 paid (from the members' balances when the team order is made), 3 cancelled.
        switch (record.orderStatus) {
            case 1:
                holder.status.setText("已支付");
                break;
            case 3:
                holder.status.setText("已取消");
                break;
            // Any other status clears the text; otherwise a reused holder would keep the previous
            // record's status.
            default:
                holder.status.setText("");
        }
        // Set on every bind because holders are reused; each lambda captures this bind's record,
        // so a recycled row never reports an earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpen(record);
            }
        });
        holder.cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView shopName;
        TextView time;
        TextView amount;
        TextView members;
        TextView result;
        TextView status;
        TextView cancel;

        RecordHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.item_team_order_record_shop_name);
            time = itemView.findViewById(R.id.item_team_order_record_time);
            amount = itemView.findViewById(R.id.item_team_order_record_amount);
            members = itemView.findViewById(R.id.item_team_order_record_members);
            result = itemView.findViewById(R.id.item_team_order_record_result);
            status = itemView.findViewById(R.id.item_team_order_record_status);
            cancel = itemView.findViewById(R.id.item_team_order_record_cancel);
        }
    }
}
