/*
 * Opens 第一食堂 from the home list on a RunningApp created for each test. One test reads a dish's
 * nutrition, posts a comment from its comment list and checks the comment count before and after.
 * The other posts an anonymous five-star shop comment and reads it back from the server state.
 */
package com.welvoza.reserve.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.order_comment.comment_result.CommentResultPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shop of the home list: a dish's detail with its nutrition and comments, and a comment on the shop. */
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
        // The dish has no comments yet, so the all tab counts 0 before posting.
        assertTrue(app.shows("全部(0)"));

        app.click(R.id.piece_dish_comment_publish_comment);
        ((RadioButton) app.find(R.id.piece_comment_dish_thumbs_up)).setChecked(true);
        app.type(R.id.piece_comment_dish_edit_comment, "皮薄馅大");
        app.click(R.id.piece_comment_dish_confirm);
        // Back from the comment result to the dish's comment list, which now shows the new comment
        // and counts 1.
        app.activity().onBackPressed();
        RunningApp.settle();
        assertTrue(app.shows("皮薄馅大"));
        assertTrue(app.shows("全部(1)"));
    }

    @Test
    public void aCommentOnTheShopIsPostedAnonymously() throws Exception {
        // The company's modules with interaction (44) switched on, so the shop's comment tab shows.
        app.server.state().object("switchConfig").addProperty("supplierModules", "33#34#37#29#40#42#41#44#47#46#45#50#60");
        app.signInFromFirstLaunch();
        app.clickText("第一食堂");
        app.click(R.id.piece_main_top_tab_comment);
        app.click(R.id.piece_shop_comment_comment);

        RecyclerView total = (RecyclerView) app.find(R.id.piece_comment_shop_total_star_recycler);
        RecyclerView stars = total.getChildAt(0).findViewById(R.id.item_order_comment_star_recycler);
        // The fifth star of the total rating.
        stars.getChildAt(4).findViewById(R.id.item_home_shop_star_icon).performClick();
        // The hide switch posts without the user's name, so the server records 匿名用户 ("anonymous
        // user").
        app.click(R.id.piece_comment_shop_hide_switch);
        app.type(R.id.piece_comment_shop_et_comment, "环境整洁");
        app.click(R.id.piece_comment_shop_comment);

        assertTrue(RunningApp.top() instanceof CommentResultPiece);
        JsonObject comment = app.server.state().find("comments", "commentContent", "环境整洁");
        assertEquals("匿名用户", comment.get("commentUserName").getAsString());
        // Five stars are stored as a serviceScore of 500.
        assertEquals(500, comment.get("serviceScore").getAsInt());
    }
}
