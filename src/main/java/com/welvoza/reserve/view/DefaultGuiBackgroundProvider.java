/*
 * Supplies a new transparent DefaultGuiPiece as the background for each piece, ignoring the given
 * piece and box.
 */
package com.welvoza.reserve.view;

import com.syvotro.android.block.BackgroundProvider;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.GuiPiece;

public class DefaultGuiBackgroundProvider implements BackgroundProvider<GuiPiece> {

    @Override
    public GuiPiece createBackgroundForPiece(GuiPiece piece, Box<GuiPiece> box) {
        return new DefaultGuiPiece();
    }

}
