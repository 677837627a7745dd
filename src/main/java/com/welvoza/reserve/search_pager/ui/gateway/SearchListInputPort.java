/*
 * Entry point the UI calls to start a shop search with paging arguments.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

public interface SearchListInputPort {
    void toSearchlsList(String shopName, String supplierId, String superSupplierID, String start, String limit);
}
