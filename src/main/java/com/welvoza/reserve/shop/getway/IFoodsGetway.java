/*
 * Contract for loading one dinner's dishes for a shop, supplier and date, as HttpFoodsGetway does.
 */
package com.welvoza.reserve.shop.getway;

import com.welvoza.reserve.shop.entity.FoodsResponse;

public interface IFoodsGetway {
    FoodsResponse getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop);
}
