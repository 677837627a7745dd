/*
 * Checks that each of ConfirmDialog's two buttons reports its own Result to the callback given
 * when the dialog is added to a GuiBox, and that the click also removes the dialog from the box.
 * Each test builds a fresh Robolectric activity whose content view hosts the box, and the callback
 * appends every answer to a list, so a test can assert that exactly one answer came.
 */
package com.welvoza.canteen.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test.
     */
    private final List<Result> results = new ArrayList<>();

    private GuiBox showDialog(ConfirmDialog dialog) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout surface = new FrameLayout(activity);
        activity.setContentView(surface);
        GuiBox box = new GuiBox(surface);
        // The piece argument is ignored; only the results are recorded, in the order they arrive.
        box.add(dialog, (result, piece) -> results.add(result));
        return box;
    }

    @Test
    public void confirmButtonAnswersOk() {
        ConfirmDialog dialog = new ConfirmDialog("删除这条地址？");
        GuiBox box = showDialog(dialog);

        dialog.getView().findViewById(R.id.confirm_button).performClick();

        assertEquals(List.of(Result.OK), results);
        assertFalse(box.contains(dialog));
    }

    @Test
    public void cancelButtonAnswersCancel() {
        ConfirmDialog dialog = new ConfirmDialog("删除这条地址？", "删除", "保留");
        GuiBox box = showDialog(dialog);

        dialog.getView().findViewById(R.id.cancel_button).performClick();

        assertEquals(List.of(Result.CANCEL), results);
        assertFalse(box.contains(dialog));
    }
}
