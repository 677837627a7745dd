/*
 * Flattens a food list into form-style request parameters whose keys look like foodList[i].field
 * and foodList[i].setItem[j].field. Each entity gets the next index i. Spec fields come only from
 * an entity's first spec entry. Set items are numbered by j only when they have a positive count.
 */
package com.welvoza.reserve.cabinet.gateway;

import com.welvoza.reserve.shop.entity.FoodItemsEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllCabinetInfoGenerator {
    /**
     * Returns a new HashMap, and an empty list yields an empty map. The list and each entity's
     * specList and items must be non-null, because the for-each loops and size() dereference them.
     */
    public Map<String, String> make(List<ZysFoodVoListEntity> entities) {
        Map<String, String> map = new HashMap<>();

        int i = 0;
        for (ZysFoodVoListEntity entity : entities) {
            // The locale is fixed so that the %d indexes in the keys do not depend on the device's
            // default locale.
            map.put(String.format(Locale.CHINA, "foodList[%d].foodId", i), String.valueOf(entity.foodId));
            map.put(String.format(Locale.CHINA, "foodList[%d].foodName", i), entity.foodName);
            // An entity with no spec entry gets no specId or foodSpec key, and later spec entries
            // are never sent.
            if (entity.specList.size() > 0) {
                map.put(String.format(Locale.CHINA, "foodList[%d].specId", i), String.valueOf(entity.specList.get(0).specId));
                map.put(String.format(Locale.CHINA, "foodList[%d].foodSpec", i), String.valueOf(entity.specList.get(0).specName));
            }
            map.put(String.format(Locale.CHINA, "foodList[%d].foodClassName", i), entity.foodTypeName);
            map.put(String.format(Locale.CHINA, "foodList[%d].foodType", i), String.valueOf(entity.foodType));
            map.put(String.format(Locale.CHINA, "foodList[%d].parentId", i), String.valueOf(entity.foodTypeId));
            map.put(String.format(Locale.CHINA, "foodList[%d].foodNum", i), String.valueOf(entity.getNum()));

            int j = 0;
            // Items with a zero or negative count are skipped, and j advances only for kept items,
            // so the indexes stay contiguous: counts 2, 0, 1 become setItem[0] and setItem[1].
            for (FoodItemsEntity item : entity.items) {
                if (item.foodNum > 0) {
                    map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].foodId", i, j), String.valueOf(item.foodId));
                    // Item spec keys depend on the parent entity having a spec entry, not on the
                    // item itself.
                    if (entity.specList.size() > 0) {
                        map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].specId", i, j), String.valueOf(item.specId));
                        map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].foodSpec", i, j), String.valueOf(item.specName));
                    }
                    map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].foodClassName", i, j), item.typeName);
                    map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].foodType", i, j), "4");
                    map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].parentId", i, j), String.valueOf(item.specId));
                    map.put(String.format(Locale.CHINA, "foodList[%d].setItem[%d].foodNum", i, j), String.valueOf(item.foodNum));

                    j++;
                }
            }

            i++;
        }

        return map;
    }
}
