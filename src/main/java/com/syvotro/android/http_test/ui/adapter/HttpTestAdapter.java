/*
 * Shows HTTP test history records in a RecyclerView: each row gets a one-based serial number, the
 * record's URL, its date formatted as yyyy-MM-dd HH:mm:ss, and its count followed by "次". Callers
 * push records through setData, which replaces the adapter's own list and redraws every row. They
 * can also register an OnClickItemListener, which receives the tapped record together with its
 * adapter position.
 */
package com.syvotro.android.http_test.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.http_test.model.HttpTestModel;
import com.melvenex.canteen.http.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpTestAdapter extends RecyclerView.Adapter<HttpTestViewHolder> {

    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later changes to the
     * caller's list only show after another setData call.
     */
    private List<HttpTestModel> list = new ArrayList<>();

    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public HttpTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.http_test_history_list_item, parent, false);
        return new HttpTestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HttpTestViewHolder holder, int position) {
        //判空处理
        if (holder == null || position < 0 || list.size() <= position) {
            return;
        }
        HttpTestModel httpTestModel = list.get(position);
        if (httpTestModel == null) {
            return;
        }
        // Numbering starts at one: position 0 shows "1" and position 4 shows "5".
        holder.tvNumber.setText("" + (position + 1));
        holder.tvUrl.setText("" + httpTestModel.getUrl());
        // The Date constructor takes getDate as milliseconds since the epoch.
        holder.tvDate.setText(simpleDateFormat.format(new Date(httpTestModel.getDate())));
        holder.tvCount.setText(httpTestModel.getCount() + "次");
        // A new listener is attached on every bind and reads the listener field only when tapped,
        // so a listener registered after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(httpTestModel, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setData(List<HttpTestModel> list) {
        // A null argument leaves the current rows as they are instead of clearing them.
        if (this.list != null && list != null) {
            this.list.clear();
            this.list.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    private OnClickItemListener listener;

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClick(HttpTestModel httpTestModel, int position);
    }

}
