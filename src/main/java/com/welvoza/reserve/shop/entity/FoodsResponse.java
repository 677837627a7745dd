/*
 * Turns server menu DTOs into the app's entity graph: each setEntity call maps one FoodsDto
 * category into a FoodsEntity and appends it to foodsList. For every dish it copies the scalar
 * fields into a ZysFoodVoListEntity, then builds its set items, specs and set rules as new
 * entities. errorMsg and code are plain fields that setEntity never reads or writes. Per-person
 * limits below zero are stored as 0, both for dishes and for specs.
 */
package com.welvoza.reserve.shop.entity;

import com.welvoza.reserve.shop.dto.FoodItemsDto;
import com.welvoza.reserve.shop.dto.FoodSetRuleDto;
import com.welvoza.reserve.shop.dto.FoodSpecListDto;
import com.welvoza.reserve.shop.dto.FoodsDto;
import com.welvoza.reserve.shop.dto.ZysFoodVoListDto;

import java.util.ArrayList;
import java.util.List;

public class FoodsResponse {

    public String errorMsg;
    public int code;
    /**
     * Grows by one FoodsEntity per setEntity call and is never cleared here, so calling setEntity
     * twice with the same DTO yields two identical categories.
     */
    public List<FoodsEntity> foodsList = new ArrayList<>();

