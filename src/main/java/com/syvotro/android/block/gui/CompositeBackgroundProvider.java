/*
 * Chooses a background piece for each GuiPiece shown in a GuiBox. A piece's own getBackgroundPiece
 * takes priority. Otherwise its getBackgroundType selects the blur, translucent or transparent
 * provider, and blur is used when both return null. Each sub-provider is created on first use and
 * reused afterwards.
 */
package com.syvotro.android.block.gui;

import com.syvotro.android.block.BackgroundProvider;
import com.syvotro.android.block.Box;

import java.util.concurrent.atomic.AtomicInteger;

public class CompositeBackgroundProvider implements BackgroundProvider<GuiPiece> {

    private BlurGuiBackgroundProvider blurGuiBackgroundProvider;
    private TranslucentGuiBackgroundProvider translucentGuiBackgroundProvider;
    private TransparentGuiBackgroundProvider transparentGuiBackgroundProvider;

    @Override
    public GuiPiece createBackgroundForPiece(GuiPiece piece, Box<GuiPiece> box) {
        // Assumes the box is a GuiBox; any other box type throws ClassCastException.
        GuiBox guiBox = (GuiBox) box;
        GuiPiece result = piece.getBackgroundPiece(guiBox);
        if (result != null) {
            return result;
        }

        BackgroundType type = piece.getBackgroundType(guiBox);
        if (type != null) {
            switch (type) {
                case Blur:
                    return createBlurBackground(piece, box);
                case Translucent:
                    return createTranslucentBackground(piece, box);
                case Transparent:
                    return createTransparentBackground(piece, box);
            }
        }

        // Reached only when the type is null, since the switch returns for every enum value.
        return createBlurBackground(piece, box);
    }

    private GuiPiece createTransparentBackground(GuiPiece piece, Box<GuiPiece> box) {
        if (transparentGuiBackgroundProvider == null) {
            transparentGuiBackgroundProvider = new TransparentGuiBackgroundProvider();
        }
        return transparentGuiBackgroundProvider.createBackgroundForPiece(piece, box);
    }

    private GuiPiece createTranslucentBackground(GuiPiece piece, Box<GuiPiece> box) {
        if (translucentGuiBackgroundProvider == null) {
            translucentGuiBackgroundProvider = new TranslucentGuiBackgroundProvider();
        }
        return translucentGuiBackgroundProvider.createBackgroundForPiece(piece, box);
    }

    /**
     * Requires the box's table to be a GuiTable. The root view comes from the table of the box
     * seen on first use, and later calls on this instance reuse that view and the counter, even if
     * the box has since moved.
     */
    private GuiPiece createBlurBackground(GuiPiece piece, Box<GuiPiece> box) {
        if (blurGuiBackgroundProvider == null) {
            blurGuiBackgroundProvider = new BlurGuiBackgroundProvider(
                    new AtomicInteger(),
                    ((GuiTable) box.getTable()).getView());
        }
        return blurGuiBackgroundProvider.createBackgroundForPiece(piece, box);
    }
}
