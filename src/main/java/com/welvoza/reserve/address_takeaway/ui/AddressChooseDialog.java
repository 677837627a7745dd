/*
 * Shows the saved takeaway addresses in a vertical list and closes itself with a result code that
 * tells the caller which action the user took. Tapping a row marks only that entry selected,
 * stores it and closes with Result.OK. The row's edit control stores the entry and closes with
 * Result.FAILED. The cancel view closes with Result.CANCEL and the add view with Result.DELETE.
 * After the dialog closes, the caller reads the touched entry through getEntity; cancel and add
 * leave that entry unset.
 */
package com.welvoza.reserve.address_takeaway.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.address_takeaway.adapter.AddressListAdapter;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

import java.util.ArrayList;
import java.util.List;

public class AddressChooseDialog extends GuiPiece implements View.OnClickListener {
    private List<AddressListEntity> mList;
    private AddressListEntity mEntity;

    private RecyclerView mRecyclerView;
    private AddressListAdapter mAdapter;

    public AddressChooseDialog(List<AddressListEntity> list) {
        this.mList = list;
        // A null list becomes an empty one, so the adapter fill and the position lookups below
        // need no null checks.
        if (mList == null) {
            mList = new ArrayList<>();
        }
    }

    @Override
    public int layout() {
        return R.layout.view_address_picker;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_address_picker);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AddressListAdapter(true, getContext());
        // The adapter is filled from mList, and the click handlers look up mList by adapter
        // position, so both must keep the same order.
        mAdapter.mAddressListEntities.addAll(mList);
        mAdapter.setOnItemClick((holder, position) -> {
            mEntity = mList.get(position);
            // This resets the flag on every entry so exactly one stays selected. For example, a
            // click at position 2 of 4 leaves only index 2 true.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isSelected = position == i;
            }
            mAdapter.notifyDataSetChanged();
            remove(Result.OK);
        });
        mAdapter.setOnEditClick((holder, position) -> {
            mEntity = mList.get(position);
            // Result.FAILED is the code that means "edit this entry", not an error; the caller
            // pairs it with getEntity.
            remove(Result.FAILED);
        });
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_address_picker_cancle).setOnClickListener(this);
        findViewById(R.id.tv_address_picker_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_picker_cancle:
                remove(Result.CANCEL);
                break;
            case R.id.tv_address_picker_add:
                // Result.DELETE is the code this dialog uses for the add button.
                remove(Result.DELETE);
                break;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    /**
     * Returns the entry set by the last row or edit click, or null if neither was clicked.
     */
    public AddressListEntity getEntity() {
        return mEntity;
    }
}
