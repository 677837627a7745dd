/*
 * Lists the children of the current organization with selection checkboxes, or in search mode a
 * flat list of matching employees. In normal mode position 0 is a select-all row and child i sits
 * at position i+1. In search mode positions map directly, and an empty source shows one
 * placeholder row. Tapping a row's drill-down area makes that child the current structure and
 * tells level listeners so the breadcrumb grows, while onLevelChange lets the breadcrumb move it
 * back. Selection taps change the model tree and report the root to content listeners, and roots
 * are cached per structure type so checkContent can restore a tree with its selections.
 */
package com.welvoza.reserve.team_order.team_select_user.adapter_structure;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.team_order.team_select_user.StructureType;
import com.welvoza.reserve.team_order.team_select_user.adapter_level.OnStructureLevelChangeListener;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure_type.OnStructureTypeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StructureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnStructureTypeChangeListener, OnStructureLevelChangeListener {
    public Context context;

    /**
     * View type codes returned by getItemViewType; CHECK_ALL and NORMAL use the same row layout
     * and holder.
     */
    private final int NORMAL = 0;
    private final int CHECK_ALL = 1;
    private final int EMPTY_LAYOUT = 2;

    public StructureType currentStructureType = StructureType.Shift;
    public StructureMode currentStructureMode = StructureMode.Normal;

    /**
     * Root of the tree for the active type; content listeners receive this, not the level being
     * shown.
     */
    public StructureModel company;
    /**
     * Level whose direct subordinates are listed in normal mode; moved by drill-down taps and by
     * breadcrumb changes.
     */
    public StructureModel currentStructure;
    /**
     * Container whose subordinate list is refilled with the employees matching the search text; in
     * search mode rows map straight onto it.
     */
    public StructureModel searchStructure = new OrganizationModel();

    public List<OnStructureContentChangeListener> contentChangeListenerList = new ArrayList<>();
    public List<RemindStructureLevelChangeListener> remindLevelChangeListenerList = new ArrayList<>();

    /**
     * Root per structure type, filled by setContent and read by checkContent, so switching back to
     * a type reuses its earlier tree.
     */
    public Map<StructureType, StructureModel> baseModelMap = new HashMap<>();

    public StructureAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (EMPTY_LAYOUT == viewType) {
            return createEmptyLayoutViewHolder(parent);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                                          .inflate(R.layout.adapter_item_structure_content, parent, false);
            return new StructureHolder(itemView);
        }
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts hold because onCreateViewHolder builds a StructureHolder for both NORMAL and
        // CHECK_ALL.
        if (getItemViewType(position) == NORMAL) {
            bindNormalViewHolder((StructureHolder) holder, position);
        } else if (getItemViewType(position) == CHECK_ALL) {
            bindCheckAllViewHolder((StructureHolder) holder);
        } else if (getItemViewType(position) == EMPTY_LAYOUT) {
            bindEmptyViewHolder((EmptyLayoutViewHolder) holder);
        }
    }

    private void bindNormalViewHolder(StructureHolder holder, int position) {
        StructureModel structure = null;
        switch (currentStructureMode) {
            case Normal:
                // Offset by one because position 0 is the select-all row in normal mode.
                structure = currentStructure.getSubordinateModels().get(position - 1);
                break;
            case Search:
                structure = searchStructure.getSubordinateModels().get(position);
                break;
        }

        // Organizations show a people count and a drill-down area; employees hide both.
        if (structure instanceof OrganizationModel) {
            holder.number.setVisibility(View.VISIBLE);
            holder.subordinateLayout.setVisibility(View.VISIBLE);
        } else if (structure instanceof EmployeeModel) {
            holder.number.setVisibility(View.GONE);
            holder.subordinateLayout.setVisibility(View.GONE);
        }

        int selectUserNumber = structure.getSelectUserNumber();
        int totalUserNumber = structure.getTotalUserNumber();

        // Count text: e.g. 0 of 5 or 5 of 5 selected shows only the total, while 2 of 5 shows both
        // numbers.
        if (selectUserNumber <= 0) {
            holder.number.setText(String.format("(%s人)", String.valueOf(totalUserNumber)));
        } else if (selectUserNumber == totalUserNumber) {
            holder.number.setText(String.format("(%s人)", String.valueOf(totalUserNumber)));
        } else {
            holder.number.setText(String.format("(%s/%s人)", String.valueOf(selectUserNumber), String.valueOf(totalUserNumber)));
        }

        // The count turns blue when anything below is selected, but the checkbox is checked only
        // when everything below is, so a partly selected branch shows a blue count with an empty
        // box.
        holder.number.setTextColor(Color.parseColor(structure.isSelected() ? "#0086FF" : "#999999"));
        holder.selecter.setImageResource(structure.isTotalSelected() ? R.mipmap.zhifu_check : R.mipmap.zhifu_uncheck);

        // Label of the drill-down area depends on the structure type last received through
        // onTypeChange.
        switch (currentStructureType) {
            case Shift:
            case Classification:
                holder.subordinateName.setText("组员");
                break;
            case Organization:
                holder.subordinateName.setText("下级");
                break;
        }

        holder.name.setText(structure.getStructureName());

        // Effectively final copy so the click lambdas can capture it.
        StructureModel finalStructure = structure;
        holder.subordinateLayout.setOnClickListener(v -> {
            // Drill down: the tapped organization becomes the listed level, and the breadcrumb
            // appends it through onAddStructure.
            currentStructure = finalStructure;
            notifyDataSetChanged();

            for (RemindStructureLevelChangeListener listener : remindLevelChangeListenerList) {
                listener.onAddStructure(currentStructure);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            // Toggles from the full-selection state: a partly selected organization becomes fully
            // selected and a fully selected one is cleared. Row 0 is refreshed as well because the
            // select-all state may change with it.
            finalStructure.setSelected(!finalStructure.isTotalSelected());
            notifyItemChanged(0);
            notifyItemChanged(position);

            notifyListeners();
        });
    }

    private void bindCheckAllViewHolder(StructureHolder holder) {
        holder.name.setText("全选");
        holder.number.setVisibility(View.GONE);
        holder.subordinateLayout.setVisibility(View.GONE);
        holder.baseLine.setVisibility(View.GONE);
        holder.selecter.setImageResource(currentStructure.isTotalSelected() ? R.mipmap.zhifu_check : R.mipmap.zhifu_uncheck);

        holder.itemView.setOnClickListener(v -> {
            // Select-all applies to every descendant of the level being shown, so all rows are
            // redrawn.
            currentStructure.setSelected(!currentStructure.isTotalSelected());
            notifyDataSetChanged();

            notifyListeners();
        });
    }

    private void bindEmptyViewHolder(EmptyLayoutViewHolder holder) {
        holder.mTvMessage.setText("暂无数据");
        holder.mIvIcon.setImageResource(R.mipmap.ic_food_empty);
    }

    private void notifyListeners() {
        for (OnStructureContentChangeListener listener : contentChangeListenerList) {
            listener.onContentChange(company);
        }
    }

    @Override
    public int getItemCount() {
        switch (currentStructureMode) {
            case Normal:
                // Normal mode: one extra row for select-all, or only the placeholder row when
                // there are no children.
                if (currentStructure == null || currentStructure.getSubordinateModels() == null ||
                        currentStructure.getSubordinateModels().size() == 0) {
                    return 1;
                } else {
                    return currentStructure.getSubordinateModels().size() + 1;
                }
            case Search:
                if (searchStructure == null || searchStructure.getSubordinateModels() == null ||
                        searchStructure.getSubordinateModels().size() == 0) {
                    return 1;
                } else {
                    // Search mode has no select-all row, so the count equals the number of hits.
                    return searchStructure.getSubordinateModels().size();
                }
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        switch (currentStructureMode) {
            case Normal:
                if (currentStructure == null || currentStructure.getSubordinateModels() == null ||
                        currentStructure.getSubordinateModels().size() == 0) {
                    return EMPTY_LAYOUT;
                } else {
                    if (position == 0) {
                        return CHECK_ALL;
                    } else {
                        return NORMAL;
                    }
                }
            case Search:
                if (searchStructure == null || searchStructure.getSubordinateModels() == null ||
                        searchStructure.getSubordinateModels().size() == 0) {
                    return EMPTY_LAYOUT;
                } else {
                    return NORMAL;
                }
        }

        return 0;
    }

    /**
     * Depth-first search from structure for the node with the given id; returns the first match or
     * null. structureId must not be null, since equals is called on it.
     */
    private StructureModel getOrganization(String structureId, StructureModel structure) {
        if (structure == null) {
            return null;
        }

        if (structureId.equals(structure.getStructureId())) {
            return structure;
        }

        for (StructureModel model : structure.getSubordinateModels()) {
            StructureModel finded = getOrganization(structureId, model);
            if (finded != null) {
                return finded;
            }
        }

        return null;
    }

    /**
     * 设置Recycler数据源
     *
     * @param company 根组织数据
     */
    public void setContent(StructureType type, StructureModel company) {
        // Shows the root level of the new tree; a null type skips caching.
        this.company = company;
        currentStructure = company;
        notifyDataSetChanged();
        if (type != null) {
            baseModelMap.put(type, company);
        }
    }

    public StructureModel getContent() {
        return company;
    }

    public boolean checkContent(StructureType type) {
        // Returns false when no tree is cached for type, leaving the current content unchanged so
        // the caller can load one.
        StructureModel cacheModel = baseModelMap.get(type);
        if (cacheModel != null) {
            company = cacheModel;
            currentStructure = cacheModel;
            notifyDataSetChanged();

            return true;
        }

        return false;
    }

    public void setSearchContent(String content) {
        // Hits are rebuilt on every call; empty or null text returns to normal mode, which lists
        // currentStructure again.
        searchStructure.getSubordinateModels().clear();

        if (TextUtils.isEmpty(content)) {
            currentStructureMode = StructureMode.Normal;
        } else {
            currentStructureMode = StructureMode.Search;
            // Searches the whole root tree rather than only the current level, so company must
            // already be set by setContent or checkContent.
            List<EmployeeModel> searchList = company.searchEmployees(content);
            searchStructure.getSubordinateModels().addAll(searchList);
        }

        notifyDataSetChanged();
    }

    public void addOnContentChangeListener(OnStructureContentChangeListener listener) {
        contentChangeListenerList.add(listener);
    }

    public void removeOnContentChangeListener(OnStructureContentChangeListener listener) {
        contentChangeListenerList.remove(listener);
    }

    public void addRemindLevelChangeListener(RemindStructureLevelChangeListener listener) {
        remindLevelChangeListenerList.add(listener);
    }

    public void removeRemindLevelChangeListener(RemindStructureLevelChangeListener listener) {
        remindLevelChangeListenerList.remove(listener);
    }

    @Override
    public void onTypeChange(StructureType currentType) {
        // Only stores the type; rows already on screen keep their label until they are bound
        // again.
        currentStructureType = currentType;
    }

    @Override
    public void onLevelChange(StructureModel selectStructure) {
        // Invoked by the breadcrumb after it truncates; lists the children of the chosen ancestor.
        currentStructure = selectStructure;
        notifyDataSetChanged();
    }

    public void clearListener() {
        contentChangeListenerList.clear();
        remindLevelChangeListenerList.clear();
    }
}
