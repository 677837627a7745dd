/*
 * Shows a single message with one acknowledgement button from the inform_dialog layout, and closes
 * itself with Result.OK when that button is tapped. The message is stored at construction and
 * applied in onShown, which also binds the button and, on API 21 and later, sets elevation from
 * confirm_dialog_elevation.
 */
package com.welvoza.canteen.confirm;

import android.os.Build;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class InformDialog extends GuiPiece {
    private String content;

    public InformDialog(String content) {
        this.content = content;
    }

    @Override
    public void onShown() {
        super.onShown();
        ((TextView)view.findViewById(R.id.content)).setText(content);

        // makes the root clickable so taps on the dialog body are consumed
        findViewById(R.id.inform_dialog_root).setOnClickListener(null);
        findViewById(R.id.confirm_button).setOnClickListener(view -> confirm());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_elevation));
        }
    }

    @Override
    public int layout() {
        return R.layout.inform_dialog;
    }

    private void confirm() {
        remove(Result.OK);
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
