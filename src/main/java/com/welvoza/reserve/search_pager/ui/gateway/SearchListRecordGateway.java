/*
 * Source of a search result page; the HTTP classes above implement it with blocking network calls.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;

public interface SearchListRecordGateway {
    ShopListEntity toGetSearchList(String shopName, String supplierId, String superSupplierID, String start, String limit);
}
