/*
 * Persists each brand's batch-reservation cart in private SharedPreferences as JSON and returns it
 * only within fifteen minutes of saving. Each brand id key holds a one-entry map from the save
 * timestamp to the serialized food list. Saving replaces that map. Reading checks the timestamp
 * and deletes an expired key. Clear wipes every brand at once.
 */
package com.welvoza.reserve.batch.sp;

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

public class SaveBatchShopCarListWithSP implements ISaveBatchShopCarList{

    private SharedPreferences mSp;

    public SaveBatchShopCarListWithSP(Context context) {
        mSp = context.getSharedPreferences("zys_batch_shop_car_list", Context.MODE_PRIVATE);
    }

    @Override
    public void saveBatchShopCarList(String brandId, long time, List<ZysFoodVoListEntity> mList) {
        SharedPreferences.Editor spEdit = mSp.edit();

        Map<Long,String> timeMap = new HashMap<>();

        // Walks backwards so removing an index does not shift entries still to be checked; entries
        // with num zero or less are removed from the caller's own list.
        for (int i = mList.size() -1; i >=0; i--) {
            if (mList.get(i).getNum() <= 0)
                mList.remove(i);
        }

        Gson gson = new Gson();
        timeMap.put(time,gson.toJson(mList));

        // The long timestamp becomes a JSON object key in text form, and the TypeToken used on
        // read parses it back to Long.
        spEdit.putString(brandId,gson.toJson(timeMap));
        spEdit.apply();
    }

    @Override
    public List<ZysFoodVoListEntity> getBatchShopCarList(String brandId) {

        List<ZysFoodVoListEntity> mList = new ArrayList<>();
        Gson gson = new Gson();
        String data = mSp.getString(brandId,"");
        // Returns null, not an empty list, when nothing is stored for this brand.
        if (TextUtils.isEmpty(data)) return null;

        Map<Long,String> timeMap = gson.fromJson(data,new TypeToken<Map<Long,String>>(){}.getType());

        if (timeMap != null) {
            for (Long time : timeMap.keySet()) {
                // 数据保存超过15分钟即失效
                if (System.currentTimeMillis() > time + 900000) {
                    // Expiry removes the whole brand key before returning null, so later reads
                    // also find nothing.
                    deleteBatchShopCarList(brandId);
                    return null;
                }
                mList.addAll(gson.fromJson(timeMap.get(time),new TypeToken<ArrayList<ZysFoodVoListEntity>>(){}.getType()));
            }
            return mList;
        } else
            return null;
    }

    @Override
    public void deleteBatchShopCarList(String brandId) {
        SharedPreferences.Editor spEdit = mSp.edit();
        spEdit.remove(brandId);
        // commit writes synchronously, unlike the apply used when saving.
        spEdit.commit();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor spEdit = mSp.edit();
        spEdit.clear();
        spEdit.commit();
    }
}
