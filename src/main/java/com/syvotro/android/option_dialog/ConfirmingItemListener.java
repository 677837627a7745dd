/*
 * Holds the use case that ItemClickHandler confirms on a row click; the piece argument is not
 * stored.
 */
package com.syvotro.android.option_dialog;

public class ConfirmingItemListener implements OptionItemAdapter.ItemClickListener {

    public final OptionDialogUseCase useCase;

    public ConfirmingItemListener(OptionDialogPiece piece, OptionDialogUseCase useCase) {
        this.useCase = useCase;
    }

}
