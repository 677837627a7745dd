/*
 * Shows a fixed text in its toast layout once the piece is shown; because it is exclusive, Box
 * adds no background under it and hides the pieces beneath.
 */
package com.syvotro.android.block;

import android.widget.TextView;

import com.syvotro.android.block.gui.GuiPiece;

class DefaultToastPiece extends GuiPiece {

    private String content;

    public DefaultToastPiece(String content) {
        this.content = content;
    }

    @Override
    public void onShown() {
        super.onShown();

        // The view only exists once the piece is shown, so the text is set here rather than in the
        // constructor.
        TextView textView = (TextView) findViewById(R.id.toast_name);
        textView.setText(content);
    }

    @Override
    public int layout() {
        return R.layout.block_library_toast_piece;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }
}
