/*
 * Checks the formatting rules the order lists use, with no Android runtime. Status codes map to
 * labels, colour resources and badge drawables, and doubles lose needless trailing zeros. Fen
 * strings turn into yuan, and a time span is cut into slices of 15.
 */
package com.welvoza.reserve.order_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.R;
import com.welvoza.reserve.host_meal.ui.HostMealOrderStatusBackgroundFormatter;
import com.welvoza.reserve.host_meal.ui.HostMealOrderTextFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderStatusTextColorFormatter;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderStatusTextFormatter;
import com.welvoza.reserve.utils.DoubleChangeUtils;
import com.welvoza.reserve.utils.MoneyUtils;

import org.junit.Test;

import java.util.List;

/** The rules the order lists show their rows by: status labels and colours, quantities and amounts. */
public class OrderDisplayRulesTest {

    @Test
    public void anOrderStatusHasItsLabelAndColour() {
        OrderStatusTextFormatter text = new OrderStatusTextFormatter();
        OrderStatusTextColorFormatter colour = new OrderStatusTextColorFormatter();

        assertEquals("待付款", text.format(1));
        assertEquals(R.color.item_order_red_button_color, colour.format(1));
        assertEquals("已付款", text.format(2));
        assertEquals(R.color.colorPrimary, colour.format(2));
        assertEquals("已全部退款", text.format(6));
        assertEquals(R.color.txt_color_gray, colour.format(6));
        // An unknown code, 99 here, falls to the label 未知场景.
        assertEquals("未知场景", text.format(99));
    }

    @Test
    public void aHostMealOrderStatusHasItsLabelAndBadge() {
        HostMealOrderTextFormatter text = new HostMealOrderTextFormatter();
        HostMealOrderStatusBackgroundFormatter badge = new HostMealOrderStatusBackgroundFormatter();

        assertEquals("已预订", text.format(1));
        assertEquals(R.drawable.item_rooms_order_background_status_reserved, badge.format(1));
        // A cancelled host-meal order uses the negative code -1, which still maps to both a label
        // and a badge.
        assertEquals("已取消", text.format(-1));
        assertEquals(R.drawable.item_rooms_order_background_status_cancelled, badge.format(-1));
        assertEquals("已签单", text.format(3));
        assertEquals(R.drawable.item_rooms_order_background_status_finished, badge.format(3));
    }

    @Test
    public void quantitiesAndAmountsShowWithoutNeedlessDigits() {
        // 2.0 loses its .0 and 1.50 its trailing 0, while 0.25 keeps both digits.
        assertEquals("2", DoubleChangeUtils.formatDouble(2.0));
        assertEquals("1.5", DoubleChangeUtils.formatDouble(1.50));
        assertEquals("0.25", DoubleChangeUtils.formatDouble(0.25));
        assertEquals("12.34", MoneyUtils.fenToYuan("1234"));
        // A fen string of fewer than three digits is padded, so 5 becomes 0.05.
        assertEquals("0.05", MoneyUtils.fenToYuan("5"));
    }

    @Test
    public void aTimeSpanIsCutIntoFifteenMinuteSlices() {
        // 0 to 40 gives [0,15], [15,30] and [30,40]: each slice starts where the last ended, and
        // the final one is cut at the end value.
        List<Intervaldata> slices = IntervalUtil.getInterval(0, 40);

        assertEquals(3, slices.size());
        assertEquals(15, slices.get(0).getEnd());
        assertEquals(15, slices.get(1).getStart());
        assertEquals(30, slices.get(2).getStart());
        assertEquals(40, slices.get(2).getEnd());
        // 600 to 630 gives two full slices, and the empty span 30 to 30 gives none.
        assertEquals(2, IntervalUtil.getInterval(600, 630).size());
        assertTrue(IntervalUtil.getInterval(30, 30).isEmpty());
    }
}
