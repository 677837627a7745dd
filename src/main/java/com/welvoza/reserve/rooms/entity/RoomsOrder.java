package com.welvoza.reserve.rooms.entity;

/**
 * Order shown in the rooms list. Every field is copied one-to-one from RoomsOrderDto by
 * RoomsOrderListDtoToEntityConverter, so a field added here must also be added to the DTO and the
 * converter, or it stays at its default.
 */
public class RoomsOrder {
    public String orderId;// 订单id
    public String orderSource;// 订单来源
    public String entertainOrderId;// 宴请单id
    public int supplierId;// 承接企业id
    public int shopId;//门店id
    public String shopName;//门店名称
    public int dinnerId;// 宴会id
    public String dinnerName;// 宴会名称
    public int shopRoomId;// 餐厅id
    public String shopRoomName;// 餐厅名称
    public long shopRoomTimeStart;// 开窗时间

    public long shopRoomTimeEnd;// 关窗时间
    public long dinnerDate;// 宴请日期

    public long dinnerTimeStart;// 宴请开始时间
    public long dinnerTimeEnd;// 宴请结束时间

    public String supplierUserId;// 负责人id
    public String supplierUserName;// 负责人名称
    public String supplierUserMobile;// 负责人手机号
    public int supplierUserOrgId;// 负责人组织部门id
    public String supplierUserOrgName;// 负责人组织部门名称
    public String entertainOrderType;// 用餐类型
    public int orderStatus;// 附属订单状态
    public int peopleNum;// 就餐人数
    public String shopRoomRequire;// 餐厅要求
    public String foodRequire;// 餐食要求
    public String visitPerson;// 来访人
    public String visitReason;// 来访事由
    public String companyPerson;// 接待人员

    public String foodDesc;// 菜品描述
    /**
     * The Finished tab asks the server for 2 and 3 together, Reserved for 1 and Cancelled for -1.
     */
    public int entertainOrderStatus;// 主订单状态,1:已预约,-1:终止预约,2:已完成,3:已消费
    public int payType;// 支付类型
    public int totalAmount;// 总金额
    public int totalPayAmount;// 实付总金额
    public String publicWalletUserId;// 公务钱包持有人id
    public String publicWalletUserName;// 公务钱包持有人名称
    public int walletPayAmount;// 钱包支付金额
    public int signAmount;// 签单金额
    public boolean signSettleEnable;// 是否可以签单结算
    public String createUserId;// 创建人id
    public String createUserName;// 创建人名称
    public long createTime;// 创建时间
    public long updateTime;// 修改时间
    public String updateUserId;// 修改人id
    public String updateUserName;// 修改人名称
}
