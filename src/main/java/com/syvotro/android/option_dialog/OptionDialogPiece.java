/*
 * GUI piece that draws the option dialog, a title and a RecyclerView list fed by its adapter. The
 * adapter and its confirming click listener are built in the constructor, so items can be set
 * before the view exists. onShown finds the views, applies the stored title and attaches the
 * adapter.
 */
package com.syvotro.android.option_dialog;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiPiece;

public class OptionDialogPiece extends GuiPiece {

    public OptionDialogUseCase useCase;
    public String title;
    public TextView titleView;

    public OptionItemAdapter adapter;

    public OptionDialogPiece(OptionDialogUseCase useCase) {
        this.useCase = useCase;
        adapter = new OptionItemAdapter();
        adapter.listener = new ConfirmingItemListener(this, useCase);
    }

    @Override
    public int layout() {
        return R.layout.face_engine_library_option_dialog_piece;
    }

    @Override
    public void onShown() {
        super.onShown();

        titleView = (TextView) view.findViewById(R.id.title_text_view);
        // Applies a title that setTitle stored before this view existed.
        titleView.setText(title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.options_recycler_view);
        // The list is laid out with a LinearLayoutManager and draws its rows from the same adapter
        // that updateItems has been filling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        //由于使用了Box, 可以在此处处理返回时的逻辑
        useCase.cancel();
        return false;
    }

}
