package com.welvoza.reserve.shop;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A dish's detail, reached from a shop of the home list: its nutrition and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DishCommentScreenTest {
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
    public void theDishDetailShowsItsNutritionAndListsACommentPostedThere() throws Exception {
        app.signInFromFirstLaunch();
        app.clickText("第一食堂");
        app.click(R.id.tv_time_tomorrow);
        app.clickText("包子");
        assertTrue(app.shows("220千卡"));
        app.click(R.id.piece_dish_detail_change_comment);
        assertTrue(app.shows("全部(0)"));

        app.click(R.id.piece_dish_comment_publish_comment);
        ((RadioButton) app.find(R.id.piece_comment_dish_thumbs_up)).setChecked(true);
        app.type(R.id.piece_comment_dish_edit_comment, "皮薄馅大");
        app.click(R.id.piece_comment_dish_confirm);
        app.activity().onBackPressed();
        RunningApp.settle();
        assertTrue(app.shows("皮薄馅大"));
        assertTrue(app.shows("全部(1)"));
    }
}
