package com.welvoza.reserve.dinner_offer.dto;

import java.util.List;

/**
 * One page of the user's meal reports.
 */
public class DinnerOfferDto {
    public boolean hasNextPage;
    public List<DinnerItemDto> list;
}
