/*
 * Shows a breadcrumb trail of the structure levels the user has drilled into. The root is at index
 * 0 and the level currently listed is at the end. Levels are appended through onAddStructure when
 * the structure list opens a child organization. They are cut back by a tap on an earlier crumb or
 * by consumeBack, and every registered level listener then receives the new last level so the
 * content list can follow. The container view passed in is hidden while only the root level is
 * present.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.RemindStructureLevelChangeListener;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

import java.util.ArrayList;
import java.util.List;

public class StructureLevelAdapter extends RecyclerView.Adapter<StructureLevelHolder> implements RemindStructureLevelChangeListener {
    public Context context;
    public View rootView;

    /**
     * Ordered path from root to current level; the last element is the level on screen and is
     * drawn without the separator.
     */
    public List<StructureModel> structureList = new ArrayList<>();
    public List<OnStructureLevelChangeListener> levelChangeListenerList = new ArrayList<>();

    public StructureLevelAdapter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public StructureLevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_structure_level, parent, false);
        return new StructureLevelHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StructureLevelHolder holder, int position) {
        bindModuleViewHolder(holder, position);
    }

    private void bindModuleViewHolder(StructureLevelHolder holder, int position) {
        StructureModel structure = structureList.get(position);

        // The last crumb is gray, has no " > " and is disabled, because tapping it would not
        // change the level; earlier crumbs are blue and tappable.
        boolean isLast = position == structureList.size() - 1;

        holder.name.setText(isLast ? structure.getStructureName() : structure.getStructureName() + " > ");
        holder.name.setTextColor(context.getResources().getColor(isLast ? R.color.txt_color_gray : R.color.coupon_txt_blue_deep));
        holder.itemView.setEnabled(!isLast);
        holder.itemView.setOnClickListener(v -> {
            changeContent(position);
        });
    }

    @Override
    public int getItemCount() {
        return structureList.size();
    }

    public void changeContent(int position) {
        // Drops every level after position; e.g. with [A, B, C] and position 0 the list becomes
        // [A] and each listener receives A, so the content adapter lists A's children again.
        structureList.subList(position + 1, structureList.size()).clear();
        onContentChange();

        for (OnStructureLevelChangeListener listener : levelChangeListenerList) {
            listener.onLevelChange(structureList.get(structureList.size() - 1));
        }
    }

    public void setContent(StructureModel structure) {
        structureList.clear();
        structureList.add(structure);
        onContentChange();
    }

    public void onContentChange() {
        // The trail is shown only when there is more than one level, that is, when the user is
        // below the root.
        rootView.setVisibility(structureList.size() > 1 ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    /**
     * @return true when there is no upper level left to go back to
     */
    public boolean consumeBack() {
        // Empty or root-only path: there is nothing to pop, so true tells the caller to handle
        // back itself.
        if (structureList.size() <= 1) {
            return true;
        }

        // Pops exactly one level, e.g. size 3 truncates to index 1, and notifies listeners the
        // same way a tap does.
        changeContent(structureList.size() - 2);
        return false;
    }

    public void addOnStructureLevelChangeListener(OnStructureLevelChangeListener listener) {
        levelChangeListenerList.add(listener);
    }

    public void removeOnStructureLevelChangeListener(OnStructureLevelChangeListener listener) {
        levelChangeListenerList.remove(listener);
    }

    @Override
    public void onAddStructure(StructureModel structure) {
        // Invoked by the content adapter when an organization is opened; appends it as the new
        // deepest level and may reveal the trail.
        structureList.add(structure);
        onContentChange();
    }

    public void clearListener() {
        levelChangeListenerList.clear();
    }
}
