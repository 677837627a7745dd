/*
 * Progress-spinner piece inflated from loading_dialog. It keeps a ProgressBar reference, onShown
 * and onHidden just call super, and back() and isExclusive() give fixed answers.
 */
package com.welvoza.reserve.view.loading;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;

public class LoadingDialog  extends GuiPiece {

    private ProgressBar mProgressBar;
    @Override
    public int layout() {
        return R.layout.loading_dialog;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);

        mProgressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public boolean back() {
        // Returns false, unlike the other pieces here, so code that removes a piece only when
        // back() is true, as BackBaseView's back button does, keeps this one open.
        return false;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
