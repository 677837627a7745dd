/*
 * Links a GuiPiece's sub-box to a GuiTable built on a ViewGroup inside the host piece's layout.
 * Pieces given to add before the box exists, or after it was removed, are held in piecesToBeAdd
 * and pushed into the box when onBoxCreated next runs.
 */
package com.syvotro.android.block;

import android.view.ViewGroup;

import com.syvotro.android.block.gui.CompositeBackgroundProvider;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;

import java.util.ArrayList;
import java.util.List;

public class GuiSubBoxDelegate extends SubBoxDelegate<GuiPiece> {

    private Box<GuiPiece> box;
    /**
     * Id of the ViewGroup in the host piece that hosts the table; it stays 0 until it is set by
     * the constructor or setBoxLayoutId.
     */
    private int boxLayoutId;
    private boolean boxRemoved;
    private List<GuiPiece> piecesToBeAdd;

    public GuiSubBoxDelegate() {
        piecesToBeAdd = new ArrayList<>();
    }

    public GuiSubBoxDelegate(int boxLayoutId) {
        this.boxLayoutId = boxLayoutId;
        piecesToBeAdd = new ArrayList<>();
    }

    @Override
    public Box<GuiPiece> createBox() {
        return new GuiBox();
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onBoxCreated(Box<GuiPiece> box) {
        super.onBoxCreated(box);

        // Keeps the box and flushes the buffered pieces into it in the order they were queued,
        // then marks the box as live so add goes straight to it.
        this.box = box;
        if (piecesToBeAdd.size() > 0) {
            for (GuiPiece guiPiece : piecesToBeAdd) {
                box.add(guiPiece);
            }
            piecesToBeAdd.clear();
        }
        boxRemoved = false;
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onBoxRemoved() {
        // Marks the box as gone first, so any later add is queued. It then saves whatever pieces
        // the box still holds, so they are re-added when the box is next created.
        boxRemoved = true;
        super.onBoxRemoved();
        piecesToBeAdd.addAll(box.getPieces());
    }

    @Override
    public Table<GuiPiece> createTable(GuiPiece piece) {
        // The host piece must already have its views for findViewById to find the container, which
        // is why Piece calls this from onShown.
        ViewGroup viewGroup = (ViewGroup) piece.findViewById(boxLayoutId);
        Box<GuiPiece> localBox = this.box;
        if (localBox != null) {
            // Sets the background provider on the box that will use this table, before any
            // non-exclusive piece needs a background.
            localBox.setBackgroundProvider(new CompositeBackgroundProvider());
        }
        return new GuiTable(viewGroup);
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onTableCreated(Table<GuiPiece> table) {
        super.onTableCreated(table);
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onTableRemoved() {
        super.onTableRemoved();
    }

    public void setBoxLayoutId(int boxLayoutId) {
        this.boxLayoutId = boxLayoutId;
    }

    public void add(GuiPiece guiPiece) {
        // Goes straight to the box only while it exists and has not been removed; otherwise the
        // piece waits for onBoxCreated.
        if (box != null && !boxRemoved) {
            box.add(guiPiece);
        } else {
            piecesToBeAdd.add(guiPiece);
        }
    }
}
