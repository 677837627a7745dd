/*
 * An empty ViewModel subtype with no state of its own.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class HomeShopViewModel extends ViewModel {

    public HomeShopViewModel() {
    }

}
