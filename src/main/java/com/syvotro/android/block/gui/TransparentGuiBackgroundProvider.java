/*
 * Supplies a new TransparentGuiPiece as the background for any piece, ignoring both the piece and
 * its box.
 */
package com.syvotro.android.block.gui;

import com.syvotro.android.block.BackgroundProvider;
import com.syvotro.android.block.Box;

public class TransparentGuiBackgroundProvider implements BackgroundProvider<GuiPiece> {
    @Override
    public GuiPiece createBackgroundForPiece(GuiPiece piece, Box<GuiPiece> box) {
        return new TransparentGuiPiece();
    }
}
