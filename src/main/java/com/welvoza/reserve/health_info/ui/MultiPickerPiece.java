/*
 * Shows a titled multi-select list and reports the result to a listener. The constructor copies
 * each incoming entry into mDataList, the adapter displays those copies, and item clicks toggle
 * their selected flags while keeping the "无" entry exclusive of the others. When a listener is
 * set, OK refills the caller's list with the copies and passes them on. Cancel only removes the
 * piece, so the caller's entries stay as they were.
 */
package com.welvoza.reserve.health_info.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.health_info.adapter.MultiPickerAdapter;
import com.welvoza.reserve.health_info.adapter.OnMultiPickerClickListener;
import com.welvoza.reserve.health_info.entity.MultiPickerEntity;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.List;

public class MultiPickerPiece extends GuiPiece {

    private RecyclerView recyclerView;
    /**
     * The caller's own list, which is changed only when OK is pressed with a listener set.
     */
    private List<MultiPickerEntity> dataList = new ArrayList<>();
    /**
     * Working copies that clicks edit, so cancelling never touches the caller's entries.
     */
    private List<MultiPickerEntity> mDataList = new ArrayList<>();
    private MultiPickerAdapter adapter;
    private TextView tv_multi_picker_cancel;
    private TextView tv_multi_picker_ok;
    private TextView tv_multi_picker_title;
    private String title;

    private OnMultiPickerSelectedListener onMultiPickerSelectedListener;

    public MultiPickerPiece(List<MultiPickerEntity> dataList, String title, OnMultiPickerSelectedListener onMultiPickerSelectedListener) {
        this.dataList = dataList;

        // Each copy gets only selected, name and id from its source entry.
        for (MultiPickerEntity data : dataList) {
            MultiPickerEntity multiPickerEntity = new MultiPickerEntity();
            multiPickerEntity.selected = data.selected;
            multiPickerEntity.name = data.name;
            multiPickerEntity.id = data.id;
            mDataList.add(multiPickerEntity);
        }

        this.title = title;
        this.onMultiPickerSelectedListener = onMultiPickerSelectedListener;
    }

    @Override
    public int layout() {
        return R.layout.piece_multi_picker;
    }

    @Override
    public void onCreateView(ViewGroup parentView, Context context) {
        super.onCreateView(parentView, context);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tv_multi_picker_cancel = (TextView) findViewById(R.id.tv_multi_picker_cancel);
        tv_multi_picker_cancel.setOnClickListener(v -> {
            this.remove();
        });

        tv_multi_picker_ok = (TextView) findViewById(R.id.tv_multi_picker_ok);
        tv_multi_picker_ok.setOnClickListener(v -> {
            if (onMultiPickerSelectedListener != null) {
                // The list is refilled in place, so anyone holding the caller's list now sees the
                // edited copies instead of the originals.
                dataList.clear();
                dataList.addAll(mDataList);
                onMultiPickerSelectedListener.onMultiPickerSelected(mDataList);
            }
            // This runs with or without a listener, so OK without one acts like cancel.
            this.remove();
        });

        tv_multi_picker_title = (TextView) findViewById(R.id.tv_multi_picker_title);
        tv_multi_picker_title.setText(title);

        adapter = new MultiPickerAdapter(getContext());

        adapter.setOnMultiPickerClickListener(new OnMultiPickerClickListener() {
            @Override
            public void OnItemClick(MultiPickerEntity entity) {
                // Keeps "无" exclusive of the other entries. Example with [无 on, A, B]: clicking A
                // gives [无 off, A on]; clicking A again leaves no other entry on, so 无 turns back
                // on; clicking 无 while it is off clears A and B. Clicking 无 while it is on changes
                // nothing.
                if ("无".equals(entity.name)) {
                    if (!entity.selected) {
                        entity.selected = true;
                        for (MultiPickerEntity pickerEntity : mDataList) {
                            if (!"无".equals(pickerEntity.name)) {
                                pickerEntity.selected = false;
                            }
                        }
                    }

                } else {
                    entity.selected = !entity.selected;
                    if (!entity.selected) {
                        boolean isNoHaveOther = true;
                        for (MultiPickerEntity pickerEntity : mDataList) {
                            if (!"无".equals(pickerEntity.name) && pickerEntity.selected) {

                                isNoHaveOther = false;
                                break;
                            }
                        }
                        // Index 0 is taken as the "无" entry, so the list must hold that entry
                        // first.
                        mDataList.get(0).selected = isNoHaveOther;

                    } else {
                        mDataList.get(0).selected = false;
                    }

                }

                adapter.notifyDataSetChanged();
            }
        });

        recyclerView = view.findViewById(R.id.multi_picker_recycler);

        LinearLayoutManager linerarLayoutManager = new LinearLayoutManager(getContext());
        linerarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linerarLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The adapter holds the same objects as mDataList, so an edit to a clicked entity reaches
        // the working list. That is also why notifyDataSetChanged alone is enough to show the new
        // flags.
        adapter.datalist.clear();
        adapter.datalist.addAll(mDataList);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
