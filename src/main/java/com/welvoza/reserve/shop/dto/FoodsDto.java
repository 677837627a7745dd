/*
 * One food category: id, name and the foods in it.
 */
package com.welvoza.reserve.shop.dto;

import java.util.List;

public class FoodsDto {
    public int foodTypeId;

    public String foodTypeName;

    public List<ZysFoodVoListDto> zysFoodVoList;
}
