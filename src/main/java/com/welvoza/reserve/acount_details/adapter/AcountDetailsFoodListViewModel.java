/*
 * Wraps a list of order-detail DTOs for AcountDetailsAdapter; the constructor replaces the default
 * empty list with the given one.
 */
package com.welvoza.reserve.acount_details.adapter;

import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.dto.ZysOrderDetailListDto;

import java.util.ArrayList;
import java.util.List;

public class AcountDetailsFoodListViewModel extends ViewModel {
    public List<ZysOrderDetailListDto> data = new ArrayList<>();

    public AcountDetailsFoodListViewModel(List<ZysOrderDetailListDto> data) {
        this.data = data;
    }
}
