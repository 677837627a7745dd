/*
 * Display operations the use case calls: show first, then setTitle and updateItems, and remove to
 * close the dialog.
 */
package com.syvotro.android.option_dialog;

import java.util.List;

public interface OptionDialogUi {

    void show(OptionDialogUseCase useCase);

    void setTitle(String title);

    void updateItems(List<OptionItem> options);

    void remove();

}
