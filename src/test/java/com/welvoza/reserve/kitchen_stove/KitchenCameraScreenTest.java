/*
 * Signs in, opens the kitchen cameras module with HomeModules.open, which swipes through the
 * grid's pages until the module's label shows, and then checks that the camera list and the
 * running-count text are on screen.
 */
package com.welvoza.reserve.kitchen_stove;

import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.home_pager.HomeModules;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The kitchen cameras module of the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class KitchenCameraScreenTest {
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
    public void theCamerasModuleListsTheCamerasAndCountsTheRunningOnes() throws Exception {
        app.signInFromFirstLaunch();

        HomeModules.open(app, "明厨亮灶");
        assertTrue(app.shows("后厨操作间"));
        // The count is matched as the whole visible text, number included.
        assertTrue(app.shows("2个正在运行"));
    }
}
