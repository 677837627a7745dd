/*
 * Builds the batch cart bar on a bare Robolectric activity and fills it from two days' cart data
 * through the shared data input port, with no server involved. Clicks on the bar and on the cart
 * list rows then change the amounts. The test checks the text totals on the bar and, on each dish
 * row, the count, price, limits and whether the add button is enabled. Prices are in hundredths of
 * a yuan: a dish priced 1200 shows as ￥12 a portion.
 */
package com.welvoza.reserve.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotro.android.block.gui.GuiBox;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.interactor.BatchShopCarDataUseCase;
import com.welvoza.reserve.batch.interactor.BatchShopCarUseCase;
import com.welvoza.reserve.batch.interactor.BatchShopHomeUseCase;
import com.welvoza.reserve.batch.ui.BatchShopCarPiece;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.shop.entity.FoodSpecListEntity;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The batch cart's totals (BatchShopCarPiece: price over all days, number of day orders, number of
 * portions) and its limits and steps (BatchShopCarFoodListInfoAdapter: stock and per-person caps
 * over the whole cart, half portions, an emptied day dropped).
 */
@RunWith(RobolectricTestRunner.class)
public class BatchCartRulesTest {
    /**
     * Every view, the cart list included, is found under this root.
     */
    private FrameLayout root;
    /**
     * The cart bar's own view, which holds the three totals and the cart icon.
     */
    private View bar;

    @Before
    public void openCart() {
        // The piece reaches its use cases and its context through AppContext's static fields, so
        // they are set before the piece is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.context = activity;
        AppContext.batchShopCarInputPort = new BatchShopCarUseCase();
        AppContext.batchShopCarDataInputPort = new BatchShopCarDataUseCase();
        AppContext.batchShopHomeInputPort = new BatchShopHomeUseCase();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        ShopDataEntity shop = new ShopDataEntity();
        shop.shopId = 101;
        shop.shopScene = "1";
        // Uses the same shop id as every cart day built by day(), shop 101.
        BatchShopCarPiece piece = new BatchShopCarPiece(shop, false, new String[]{"1"}, false);
        new GuiBox(root).add(piece);
        bar = piece.getView();
    }

    @Test
    public void totalsCoverEveryDayAndTheCapsCountEachFood() {
        // Day one: two braised pork (stock 100, at most 5 a person) and a rice; day two: one and a
        // half kung pao chicken.
        AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(day("2030-01-07", food(5001, "红烧肉", 1200, 2, 0), food(5003, "米饭", 100, 1, 0)));
        AppContext.batchShopCarDataInputPort.notifyShopCarDataEntity(day("2030-01-08", food(5002, "宫保鸡丁", 1000, 1.5, 1)));
        assertEquals("合计 ￥40 共 2 单 4.5", totals());

        bar.findViewById(R.id.iv_shop_car_shop).performClick();
        View pork = row("红烧肉");
        // Stock 100 and per-person 5 come from food(). The price ￥24 is 2 × 1200 / 100.
        assertEquals("剩余100份 限购5份 ￥24", text(pork, R.id.tv_shop_car_list_limit) + " " + text(pork, R.id.tv_shop_car_list_food_price));
        assertTrue(pork.findViewById(R.id.iv_item_foods_list_add).isEnabled());

        // A third pork makes 5.5 portions in the cart but 3 of pork, under the per-person 5.
        pork.findViewById(R.id.iv_item_foods_list_add).performClick();
        // Rows are looked up again after each click, because the list may rebind or replace the
        // view.
        pork = row("红烧肉");
        assertEquals("3 ￥36", text(pork, R.id.tv_item_foods_list_num) + " " + text(pork, R.id.tv_shop_car_list_food_price));
        assertTrue(pork.findViewById(R.id.iv_item_foods_list_add).isEnabled());
        // 3×1200 + 100 + 1500 = 5200, shown as ￥52, and portions rise from 4.5 to 5.5.
        assertEquals("合计 ￥52 共 2 单 5.5", totals());

        // Half portions go down in halves; the day with nothing left is dropped.
        row("宫保鸡丁").findViewById(R.id.iv_item_foods_list_reduce).performClick();
        // Kung pao chicken allows halves, so one reduce takes 1.5 down to 1.
        assertEquals("1", text(row("宫保鸡丁"), R.id.tv_item_foods_list_num));
        row("宫保鸡丁").findViewById(R.id.iv_item_foods_list_reduce).performClick();
        row("宫保鸡丁").findViewById(R.id.iv_item_foods_list_reduce).performClick();
        // Two more reduces take it to 0.5 and then 0, which drops day two. That leaves 3600 + 100
        // = 3700 (￥37), one order and 3 + 1 = 4 portions.
        assertEquals("合计 ￥37 共 1 单 4", totals());
        assertTrue(row("红烧肉").findViewById(R.id.iv_item_foods_list_add).isEnabled());

        // The fifth pork reaches the per-person 5: no more may be added.
        row("红烧肉").findViewById(R.id.iv_item_foods_list_add).performClick();
        row("红烧肉").findViewById(R.id.iv_item_foods_list_add).performClick();
        assertEquals("5", text(row("红烧肉"), R.id.tv_item_foods_list_num));
        // The count has reached persionalAvailableNum, 5, so the add button is disabled.
        assertFalse(row("红烧肉").findViewById(R.id.iv_item_foods_list_add).isEnabled());
    }

