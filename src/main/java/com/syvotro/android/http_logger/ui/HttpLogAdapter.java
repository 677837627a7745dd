/*
 * Shows logged HTTP calls as RecyclerView rows, one per entity in datas, in list order. Each bind
 * fills the row from its entity: start and end as formatted date-times, the url, the http code and
 * the duration, and attaches a click listener that captures that entity.
 */
package com.syvotro.android.http_logger.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.http_logger.HttpLogEntity;
import com.melvenex.canteen.http.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for logged HTTP calls. The owner fills the public datas list and calls the notify methods
 * itself. A click on a row opens its detail in the first box.
 */
public class HttpLogAdapter extends RecyclerView.Adapter<HttpLogAdapter.ViewHolder> {

    public List<HttpLogEntity> datas = new ArrayList<>();
    /**
     * Formats millisecond timestamps in the default time zone with a 24-hour clock, down to the
     * second.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.http_log_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HttpLogEntity data = datas.get(position);

        holder.start_time.setText(simpleDateFormat.format(data.getStartTime()));
        // An end time of 0 means no response yet, shown as an empty field rather than as the epoch
        // start.
        holder.end_time.setText(data.getEndTime() == 0 ? "" : simpleDateFormat.format(data.getEndTime()));
        holder.url.setText(data.getUrl());
        holder.code.setText(String.valueOf(data.getCode()));
        // The raw number plus ms, e.g. a duration of 250 shows as 250ms.
        holder.duration.setText(data.getDuration() + "ms");
        // A new listener on every bind replaces the one from the row's earlier use, so a recycled
        // row opens the entity now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boxes.getInstance().getFirstBox().add(new HttpLogDetailPiece(data));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView start_time;
        TextView end_time;
        TextView url;
        TextView code;
        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            start_time = itemView.findViewById(R.id.start_time);
            end_time = itemView.findViewById(R.id.end_time);
            url = itemView.findViewById(R.id.url);
            code = itemView.findViewById(R.id.code);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
