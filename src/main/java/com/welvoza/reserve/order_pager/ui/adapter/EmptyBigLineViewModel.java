/*
 * Adds no fields or methods to ViewModel, so only its type sets it apart.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class EmptyBigLineViewModel extends ViewModel {
}
