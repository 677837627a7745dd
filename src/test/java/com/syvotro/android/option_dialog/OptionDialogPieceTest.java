/*
 * Opens an option dialog through OptionDialogUseCase in a GuiBox and checks what it shows: the
 * title, one row per item, and the selected flag on the GET row. Clicking a row confirms that item
 * with its index and closes the dialog. Going back closes it without calling the callback. The
 * dialog's view is reached through the use case's ui field, cast to BoxOptionDialogUi.
 */
package com.syvotro.android.option_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionDialogPieceTest {

    @Test
    public void clickingAnOptionConfirmsItWithItsIndexAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuiBox box = new GuiBox(root);

        // The second constructor argument marks GET as selected, which the row's isSelected state
        // shows below.
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem("POST", false));
        items.add(new OptionItem("GET", true));
        items.add(new OptionItem("PUT", false));
        // One-element arrays act as writable holders for the anonymous callback.
        final OptionItem[] confirmed = new OptionItem[1];
        // -1 stays if the callback never runs, since real indexes start at 0.
        final int[] confirmedIndex = {-1};

        OptionDialogUseCase useCase = new OptionDialogUseCase();
        useCase.start("请选择HTTP请求类型", items, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem optionItem, int index) {
                confirmed[0] = optionItem;
                confirmedIndex[0] = index;
            }
        }, box);

        // The dialog sits over a background and shows the title and every option.
        assertEquals(2, root.getChildCount());
        // ui and piece are read directly; the test shares the package with these classes.
        BoxOptionDialogUi ui = (BoxOptionDialogUi) useCase.ui;
        View dialog = ui.piece.getView();
        assertEquals("请选择HTTP请求类型",
                ((TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        // Layout at a 1080 by 1920 screen makes the options recycler bind its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView options = dialog.findViewById(R.id.options_recycler_view);
        // Three bound children, one per option.
        assertEquals(3, options.getChildCount());
        TextView getRow = options.getChildAt(1).findViewById(R.id.option_item_name_text_view);
        assertEquals("GET", getRow.getText().toString());
        assertTrue(getRow.isSelected());

        // Clicking the third row should confirm index 2.
        options.getChildAt(2).performClick();

        // assertSame checks that the callback gets the very OptionItem instance from the list, not
        // an equal copy.
        assertSame(items.get(2), confirmed[0]);
        assertEquals(2, confirmedIndex[0]);
        assertTrue(box.getPieces().isEmpty());
        // Both views under root, the dialog and its background, are gone.
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void backCancelsWithoutConfirming() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        GuiBox box = new GuiBox(root);
        final OptionItem[] confirmed = new OptionItem[1];

        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem("A", false));
        new OptionDialogUseCase().start("t", items, new OptionCallback() {
            @Override
            public void onConfirmOption(OptionItem optionItem, int index) {
                confirmed[0] = optionItem;
            }
        }, box);

        // Going back closes the dialog as a cancel.
        box.back();

        // The callback never ran, so no option was confirmed.
        assertNull(confirmed[0]);
        assertTrue(box.getPieces().isEmpty());
    }
}
