/*
 * Drives a single-choice option dialog. start stores the items and callback, shows the UI, and
 * then sets its title and items. select marks one item and pushes the list to the UI again.
 * confirm removes the UI and then passes the chosen item and its index to the callback, while
 * cancel removes the UI without calling it. The other methods use fields that start sets, so start
 * must come first.
 */
package com.syvotro.android.option_dialog;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.gui.singleton.Boxes;

import java.util.Collections;
import java.util.List;

public class OptionDialogUseCase {

    public OptionDialogUi ui;
    public List<OptionItem> items;
    public OptionCallback callback;
    public OptionItem selectedItem;


    private OptionItem getOption(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return items.get(index);
    }

    public void select(int index) {
        select(getOption(index));
    }

    public void select(OptionItem optionItem) {
        this.selectedItem = optionItem;
        updateSelectedItems();
        ui.updateItems(items);
    }

    private void updateSelectedItems() {
        // With nothing selected, the items keep their current flags.
        if (selectedItem == null) {
            return;
        }

        for (OptionItem item : items) {
            // Selection is matched with equals, so every item equal to the selected one is marked.
            item.setSelected(item.equals(selectedItem));
        }
    }

    public void cancel() {
        ui.remove();
    }

    public void confirm() {
        if (selectedItem != null) {
            confirm(selectedItem);
        }
    }

    public void confirm(int index) {
        confirm(getOption(index));
    }

    public void confirm(OptionItem optionItem) {
        // The UI is removed before the callback runs.
        ui.remove();

        if (callback != null) {
            // The index comes from indexOf, which gives the first equal item, or -1 when the item
            // is not in the list.
            callback.onConfirmOption(optionItem, items.indexOf(optionItem));
        }
    }

    public List<OptionItem> getItems() {
        // The returned view is read-only but still follows the stored list.
        return Collections.unmodifiableList(items);
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback) {
        start(title, options, callback, Boxes.getInstance().getBox(0));
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback, Box box) {
        start(title, options, callback, new BoxOptionDialogUi(box));
    }

    public void start(String title, List<OptionItem> options, OptionCallback callback, OptionDialogUi ui) {
        // The list is kept by reference, so later changes by the caller show up in getOption and
        // confirm.
        this.items = options;
        this.callback = callback;
        this.ui = ui;
        // A null ui falls back to a dialog in box 0.
        if (ui == null) {
            this.ui = new BoxOptionDialogUi(Boxes.getInstance().getBox(0));
        }

        this.ui.show(this);
        this.ui.setTitle(title);
        this.ui.updateItems(options);
    }

}
