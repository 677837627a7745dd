/*
 * Confirmation dialog piece with a title, content and two buttons, built on GuiPiece. Texts are
 * fixed at construction; in onCreateView each non-empty text replaces what the layout shows, so
 * null or empty strings keep the layout's own text. The positive button calls the optional
 * positive listener and then removes the piece with Result.OK; the negative button does the same
 * with its listener and Result.CANCEL. Listeners are read at tap time, so setting them after the
 * view is built still works.
 */
package com.welvoza.reserve.team_order.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class ExtensibleConfirmDialog extends GuiPiece {
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView positiveButton;
    private TextView negativeButton;

    private String title;
    private String content;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;
    private String positivestr;
    private String negativestr;

    public ExtensibleConfirmDialog(String title,String content) {
        this.title = title;
        this.content = content;
    }
    /**
     * Also overrides both button labels; the two-argument form leaves them null, so the layout's
     * labels stay.
     */
    public ExtensibleConfirmDialog(String title,String content,String positivestr,String negativestr){
        this(title,content);
        this.positivestr = positivestr;
        this.negativestr = negativestr;
    }
    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // These lookups use the view prepared by the super call above, so they must come after it.
        titleTextView = view.findViewById(R.id.extensible_dialog_title);
        contentTextView = view.findViewById(R.id.extensible_dialog_content);
        positiveButton = view.findViewById(R.id.extensible_dialog_positive_button);
        negativeButton = view.findViewById(R.id.extensible_dialog_negative_button);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        if (!TextUtils.isEmpty(positivestr)){
            positiveButton.setText(positivestr);
        }
        if (!TextUtils.isEmpty(negativestr)){
            negativeButton.setText(negativestr);
        }
        positiveButton.setOnClickListener(view -> confirm());
        negativeButton.setOnClickListener(view -> cancel());
    }

    @Override
    public void onShown() {
        super.onShown();
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setElevation(getContext().getResources().getDimensionPixelSize(R.dimen.confirm_dialog_elevation));
        }
    }

    public void setOnPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setOnNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * Both listeners are optional; the dialog closes with its result whether or not one is set.
     */
    private void confirm() {
        if (positiveListener != null) {
            positiveListener.onPositive();
        }

        remove(Result.OK);
    }

    private void cancel() {
        if (negativeListener != null) {
            negativeListener.onNegative();
        }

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

    @Override
    public int layout() {
        return R.layout.extensible_confirm_dialog;
    }
}
