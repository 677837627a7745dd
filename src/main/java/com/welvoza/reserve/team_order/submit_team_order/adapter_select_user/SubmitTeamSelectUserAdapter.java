/*
 * Shows a list of strings in a RecyclerView, one text row per entry, using the
 * item_adapter_select_user layout. Callers replace the whole list through setContent, which
 * triggers a full rebind.
 */
package com.welvoza.reserve.team_order.submit_team_order.adapter_select_user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

import java.util.ArrayList;
import java.util.List;

public class SubmitTeamSelectUserAdapter extends RecyclerView.Adapter<SubmitTeamSelectUserAdapter.SelectUserHolder> {

    /**
     * The adapter's own copy of the rows. setContent refills it instead of keeping the caller's
     * list, so later edits to that list do not show until setContent is called again.
     */
    private List<String> data = new ArrayList<>();

    /**
     * The context argument is neither stored nor used.
     */
    public SubmitTeamSelectUserAdapter(Context context) {
    }

    @NonNull
    @Override
    public SelectUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_select_user, parent, false);
        return new SelectUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectUserHolder holder, int position) {
        String content = data.get(position);
        holder.content.setText(content);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setContent(List<String> data) {
        // Clearing before addAll replaces the rows rather than appending them.
        // notifyDataSetChanged then rebinds every visible row.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public class SelectUserHolder extends RecyclerView.ViewHolder{

        private TextView content;

        public SelectUserHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_adapter_select_user_content);
        }
    }
}
