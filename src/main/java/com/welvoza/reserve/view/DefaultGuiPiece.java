/*
 * Full-screen transparent piece used as a background: layout() returns 0, and onCreateView
 * replaces the base view with a plain View built in code.
 */
package com.welvoza.reserve.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.gui.GuiPiece;

public class DefaultGuiPiece extends GuiPiece {
    @Override
    public int layout() {
        return 0;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // This runs after super, so the generated view overrides whatever the base assigned.
        view = generateBackgroundView(context);
    }

    public View generateBackgroundView(Context context) {
        View view = new View(context, null);
        // Zero alpha in #00FFFFFF makes the view invisible, while its MATCH_PARENT size still
        // covers the container.
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
