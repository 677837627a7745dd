/*
 * Persists each shop's cart in a private SharedPreferences file, one entry per shop id. The stored
 * value is a JSON map from save time to a JSON string of the food list, so the list is encoded
 * twice. Loading rejects and deletes entries older than fifteen minutes, and returns null whenever
 * nothing usable is stored.
 */
package com.welvoza.reserve.shop.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveShopCarListWithSP implements ISaveShopCarList {

    private SharedPreferences mSp;

    public SaveShopCarListWithSP(Context context) {
        mSp = context.getSharedPreferences("zys_shop_car_list", Context.MODE_PRIVATE);
    }

    @Override
    public void saveShopCarList(String shopId, long saveTime, List<ZysFoodVoListEntity> dataList) {
        SharedPreferences.Editor edit = mSp.edit();
        Map<Long, String> map = new HashMap<>();
        Gson gson = new Gson();
        // The map holds a single entry, so each save replaces whatever list and time were stored
        // for that shop before.
        map.put(saveTime, gson.toJson(dataList));
        edit.putString(shopId, gson.toJson(map));
        // `apply` writes asynchronously; `deleteShopCarList` uses the blocking `commit` instead.
        edit.apply();
    }

    @Override
    public List<ZysFoodVoListEntity> getShopCarList(String shopId) {
        List<ZysFoodVoListEntity> dataList = new ArrayList<>();
        Gson gson = new Gson();
        String json = mSp.getString(shopId, "");
        // A missing shop returns null, not an empty list, so callers must null-check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<Long, String> map = gson.fromJson(json, new TypeToken<Map<Long, String>>() {
        }.getType());
        if (map != null) {
            Set<Long> longSet = map.keySet();
            // The save time is in milliseconds, and fifteen minutes is 900000 ms. A list saved at
            // t and read at t + 900001 is deleted and null is returned; read at t + 900000, it is
            // still loaded.
            for (Long key : longSet) {
                // saved cart expires after 15 minutes
                if (System.currentTimeMillis() > (key + (1000 * 60 * 15))) {
                    deleteShopCarList(shopId);
                    return null;
                } else {
                    // The inner string is decoded a second time to recover the list.
                    List<ZysFoodVoListEntity> dataList1 = gson.fromJson(map.get(key), new TypeToken<ArrayList<ZysFoodVoListEntity>>() {
                    }.getType());
                    dataList.addAll(dataList1);
                }
            }
            return dataList;
        }
        return null;
    }

    @Override
    public void deleteShopCarList(String shopId) {
        SharedPreferences.Editor edit = mSp.edit();
        edit.remove(shopId);
        // `commit` blocks until the removal is written.
        edit.commit();
    }

    @Override
    public void updateShopCarList(String shopId) {

    }
}
