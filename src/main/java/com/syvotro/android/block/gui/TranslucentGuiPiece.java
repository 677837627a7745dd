/*
 * Background piece drawn as a full-size plain colored view. Clicks go to the owning box's
 * onClickBackground, and layout returns 0, so the view is built in code.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;

public class TranslucentGuiPiece extends GuiPiece {
    private static final String COLOR_HEX = "#33000000";
    private String colorHex;

    public TranslucentGuiPiece(String colorHex) {
        this.colorHex = colorHex;
        // A null color falls back to the default; a string that cannot be parsed makes
        // Color.parseColor throw when the view is built.
        if (colorHex == null) {
            this.colorHex = COLOR_HEX;
        }
    }

    public TranslucentGuiPiece() {
        this(COLOR_HEX);
    }

    @Override
    public View createView(ViewGroup container, Context context) {
        View backgroundView = generateBackgroundView(context);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the box at click time and ignores the click when the piece has none.
                Box<GuiPiece> box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return backgroundView;
    }

    @Override
    public int layout() {
        return 0;
    }

    public View generateBackgroundView(Context context) {
        View view = new View(context, null);
        view.setBackgroundColor(Color.parseColor(colorHex));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
