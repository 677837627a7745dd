package com.syvotro.android.loading_dialog;

import android.widget.TextView;

import com.syvotro.android.block.R;
import com.syvotro.android.block.gui.GuiPiece;

/**
 * Waiting dialog with a spinner and a message, shown over the pieces below it. Back does not
 * remove it; its owner removes it when the work is done.
 */
public class LoadingDialogPiece extends GuiPiece {

    private final String message;

    public LoadingDialogPiece(String message) {
        this.message = message;
    }

    @Override
    public int layout() {
        return R.layout.loading_dialog_piece;
    }

    @Override
    public void onShown() {
        super.onShown();
        TextView messageView = (TextView) findViewById(R.id.loading_dialog_message);
        messageView.setText(message);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
