/*
 * Shows a message with a single confirm button from the pure_confirm_dialog layout, and closes
 * with Result.OK when that button is tapped. The text is kept from the constructor and written
 * into the views in onShown, which binds the button and adds elevation on API 21 and later.
 */
package com.welvoza.canteen.confirm;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class PureConfirmDialog extends GuiPiece {
    private String content;
    private String mOkstr;

    public PureConfirmDialog(String content) {
        this.content = content;
    }

    public PureConfirmDialog(String content,String mOkstr) {
        this(content);
        this.mOkstr = mOkstr;
    }

    @Override
    public void onShown() {
        super.onShown();
        ((TextView)view.findViewById(R.id.content)).setText(content);
        // A null or empty label keeps the layout's own button text, which is always the case with
        // the one-argument constructor.
        if(!TextUtils.isEmpty(mOkstr)){
            ((TextView)view.findViewById(R.id.confirm_button)).setText(mOkstr);
        }
        view.findViewById(R.id.confirm_button).setOnClickListener(view -> confirm());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_elevation));
        }
    }

    @Override
    public int layout() {
        return R.layout.pure_confirm_dialog;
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
