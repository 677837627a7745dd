/*
 * Shows a confirmation with main text, an optional warning line and two buttons from the
 * confirm_dialog2 layout. The constructor strings are held until onShown, which fills the views
 * and binds the buttons. Confirming closes the piece with Result.OK, while cancelling closes it
 * without a result.
 */
package com.welvoza.canteen.confirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class ConfirmDialog2 extends GuiPiece {

    private String content;
    private String warning;
    private String cancnelText;
    private String confirmText;

    public ConfirmDialog2(String content) {
        this.content = content;
    }

    public ConfirmDialog2(String content, String warning) {
        this.content = content;
        this.warning = warning;
    }
    public ConfirmDialog2(String content, String warning,String cancnelText,String confirmText) {
        this.content = content;
        this.warning = warning;
        this.cancnelText= cancnelText;
        this.confirmText = confirmText;
    }

    @Override
    public int layout() {
        return R.layout.confirm_dialog2;
    }

    @Override
    public void onShown() {
        super.onShown();
        TextView contentTextView = (TextView) this.view.findViewById(R.id.content);
        TextView warningTextView = (TextView) this.view.findViewById(R.id.warning);
        TextView cancelButton = (TextView) this.view.findViewById(R.id.cancel_button);
        TextView confirmButton = (TextView) this.view.findViewById(R.id.confirm_button);
        contentTextView.setText(content);
        // Each optional string is applied only when it is non-empty, so a null or empty value
        // keeps the layout's default text. For example, the one-argument constructor fills in only
        // the content and keeps the default warning and button labels.
        if(!TextUtils.isEmpty(warning)) {
            warningTextView.setText(warning);
        }
        if(!TextUtils.isEmpty(cancnelText)) {
            cancelButton.setText(cancnelText);
        }if(!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        this.view.findViewById(R.id.cancel_button).setOnClickListener((View view) -> ConfirmDialog2.this.cancel());
        this.view.findViewById(R.id.confirm_button).setOnClickListener((View view) -> ConfirmDialog2.this.confirm());

    }

    private void confirm() {
        remove(Result.OK);
    }

    /**
     * Uses the no-argument remove rather than passing Result.CANCEL as ConfirmDialog does, so no
     * explicit cancel result is attached.
     */
    private void cancel() {
        remove();
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return true;
    }
}
