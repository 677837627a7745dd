/*
 * One dish as the app holds it: menu data from FoodsResponse, stock and per-person limits, and
 * three child lists for set items, set rules and specs. The chosen quantity lives on the specs, so
 * getNum sums their num values. copyEntity clones items and specs but shares the set rule entries,
 * so copies used as cart snapshots keep their own counts.
 */
package com.welvoza.reserve.shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZysFoodVoListEntity implements Serializable{

    public Object ruleList;

    public String directory;//菜品是开启部分筛选条件参数: #7_1#7_2

    public int foodId;//菜品id

    public String foodName;//菜品名称

    public String foodShortName;//菜品简名

    public String foodUnit;//菜品单位

    public String foodCode;//菜品编号

    public String foodRemark;//菜品备注

    public int shopId;//所属商家账号

    public int supplierId;

    public int foodTypeId;//菜品类型ID

    public String foodTypeName;//菜品类型名

    public int foodType;//菜品类型  0=加料项   1=普通菜式  2=套餐 3=规格套餐

    public int halfEnable;//是否启用半份  0=否  1=是

    public int inSetEnable;//是否可作为套餐子项  0=否（默认）  1=是

    public int foodPrice;//售价  单位分

    public String picUrl;//菜品照片

    public int foodSpecEnable;//是否启用规格    0=否（默认） 1=是

    public boolean foodStatus;//菜品状态      true=正常  false=禁用

    public boolean shopRecommend;//店铺推荐 true=是  false=否

    public int foodSort;//菜品排序

    public int originalPrice;//菜品原价       单位分

    public Object disable;//0=开启菜品库存   1= 关闭菜品库存

    /**
     * Copied from the server, and FoodsResponse clamps it to at least 0.
     */
    public double persionalAvailableNum;

    public double foodAvailableNum;//菜品库存数量


    public int isReserved;//关闭商品预定功能  1 为关闭 2 为开启
    public int isPerReserved;//个人没有购买权限  1：无限制; 不等于1：受限制



    //------------套餐系列------------//
    // 普通套餐
    public List<FoodItemsEntity> items = new ArrayList<>();

    // 普通套餐规则
    public List<FoodSetRuleEntity> foodSetRuleVoList = new ArrayList<>();//套餐子项 规则列表

    //------------单品系列------------//
    public List<FoodSpecListEntity> specList = new ArrayList<>();// 多规格列表
    //-----------------------------//

    /**
     * 是否可预约
     */
    public boolean canBooking;

    /**
     * 是否多规格商品
     */
    public boolean isDuoGuiGe;

    /**
     * Adds num over every spec. A dish whose specList is empty returns 0, because no count is
     * stored on the dish itself. Example: specs with 1.0 and 2.0 give 3.0.
     */
    public double getNum() {
        double num = 0;
        for(FoodSpecListEntity entity : specList){
            num += entity.num;
        }
        return num;
    }

    /**
     * True only when at least one set rule exists; having items alone does not count here.
     */
    public boolean isPackageEnable() {
        return foodSetRuleVoList != null && foodSetRuleVoList.size() > 0;
    }


    /**
     * Each item and spec is rebuilt through its own copyEntity, so the copy's lists are new
     * objects. The rules are shared, so editing a FoodSetRuleEntity through the copy also changes
     * it for this dish.
     */
    public ZysFoodVoListEntity copyEntity () {
        ZysFoodVoListEntity entity= new ZysFoodVoListEntity();

        entity.ruleList =this.ruleList;
        entity.directory =this.directory;
        entity.foodId =this.foodId;
        entity.foodName =this.foodName;
        entity.foodShortName =this.foodShortName;
        entity.foodUnit =this.foodUnit;
        entity.foodCode =this.foodCode;
        entity.foodRemark =this.foodRemark;
        entity.shopId =this.shopId;
        entity.supplierId =this.supplierId;
        entity.foodTypeId =this.foodTypeId;
        entity.foodTypeName =this.foodTypeName;
        entity.foodType =this.foodType;
        entity.halfEnable =this.halfEnable;
        entity.inSetEnable =this.inSetEnable;
        entity.foodPrice =this.foodPrice;
        entity.picUrl =this.picUrl;
        entity.foodSpecEnable =this.foodSpecEnable;
        entity.foodStatus =this.foodStatus;
        entity.shopRecommend =this.shopRecommend;
        entity.foodSort =this.foodSort;
        entity.originalPrice =this.originalPrice;
        entity.disable =this.disable;
        entity.persionalAvailableNum =this.persionalAvailableNum;
        entity.foodAvailableNum =this.foodAvailableNum;
        entity.isReserved =this.isReserved;
        entity.isPerReserved =this.isPerReserved;
        for(FoodItemsEntity itemsEntity : this.items) {
            entity.items.add(itemsEntity.copyEntity());
        }
        for(FoodSpecListEntity itemsEntity : this.specList) {
            entity.specList.add(itemsEntity.copyEntity());
        }
        entity.foodSetRuleVoList.addAll(this.foodSetRuleVoList);//套餐规则共享引用，不用新复制entity

        // These two flags are copied as well, even though FoodsResponse never sets them.
        entity.canBooking =this.canBooking;
        entity.isDuoGuiGe =this.isDuoGuiGe;

        return entity;
    }
}
