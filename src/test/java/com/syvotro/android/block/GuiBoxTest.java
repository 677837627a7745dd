/*
 * Checks GuiBox stacking through the Boxes singleton, and Toasts, on an activity built by
 * Robolectric. The content view holds two frames: root for the box's pieces and toastRoot for
 * toasts. NamedPiece counts show and hide calls and records destruction, so the test can follow
 * each piece's state as pieces are added, covered and popped by back. tearDown destroys Boxes
 * after each test so the singleton carries nothing into the next one.
 */
package com.syvotro.android.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuiBoxTest {

    /** A piece whose view is a TextView with its name; back removes it. */
    static class NamedPiece extends GuiPiece {
        final String name;
        final boolean exclusive;
        /**
         * shown and hidden count calls to onShown and onHidden; home, for example, reaches shown
         * == 2 once page is popped.
         */
        int shown;
        int hidden;
        boolean destroyed;

        NamedPiece(String name, boolean exclusive) {
            this.name = name;
            this.exclusive = exclusive;
        }

        @Override
        public int layout() {
            // There is no layout resource, because createView builds the view in code.
            return 0;
        }

        @Override
        protected View createView(ViewGroup parent, Context context) {
            TextView textView = new TextView(context);
            textView.setText(name);
            return textView;
        }

        @Override
        public void onShown() {
            super.onShown();
            shown++;
        }

        @Override
        public void onHidden() {
            super.onHidden();
            hidden++;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyed = true;
        }

        @Override
        public boolean isExclusive() {
            return exclusive;
        }

        @Override
        public boolean back() {
            return true;
        }
    }

    @After
    public void tearDown() {
        Boxes.getInstance().onDestroy();
    }

    @Test
    public void piecesAreStackedCoveredPoppedByBackAndToasted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout toastRoot = new FrameLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(root);
        content.addView(toastRoot);
        activity.setContentView(content);

        // Boxes gets the activity first, and the box is added to it afterwards.
        Boxes.getInstance().init(activity);
        GuiBox box = new GuiBox(root);
        Boxes.getInstance().addBox(box);

        NamedPiece home = new NamedPiece("home", true);
        box.add(home);
        assertEquals(1, root.getChildCount());
        assertSame(home.getView(), root.getChildAt(0));
        assertEquals(1, home.shown);

        // A dialog-like piece goes over home with a background between them; home stays visible.
        NamedPiece dialog = new NamedPiece("dialog", false);
        box.add(dialog);
        // Three children are expected: home at index 0, the background at 1 and the dialog at 2.
        assertEquals(3, root.getChildCount());
        assertSame(home.getView(), root.getChildAt(0));
        assertSame(dialog.getView(), root.getChildAt(2));
        assertEquals(0, home.hidden);

        // An exclusive piece covers everything below it.
        NamedPiece page = new NamedPiece("page", true);
        box.add(page);
        // Only the exclusive piece's view remains in root, and home and dialog each get exactly
        // one onHidden call.
        assertEquals(1, root.getChildCount());
        assertSame(page.getView(), root.getChildAt(0));
        assertEquals(1, home.hidden);
        assertEquals(1, dialog.hidden);

        // Back pops the top piece and uncovers the run below it.
        assertTrue(Boxes.getInstance().onBackPressed());
        assertTrue(page.destroyed);
        // Popping page restores home, the background and the dialog, and home's shown count rises
        // from 1 to 2.
        assertEquals(3, root.getChildCount());
        assertSame(dialog.getView(), root.getChildAt(2));
        assertEquals(2, home.shown);

        // Back again takes the dialog together with its background.
        assertTrue(Boxes.getInstance().onBackPressed());
        // The dialog leaves together with its background, so home is alone again and the box holds
        // one piece.
        assertEquals(1, root.getChildCount());
        assertSame(home.getView(), root.getChildAt(0));
        assertEquals(1, box.getPieces().size());

        // Toasts show their text in the toast layout and go away after their duration.
        Toasts.getInstance().setLayout(toastRoot);
        Toasts.getInstance().show("saved", 200);
        assertEquals(1, toastRoot.getChildCount());
        // toast_name is the text view inside the view that Toasts adds.
        TextView toastText = toastRoot.getChildAt(0).findViewById(R.id.toast_name);
        assertNotNull(toastText);
        assertEquals("saved", toastText.getText().toString());

        // The toast lasts 200 ms. Each pass waits in real time and then idles the main looper so
        // its timed removal can run, giving up after five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (toastRoot.getChildCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, toastRoot.getChildCount());
        // Toasts never touch the box's pieces, so home is still alive.
        assertFalse(home.destroyed);
    }
}
