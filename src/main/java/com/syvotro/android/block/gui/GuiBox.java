/*
 * Box of GuiPieces that pairs each table with a new CompositeBackgroundProvider, so a cached blur
 * root view does not carry over to another table.
 */
package com.syvotro.android.block.gui;

import android.view.ViewGroup;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.Table;

public class GuiBox extends Box<GuiPiece> {

    public GuiBox() {
        super();
    }

    public GuiBox(ViewGroup surfaceView) {
        super();
        GuiTable guiTable = new GuiTable(surfaceView);
        // Calls super.setTable directly and sets the provider afterwards, so the overriding
        // setTable does not run here.
        super.setTable(guiTable);
        CompositeBackgroundProvider provider = new CompositeBackgroundProvider();
        this.setBackgroundProvider(provider);
    }

    @Override
    public void setTable(Table<GuiPiece> table) {
        // Replaces the provider before the table, so its lazily cached blur root view follows the
        // new table.
        CompositeBackgroundProvider provider = new CompositeBackgroundProvider();
        this.setBackgroundProvider(provider);
        super.setTable(table);
    }
}
