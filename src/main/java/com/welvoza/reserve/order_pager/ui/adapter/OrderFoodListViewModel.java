/*
 * Row model for a list of order lines plus optional order facts. Each constructor fills a
 * different subset of the public fields, and the rest keep their defaults: an empty orderResult
 * and empty combo lists, false flags, an empty foodDetailName, and null for the other fields.
 * RefundCreateAdapter reads orderResult from this model.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderFoodListViewModel extends ViewModel {
    public boolean showHeader = false;

    public boolean isFoods = false;
    public List<ZysOrderDetailListEntity> orderResult = new ArrayList<>();
    public BigDecimal intakeCalories;
    public String foodName;
    public String foodDetailName = "";
    public String foodPrice;
    public String foodCount;
    public List<String> orderCombo = new ArrayList<>();
    public List<String> orderComboDetails = new ArrayList<>();
    public String orderId;

    public OrderFoodListViewModel(boolean isFoods) {
        this.isFoods = isFoods;
    }

    /**
     * The three lists are stored by reference, so the caller and this model share them.
     */
    public OrderFoodListViewModel(List<ZysOrderDetailListEntity> orderResult, List<String> orderComboDetails, List<String> orderCombo) {
        this.orderResult = orderResult;
        this.orderComboDetails = orderComboDetails;
        this.orderCombo = orderCombo;
    }

    /**
     * Leaves both combo lists as their empty defaults.
     */
    public OrderFoodListViewModel(List<ZysOrderDetailListEntity> orderResult , BigDecimal intakeCalories, String orderId) {
        this.orderResult = orderResult;
        this.intakeCalories =intakeCalories;
        this.orderId = orderId;
    }

    public OrderFoodListViewModel(
            boolean showHeader,
            boolean isFoods

    ) {
        this.showHeader = showHeader;
        this.isFoods = isFoods;
    }
}
