package com.welvoza.reserve.team_order.order_record.gateway.dto;

import java.util.List;

/**
 * One team-order row from the list endpoint. Every field is optional, so absent numbers stay 0 and
 * absent references stay null.
 */
public class TeamOrderRecord {
        /**
         非必填	团体订餐订单Id
         页面需要显示	groupReserveOrderId
         非必填	订单来源
         页面需要显示	orderSource
         非必填	支付状态
         页面需要显示	orderStatus
         非必填	创建人ID
         页面需要显示	createUserId
         非必填	创建人名称
         页面需要显示	createUserName
         非必填	操作员工ID
         页面需要显示	updateUserId
         非必填	操作员工名称
         页面需要显示	updateUserName
         非必填	团体成员Id
         页面需要显示	supplierId
         非必填	店铺名称
         页面需要显示	shopName
         非必填	创建时间
         页面需要显示	createTime
         非必填	更新时间
         页面需要显示	updateTime
         非必填	预订人数
         页面需要显示	totalCount
         非必填	支付金额,单位分
         页面需要显示	totalAmount
         非必填	用户模式
         页面需要显示	userMode
         非必填	最大的成功数
         页面需要显示	sucCount
         非必填	最大的失败数
         页面需要显示	failCount
         非必填	批量订单列表
         页面需要显示	groupCountList
         */
        public String groupReserveOrderId;
        public int orderSource;
        public int orderStatus;
        public String createUserId;
        public String createUserName;
        public String updateUserId;
        public String updateUserName;
        public int supplierId;
        public String shopName;
        public long createTime;
        public long updateTime;
        public int totalCount;
        /**
         * In fen (hundredths of a yuan): 1250 means 12.50.
         */
        public int totalAmount;
        public int userMode;
        public int sucCount;
        public int failCount;
        /**
         * Null when the server omits it.
         */
        public List<TeamOrderRecordInfo> groupCountList;
}
