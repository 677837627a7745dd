/*
 * One menu category with its name, id and dishes, filled by FoodsResponse.
 */
package com.welvoza.reserve.shop.entity;

import java.util.ArrayList;
import java.util.List;

public class FoodsEntity {

    public String foodMenuName;
    public int foodId;
    public List<ZysFoodVoListEntity> foodList = new ArrayList<>();
}
