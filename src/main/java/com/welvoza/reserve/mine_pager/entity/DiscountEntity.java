/*
 * Plain data holder for a discount class and its coupons, with no behaviour of its own; every
 * field is public and is filled in from outside.
 */
package com.welvoza.reserve.mine_pager.entity;

import java.util.List;

//折扣实体
public class DiscountEntity {

    public int     modeType;    //预约模式 = 0，自助模式 = 1
    public int     supplierId;     //供应商ID
    public int     discountClassId; //折扣单拟定日ID
    public int     classLevel;    //班级等级（类别）
    public String  discountClassName; //折扣单拟定日名称
    /**
     * Nothing here creates this list, so it stays null until something assigns it.
     */
    public List<CouponEntity> discountRes; //优惠券数据
    public boolean discountMultipleEnable;  //  true 可叠加；否则不可叠加

    /**
     * CouponEntity and its nested DiscountDisableDay are non-static inner classes, so creating one
     * with new needs an enclosing instance.
     */
    public class CouponEntity {
        public String  discountId;
        public String  discountName;   //名称
        public long activeStartTime;
        public long activeEndTime;  //活动失效时间
        public int activeTimeType;   //    活动时效类型（1=长期函数，2=指定日期）
        /**
         * Kept as String because, per the comment, the value is either a text marker or a count.
         */
        public String  remainTimes;       //        不限次数则返回"不限次数"，限制次数则返回剩余次数（int）
        /**
         * Typed String here while the outer discountClassId is int; supplierId differs between the
         * two classes in the same way.
         */
        public String discountClassId;  //折扣单拟定日ID
        public int classLevel;         //    班级等级
        public int discountContent;    //    折扣内容（0固定，1单品比例折扣，2整单比例折扣）
        /**
         * Worked example of the rule above: 85 divided by 10 gives 8.5.
         */
        public int discountAmount;     //    折扣内容值，若是折扣，则除10后是几点几折
        public int discountSuitAmount; //  适用金额，金额以分为单位
        public String  shopDinnerType;  //  0堂食、1打包、2堂食+打包
        public int discountStatus; // 0待生效，1已生效；已失效的优惠券无此返回值
        public boolean isOpen; // 是否展开（页面展示用），true按次数控制展开，false按天数控制展开
        public int modeType;//    预约模式 = 0，自助模式 = 1
        public int     index;
        public boolean canotUse; //    true不可用，false可用
        public String  supplierId;         //    供应商ID
        public int     countDay;           //    API接口无此返回值    天数
        public int     countMonth;         //    API接口无此返回值    月份

        //不可用时间区间
        public List<DiscountDisableDay> discountDisableDayReqList;

        public long unactiveStartTime;
        public long unactiveEndTime;
        public boolean unactiveEnable;  //  是否启动失效设置：true启用 ，false未启用

        // 选取状态 true被选中 false未选中
        public boolean isSelect;
        public boolean getUseCountFlag;

        /**
         * One flag per weekday, Monday through Sunday.
         */
        public boolean mondayEnable;
        public boolean tuesdayEnable;
        public boolean wednesdayEnable;
        public boolean thursdayEnable;
        public boolean firdayEnable;
        public boolean saturdayEnable;
        public boolean sundayEnable;

        public class DiscountDisableDay {
            public long startTime;  //    开始时间   时间戳（秒）
            public long endTime;    //    结束时间   时间戳（秒）
        }
    }

}
