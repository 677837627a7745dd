package com.welvoza.reserve.home_pager;

import androidx.viewpager2.widget.ViewPager2;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;

/** The module grid of the home tab, five modules a page: swipes to the page that holds a module and taps it. */
public class HomeModules {
    public static void open(RunningApp app, String module) throws Exception {
        ViewPager2 pages = (ViewPager2) app.find(R.id.piece_main_tab_view_pager);
        for (int page = 0; !app.shows(module); page++) {
            pages.setCurrentItem(page, false);
            RunningApp.settle();
        }
        app.clickText(module);
    }
}
