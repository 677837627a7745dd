/*
 * Table that displays pieces as child views of one ViewGroup surface. showPiece builds a piece's
 * view on its first show and inserts it at the piece's list index; hidePiece removes it.
 */
package com.syvotro.android.block.gui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Table;

public class GuiTable extends Table<GuiPiece> {

    private ViewGroup tableSurface;

    public GuiTable(ViewGroup tableSurface) {
        if (tableSurface == null) {
            throw new IllegalArgumentException("GuiTable must have a surface view!");
        }
        this.tableSurface = tableSurface;
    }

    @Override
    protected void showPiece(int order, GuiPiece piece) {
        // The view is created only once and reused on later shows.
        if (piece.getView() == null) {
            piece.onCreateView(tableSurface, tableSurface.getContext());
        }

        View view = piece.getView();
        if (view != null) {
            // A view can have only one parent, so it is detached from any old parent before
            // addView.
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }

            tableSurface.addView(view, order);
        }
    }

    @Override
    protected void hidePiece(GuiPiece piece) {
        if (piece.getView() != null) {
            tableSurface.removeView(piece.getView());
        }
    }

    public ViewGroup getView() {
        return tableSurface;
    }
}
