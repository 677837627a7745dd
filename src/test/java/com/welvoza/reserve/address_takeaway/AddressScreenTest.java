/*
 * Signs in from first launch and walks the mine tab to the takeaway address list, using
 * RunningApp's clicks, typing and text checks. An address is added through the area picker dialog,
 * edited, then deleted, and the list text is checked after each step. Each test builds its own
 * RunningApp and closes it afterwards.
 */
package com.welvoza.reserve.address_takeaway;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.address_takeaway.ui.AddressListPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Takeaway addresses from the mine tab: one added with the area picker, edited, then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddressScreenTest {
    private RunningApp app;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
    }

    @After
    public void close() {
        // Runs after every test, including a failed one, so the next test starts with a new app.
        app.close();
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_address_layout);
        app.click(R.id.pager_address_list_add_address);

        // The area picker: 行政楼, then 一层.
        app.click(R.id.tv_choose_address);
        // The picker is a Dialog with its own window, outside the activity's views, so the area
        // names are searched in that dialog's decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        app.clickText(picker.getWindow().getDecorView(), "行政楼");
        app.clickText(picker.getWindow().getDecorView(), "一层");
        // Choosing the second level closes the picker. The chosen area then prefixes the typed
        // detail in the list row, as the check for "行政楼一层 3号楼201" shows.
        assertFalse(picker.isShowing());
        app.type(R.id.et_pwd_new, "3号楼201");
        app.type(R.id.et_eater_name, "张三");
        app.type(R.id.et_eater_mobile, "13800138000");
        app.click(R.id.rb_eater_male);
        app.click(R.id.tv_pwd_confirm);
        assertTrue(top() instanceof AddressListPager);
        assertTrue(app.shows("行政楼一层 3号楼201"));

        // Tapping the row's icon reopens the same form. Only the detail is retyped, so the list
        // must show the new detail and no longer the old one.
        app.click(R.id.iv_item_normal_check_icon);
        app.type(R.id.et_pwd_new, "5号楼302");
        app.click(R.id.tv_pwd_confirm);
        assertTrue(app.shows("5号楼302"));
        assertFalse(app.shows("3号楼201"));

        app.click(R.id.iv_item_normal_check_icon);
        // Deleting takes the navigation bar's right button and then a confirm button, after which
        // the list is back on top without the row.
        app.click(R.id.tv_navigation_right);
        app.click(R.id.bt_exit_commit);
        assertTrue(top() instanceof AddressListPager);
        assertFalse(app.shows("5号楼302"));
    }
}
