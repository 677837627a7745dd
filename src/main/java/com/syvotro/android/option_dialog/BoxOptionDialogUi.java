/*
 * Shows the option dialog as an OptionDialogPiece inside a Box. show creates the piece and adds it
 * to the box. setTitle, updateItems and remove then work on that piece, so show must run first, or
 * they fail on a null piece.
 */
package com.syvotro.android.option_dialog;

import com.syvotro.android.block.Box;

import java.util.List;

public class BoxOptionDialogUi implements OptionDialogUi {

    public Box box;
    public OptionDialogPiece piece;

    public BoxOptionDialogUi(Box box) {
        this.box = box;
    }

    @Override
    public void show(OptionDialogUseCase useCase) {
        piece = new OptionDialogPiece(useCase);
        box.add(piece);
    }

    @Override
    public void setTitle(String title) {
        piece.title = title;
        // titleView exists only after the piece's onShown. Before that, the title waits in the
        // field and onShown applies it.
        if (piece.titleView != null) {
            piece.titleView.setText(title);
        }
    }

    @Override
    public void updateItems(List<OptionItem> options) {
        OptionItemAdapter adapter = piece.adapter;
        // The adapter's own list is refilled, so it holds a copy of the given options' order
        // rather than the same list.
        adapter.items.clear();
        adapter.items.addAll(options);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void remove() {
        box.remove(piece);
    }

}
