/*
 * Opens the home tab's nutrition module and goes to complete the health profile. It picks the
 * first choice in each picker row, types height and weight, and saves. It then reads the saved
 * record for user 700001 straight from the server state.
 */
package com.welvoza.reserve.health_info;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.home_pager.HomeModules;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The health profile, reached from the home tab's nutrition module before one is on record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HealthProfileScreenTest {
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
    public void aProfileFilledInAndSavedIsOnRecord() throws Exception {
        app.signInFromFirstLaunch();
        HomeModules.open(app, "营养卫士");
        app.click(R.id.tv_goto_healthinfo_complete);

        pickFirst(R.id.cl_pager_health_info_gender);
        app.type(R.id.et_height, "172");
        app.type(R.id.et_weight, "65");
        pickFirst(R.id.cl_pager_health_info_birthday);
        pickFirst(R.id.cl_pager_health_info_strength);
        pickFirst(R.id.cl_pager_health_info_weighttarget);
        app.click(R.id.tv_health_info_save);

        JsonObject saved = app.server.state().find("healthInfos", "userId", "700001");
        // The first gender choice is stored as sex 1, and the typed 172 and 65 come back as the
        // JSON numbers 172.0 and 65.0.
        assertEquals("1 172.0 65.0", saved.get("sex") + " " + saved.get("height") + " " + saved.get("weight"));
    }

    /**
     * Opens the row's picker and confirms without scrolling, which keeps the first choice.
     */
    private void pickFirst(int row) throws Exception {
        app.click(row);
        app.clickText("确定");
    }
}
