/*
 * Holds one food category as parsed from the server, with its foods. Each food carries optional
 * set items (items) and size or spec options (specList). The select* fields and selectNum store
 * the current choice as strings, not numbers.
 */
package com.welvoza.reserve.pay.dto;

import java.math.BigDecimal;
import java.util.List;

public class FoodInTypesDto {
    public int foodTypeId;
    public String foodTypeName;
    public List<ZysFoodVoListBean> zysFoodVoList;

    /**
     * Not filled from any food data in this class. It is a flag kept alongside the list.
     */
    public boolean hasSelector;

    public static class ZysFoodVoListBean {

        public int foodId;
        public String foodTypeName;
        public String foodName;
        public int shopId;
        public String foodCode;
        public String foodUnit;
        public String foodShortName;
        public String foodInfo;
        public int foodPrice;
        public int originalPrice;
        public String picUrl;
        public String foodRemark;
        public boolean foodStatus;
        public int foodSort;
        public int getSelectFoodTime;
        public int foodType;
        public int foodTypeId;
        public int supplierId;
        public long addTime;
        public int inSetEnable;
        public int foodSpecEnable;
        public int halfEnable;
        public String selectFoodId;
        public String selectSpecId;
        public String selectSpecName;
        public String selectNum;
        public boolean shopRecommend;
        /**
         * Typed as Object, so any JSON shape the server sends for disable or ruleList is accepted
         * without a fixed type.
         */
        public Object disable;
        public Object ruleList;
        public String directory;
        public List<ItemsBean> items;
        public List<SpecListBean> specList;

        public static class ItemsBean {

            public int itemId;
            public String specName;
            public String foodName;
            /**
             * The item count is a BigDecimal and the ids are boxed Longs, so any of them can be
             * null when the server leaves them out.
             */
            public BigDecimal itemCnt;
            public Long foodId;
            public Long specId;
            public Long setId;

        }
        public static  class SpecListBean {

            public int specId;
            public String specName;
            public int specPrice;
            public int foodId;
            public String selectNum;
            /**
             * Same untyped handling as ZysFoodVoListBean.disable.
             */
            public Object disable;
            public int weight;

        }
    }
}
