/*
 * Returns a new TranslucentGuiPiece with the configured color for each request; the no-arg
 * constructor leaves the color null, so the piece's default applies.
 */
package com.syvotro.android.block.gui;

import com.syvotro.android.block.BackgroundProvider;
import com.syvotro.android.block.Box;

public class TranslucentGuiBackgroundProvider implements BackgroundProvider<GuiPiece> {

    private String colorHex;

    public TranslucentGuiBackgroundProvider() {
    }

    public TranslucentGuiBackgroundProvider(String colorHex) {
        this.colorHex = colorHex;
    }

    @Override
    public GuiPiece createBackgroundForPiece(GuiPiece piece, Box<GuiPiece> box) {
        return new TranslucentGuiPiece(colorHex);
    }

}