    /**
     * mDto.zysFoodVoList is iterated without a null check, so it must be non-null; an empty list
     * gives a category with no dishes. The nested items, specList and foodSetRuleVoList may be
     * null, and then the matching entity list stays empty.
     */
    public void setEntity(FoodsDto mDto) {
        FoodsEntity entity = new FoodsEntity();
        entity.foodMenuName = mDto.foodTypeName;
        // foodId here receives the category's foodTypeId, not a dish id.
        entity.foodId = mDto.foodTypeId;
        for (ZysFoodVoListDto foodListDtoBean : mDto.zysFoodVoList) {
            ZysFoodVoListEntity zysFoodVoListEntity = new ZysFoodVoListEntity();
            // ruleList and disable are Object values and are assigned by reference, not converted.
            zysFoodVoListEntity.ruleList = foodListDtoBean.ruleList;
            zysFoodVoListEntity.directory = foodListDtoBean.directory;
            zysFoodVoListEntity.foodId = foodListDtoBean.foodId;
            zysFoodVoListEntity.foodName = foodListDtoBean.foodName;
            zysFoodVoListEntity.foodShortName = foodListDtoBean.foodShortName;
            zysFoodVoListEntity.foodUnit = foodListDtoBean.foodUnit;
            zysFoodVoListEntity.foodCode = foodListDtoBean.foodCode;
            zysFoodVoListEntity.foodRemark = foodListDtoBean.foodRemark;
            zysFoodVoListEntity.shopId = foodListDtoBean.shopId;
            zysFoodVoListEntity.supplierId = foodListDtoBean.supplierId;
            zysFoodVoListEntity.foodTypeId = foodListDtoBean.foodTypeId;
            zysFoodVoListEntity.foodTypeName = foodListDtoBean.foodTypeName;
            zysFoodVoListEntity.foodType = foodListDtoBean.foodType;
            zysFoodVoListEntity.halfEnable = foodListDtoBean.halfEnable;
            zysFoodVoListEntity.inSetEnable = foodListDtoBean.inSetEnable;
            zysFoodVoListEntity.foodPrice = foodListDtoBean.foodPrice;
            zysFoodVoListEntity.picUrl = foodListDtoBean.picUrl;
            zysFoodVoListEntity.foodSpecEnable = foodListDtoBean.foodSpecEnable;
            zysFoodVoListEntity.foodStatus = foodListDtoBean.foodStatus;
            zysFoodVoListEntity.shopRecommend = foodListDtoBean.shopRecommend;
            zysFoodVoListEntity.foodSort = foodListDtoBean.foodSort;
            zysFoodVoListEntity.originalPrice = foodListDtoBean.originalPrice;
            zysFoodVoListEntity.disable = foodListDtoBean.disable;
            zysFoodVoListEntity.foodAvailableNum = foodListDtoBean.foodAvailableNum;

            // The limit is copied as-is first and then clamped: a negative value such as -1
            // becomes 0, while 0 and positive values pass through unchanged.
            zysFoodVoListEntity.persionalAvailableNum = foodListDtoBean.persionalAvailableNum;
            if (zysFoodVoListEntity.persionalAvailableNum < 0) {//默认关闭限制
                zysFoodVoListEntity.persionalAvailableNum = 0;
            }
            // This method never sets canBooking, isDuoGuiGe or any spec's num, so they stay at
            // their defaults (false, false, 0).
            zysFoodVoListEntity.isReserved = foodListDtoBean.isReserved;
            zysFoodVoListEntity.isPerReserved = foodListDtoBean.isPerReserved;

            // Skipped when null. The entity's items list is created at declaration, so in that
            // case it stays empty instead of becoming null.
            if (foodListDtoBean.items != null) {
                for (FoodItemsDto itemsBean : foodListDtoBean.items) {
                    // Each set item becomes a new FoodItemsEntity carrying ids, names, itemCnt and
                    // the same 23 nutrition values that a spec carries.
                    FoodItemsEntity item = new FoodItemsEntity();
                    item.itemId = itemsBean.itemId;
                    item.setId = itemsBean.setId;
                    item.foodId = itemsBean.foodId;
                    item.foodName = itemsBean.foodName;
                    item.typeId = itemsBean.typeId;
                    item.typeName = itemsBean.typeName;
                    item.specId = itemsBean.specId;
                    item.specName = itemsBean.specName;
                    item.picUrl = itemsBean.picUrl;
                    item.itemCnt = itemsBean.itemCnt;
                    // The BigDecimal references are reused and nulls are kept as they are; for
                    // specs, FoodSpecListEntity.createEntity turns a null nutrition value into 0
                    // when it builds the rows.
                    item.foodNutritionCalories = itemsBean.foodNutritionCalories;
                    item.foodNutritionProtein = itemsBean.foodNutritionProtein;
                    item.foodNutritionFat = itemsBean.foodNutritionFat;
                    item.foodNutritionCarbon = itemsBean.foodNutritionCarbon;
                    item.foodNutritionFiber = itemsBean.foodNutritionFiber;
                    item.foodNutritionVitaminA = itemsBean.foodNutritionVitaminA;
                    item.foodNutritionVitaminC = itemsBean.foodNutritionVitaminC;
                    item.foodNutritionVitaminE = itemsBean.foodNutritionVitaminE;
                    item.foodNutritionCarotene = itemsBean.foodNutritionCarotene;
                    item.foodNutritionThiamine = itemsBean.foodNutritionThiamine;
                    item.foodNutritionRiboflavin = itemsBean.foodNutritionRiboflavin;
                    item.foodNutritionNiacin = itemsBean.foodNutritionNiacin;
                    item.foodNutritionCholesterol = itemsBean.foodNutritionCholesterol;
                    item.foodNutritionCalcium = itemsBean.foodNutritionCalcium;
                    item.foodNutritionSodium = itemsBean.foodNutritionSodium;
                    item.foodNutritionPhosphorus = itemsBean.foodNutritionPhosphorus;
                    item.foodNutritionPotassium = itemsBean.foodNutritionPotassium;
                    item.foodNutritionMagnesium = itemsBean.foodNutritionMagnesium;
                    item.foodNutritionIron = itemsBean.foodNutritionIron;
                    item.foodNutritionZinc = itemsBean.foodNutritionZinc;
                    item.foodNutritionSelenium = itemsBean.foodNutritionSelenium;
                    item.foodNutritionCopper = itemsBean.foodNutritionCopper;
                    item.foodNutritionManganese = itemsBean.foodNutritionManganese;
                    zysFoodVoListEntity.items.add(item);
                }
            }
            // Specs are built the same way. num is left at 0, and persionalAvailableNum replaces
            // the entity's default of 99.
            if (foodListDtoBean.specList != null) {
                for (FoodSpecListDto speListBean : foodListDtoBean.specList) {
                    FoodSpecListEntity mEntity = new FoodSpecListEntity();
                    mEntity.specId = speListBean.specId;
                    // foodId is taken from the spec DTO itself, not from the parent dish.
                    mEntity.foodId = speListBean.foodId;
                    mEntity.specName = speListBean.specName;
                    mEntity.specPrice = speListBean.specPrice;
                    mEntity.weight = speListBean.weight;
                    mEntity.disable = speListBean.disable;
                    mEntity.foodAvailableNum = speListBean.foodAvailableNum;

                    mEntity.persionalAvailableNum = speListBean.persionalAvailableNum;
                    // Same clamp as for the dish: -5 becomes 0.
                    if (mEntity.persionalAvailableNum < 0) {//默认关闭限制
                        mEntity.persionalAvailableNum = 0;
                    }

                    mEntity.foodNutritionCalories = speListBean.foodNutritionCalories;
                    mEntity.foodNutritionProtein = speListBean.foodNutritionProtein;
                    mEntity.foodNutritionFat = speListBean.foodNutritionFat;
                    mEntity.foodNutritionCarbon = speListBean.foodNutritionCarbon;
                    mEntity.foodNutritionFiber = speListBean.foodNutritionFiber;
                    mEntity.foodNutritionVitaminA = speListBean.foodNutritionVitaminA;
                    mEntity.foodNutritionVitaminC = speListBean.foodNutritionVitaminC;
                    mEntity.foodNutritionVitaminE = speListBean.foodNutritionVitaminE;
                    mEntity.foodNutritionCarotene = speListBean.foodNutritionCarotene;
                    mEntity.foodNutritionThiamine = speListBean.foodNutritionThiamine;
                    mEntity.foodNutritionRiboflavin = speListBean.foodNutritionRiboflavin;
                    mEntity.foodNutritionNiacin = speListBean.foodNutritionNiacin;
                    mEntity.foodNutritionCholesterol = speListBean.foodNutritionCholesterol;
                    mEntity.foodNutritionCalcium = speListBean.foodNutritionCalcium;
                    mEntity.foodNutritionSodium = speListBean.foodNutritionSodium;
                    mEntity.foodNutritionPhosphorus = speListBean.foodNutritionPhosphorus;
                    mEntity.foodNutritionPotassium = speListBean.foodNutritionPotassium;
                    mEntity.foodNutritionMagnesium = speListBean.foodNutritionMagnesium;
                    mEntity.foodNutritionIron = speListBean.foodNutritionIron;
                    mEntity.foodNutritionZinc = speListBean.foodNutritionZinc;
                    mEntity.foodNutritionSelenium = speListBean.foodNutritionSelenium;
                    mEntity.foodNutritionCopper = speListBean.foodNutritionCopper;
                    mEntity.foodNutritionManganese = speListBean.foodNutritionManganese;
                    zysFoodVoListEntity.specList.add(mEntity);
                }
            }
            // Set rules copy only ids, names, maxCount and limitEnable.
            // ZysFoodVoListEntity.isPackageEnable reports true once this list holds at least one
            // entry.
            if (foodListDtoBean.foodSetRuleVoList != null) {
                for (FoodSetRuleDto mDto2 : foodListDtoBean.foodSetRuleVoList) {
                    FoodSetRuleEntity mEntity = new FoodSetRuleEntity();
                    mEntity.foodId = mDto2.foodId;
                    mEntity.foodName = mDto2.foodName;
                    mEntity.typeId = mDto2.typeId;
                    mEntity.typeName = mDto2.typeName;
                    mEntity.maxCount = mDto2.maxCount;
                    mEntity.limitEnable = mDto2.limitEnable;
                    zysFoodVoListEntity.foodSetRuleVoList.add(mEntity);
                }
            }

            // The dish is appended only after its nested lists are filled, so within this method
            // foodList never holds a half-built dish.
            entity.foodList.add(zysFoodVoListEntity);
        }
        // The category is added last, after all its dishes, which keep the order of the DTO list.
        foodsList.add(entity);
    }
}
