/*
 * Shows a two-button confirmation from the confirm_dialog layout and closes itself with Result.OK
 * or Result.CANCEL, depending on which button is tapped. The strings are stored by the
 * constructors and only written into the views in onShown, which also binds both buttons to the
 * private methods that call remove.
 */
package com.welvoza.canteen.confirm;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class ConfirmDialog extends GuiPiece {
    private String content;
    private String mOkstr;
    private String mCancelstr;

    public ConfirmDialog(String content) {
        this.content = content;
    }

    public ConfirmDialog(String content,String mOkstr,String mCancelstr) {
       this(content);
        this.mOkstr = mOkstr;
        this.mCancelstr = mCancelstr;
    }

    @Override
    public void onShown() {
        super.onShown();
        ((TextView)view.findViewById(R.id.content)).setText(content);
       // Both button labels change only when an OK label was supplied, so a cancel label passed
       // with an empty OK label is ignored and the layout's labels stay.
       if(!TextUtils.isEmpty(mOkstr)){
           ((TextView)view.findViewById(R.id.cancel_button)).setText(mCancelstr);
           ((TextView)view.findViewById(R.id.confirm_button)).setText(mOkstr);

       }
        view.findViewById(R.id.cancel_button).setOnClickListener(view -> cancel());
        view.findViewById(R.id.confirm_button).setOnClickListener(view -> confirm());

        // View.setElevation exists only from API 21, so older devices skip it; the dimension is
        // read in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_elevation));
        }
    }

    @Override
    public int layout() {
        return R.layout.confirm_dialog;
    }

    private void confirm() {
        remove(Result.OK);
    }

    private void cancel() {
        remove(Result.CANCEL);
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
