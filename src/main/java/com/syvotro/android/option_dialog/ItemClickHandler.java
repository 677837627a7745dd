/*
 * Click listener for one option row. On a click it confirms the row's current adapter position on
 * the listener's use case. Reading the position at click time rather than at bind time keeps it
 * right after rows move.
 */
package com.syvotro.android.option_dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickHandler implements View.OnClickListener {

    public final OptionViewHolder holder;
    public final OptionItemAdapter.ItemClickListener listener;

    public ItemClickHandler(OptionViewHolder holder, OptionItemAdapter.ItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION is reported while the row is being removed or a data change has not yet been
        // laid out, and such clicks are ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The listener is cast to ConfirmingItemListener. confirm then removes the dialog and
        // reports the item to the callback.
        if (listener != null) {
            ((ConfirmingItemListener) listener).useCase.confirm(position);
        }
    }

}
