/*
 * Searches the shop list two ways after sign-in. One types into the home tab's search box and
 * sends the query from the keyboard; the other adds to AppContext.box a SearchPagerResultPager
 * that already holds the query. Both expect 第二食堂 listed and 第一食堂 not.
 */
package com.welvoza.reserve.search_pager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.search_pager.ui.SearchPagerResultPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Shop search from the home tab's search box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchScreenTest {
    private RunningApp app;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aShopSearchedByNameIsTheOneListed() throws Exception {
        app.signInFromFirstLaunch();

        app.click(R.id.piece_main_title_search_shop_layout_search);
        app.type(R.id.search_edit_result, "第二");
        ((TextView) app.find(R.id.search_edit_result)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        RunningApp.settle();
        assertTrue(app.shows("第二食堂"));
        assertFalse(app.shows("第一食堂"));
    }

    @Test
    public void aQueryHandedToTheResultPageIsSearchedAtOnce() throws Exception {
        app.signInFromFirstLaunch();

        // The result page gets its query on construction and searches without any typing.
        AppContext.box.add(new SearchPagerResultPager("第二"));
        RunningApp.settle();
        assertTrue(app.shows("第二食堂"));
        assertFalse(app.shows("第一食堂"));
    }
}
