/*
 * A view model with no fields of its own, whose type alone marks a money-tip row.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class DetailMoneyTipViewModel extends ViewModel {
    public DetailMoneyTipViewModel(){
        super();
    }
}
