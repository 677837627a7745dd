/*
 * Supplies a new BlurGuiPiece for every request, ignoring the piece and the box, and gives each
 * one the same counter and root view.
 */
package com.syvotro.android.block.gui;

import android.view.View;

import com.syvotro.android.block.BackgroundProvider;
import com.syvotro.android.block.Box;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiBackgroundProvider implements BackgroundProvider<GuiPiece> {
    private AtomicInteger counter;
    private View rootView;

    public BlurGuiBackgroundProvider(AtomicInteger counter, View rootView) {
        this.counter = counter;
        this.rootView = rootView;
    }

    /**
     * With this constructor or the no-arg one, the root view stays null for every background
     * created.
     */
    public BlurGuiBackgroundProvider(AtomicInteger counter) {
        this.counter = counter;
    }

    /**
     * Creates its own counter, which is shared only by backgrounds from this provider.
     */
    public BlurGuiBackgroundProvider() {
        this.counter = new AtomicInteger();
    }

    @Override
    public GuiPiece createBackgroundForPiece(GuiPiece piece, Box<GuiPiece> box) {
        return new BlurGuiPiece(counter, rootView);
    }
}
