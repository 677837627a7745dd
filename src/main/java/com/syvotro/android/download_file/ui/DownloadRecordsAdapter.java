/*
 * Binds a list of DownloadEntity records to RecyclerView rows. Each row shows the start and
 * completion times in yyyy-MM-dd HH:mm:ss form, the URL, the path, and the downloaded size over
 * the total size. Callers fill the public datas list and then notify the adapter. Binding reads
 * only from that list.
 */
package com.syvotro.android.download_file.ui;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.download_file.DownloadEntity;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadRecordsAdapter extends RecyclerView.Adapter<DownloadRecordsAdapter.ViewHolder> {

    /**
     * Public and mutable: the owning piece clears it or appends to it and must then call a notify
     * method, because the adapter does not watch the list for changes.
     */
    public List<DownloadEntity> datas = new ArrayList<>();
    /**
     * SimpleDateFormat is not thread-safe, and here it is used only while binding, which
     * RecyclerView runs on the UI thread.
     */
    private final SimpleDateFormat simpleDateFormat;

    public DownloadRecordsAdapter() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @NonNull
    @Override
    public DownloadRecordsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_records_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadRecordsAdapter.ViewHolder holder, final int position) {
        DownloadEntity data = datas.get(position);

        holder.start_time.setText(simpleDateFormat.format(data.getCreateTime()));
        // A completion time of 0 marks an unfinished download, so the row shows the fixed
        // unfinished text instead of formatting time zero.
        if (data.getCompleteTime() == 0) {
            holder.end_time.setText("未完成");
        }
        else {
            holder.end_time.setText(simpleDateFormat.format(data.getCompleteTime()));
        }
        holder.url.setText(data.getUrl());
        holder.code.setText(data.getPath());
        // Both byte counts are scaled to readable units by formatFileSize, using the context held
        // by the Activities singleton, and are joined as downloaded/total.
        String downloadSize = android.text.format.Formatter.formatFileSize(Activities.getInstance().getContext(), data.getDownloadLength());
        String contentSize = android.text.format.Formatter.formatFileSize(Activities.getInstance().getContext(), data.getContentLength());
        String sizeString = downloadSize + "/" + contentSize;
        holder.duration.setText(sizeString);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the five TextViews of a row once per inflated view, so binding does not search the
     * view tree again; code receives the path and duration receives the size text.
     */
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