    private String totals() {
        return text(bar, R.id.tv_batch_shop_car_count) + " " + text(bar, R.id.tv_shop_car_amount) + " " + text(bar, R.id.tv_shop_car_foods_count);
    }

    /** The cart list's row of the dish, scrolled into the laid-out list. */
    private View row(String name) {
        // Runs the main looper's pending tasks so posted adapter updates are applied before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = root.findViewById(R.id.shop_car_recycleView);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A RecyclerView only has views for laid-out positions, so each position is scrolled
            // to and the root is measured and laid out at 1080×1920 before its view is asked for.
            list.scrollToPosition(position);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            View row = list.getLayoutManager().findViewByPosition(position);
            // A position without a view, or a row without a dish name, is skipped rather than
            // failing.
            TextView dish = row == null ? null : row.findViewById(R.id.tv_shop_car_list_food_name);
            if (dish != null && name.equals(dish.getText().toString())) {
                return row;
            }
        }
        // Reached only when no position shows the name, for example a dish whose day was dropped.
        throw new AssertionError("no row " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every day uses shop 101 and lunch (dinner type 12), so days differ only by date and dishes.
     */
    private static ShopCarDataEntity day(String date, ZysFoodVoListEntity... foods) {
        ShopCarDataEntity day = new ShopCarDataEntity();
        day.shopId = 101;
        day.bookingDate = date;
        day.dinnerTypeId = 12;
        day.dinnerTypeName = "午餐";
        for (ZysFoodVoListEntity food : foods) {
            day.dataList.add(food);
        }
        return day;
    }

    /**
     * Every dish gets stock 100, a per-person cap of 5 and one spec with the food's own id and the
     * given portion count. A halfEnable of 1 allows half portions, and the price is in hundredths.
     */
    private static ZysFoodVoListEntity food(int id, String name, int price, double num, int halfEnable) {
        ZysFoodVoListEntity food = new ZysFoodVoListEntity();
        food.foodId = id;
        food.foodName = name;
        food.foodPrice = price;
        food.foodType = 1;
        food.halfEnable = halfEnable;
        food.isReserved = 1;
        food.isPerReserved = 1;
        food.foodAvailableNum = 100;
        food.persionalAvailableNum = 5;
        FoodSpecListEntity spec = new FoodSpecListEntity();
        spec.specId = id;
        spec.num = num;
        food.specList.add(spec);
        return food;
    }
}
