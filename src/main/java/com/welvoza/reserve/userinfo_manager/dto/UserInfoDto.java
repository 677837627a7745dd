/*
 * Holds one user's profile as read from the getSupplierUserMine response. It covers identity,
 * supplier and organisation, face data, wallet amounts, five optional supplementary balances with
 * a name and an enable flag each, and cross-site dining limits. HTTPUserInfoGateway fills it
 * through ZysApiUtil.parseResponse and passes it to UserInfoEntity. UserInfoEntity copies most
 * fields and turns roleIdList into permission flags.
 */
package com.welvoza.reserve.userinfo_manager.dto;

public class UserInfoDto {
    public String platformUserId;
    public String supplierUserId;
    public String userName;
    public String userNumber;
    public String mobile;
    public String supplierId;
    public String supplierName;
    public String supplierCode;
    public String orgId;
    public String orgName;
    public String idCard;
    public int faceStatus;
    public int faceVersion;
    public String faceUrl;
    public String desc;
    public int walletStatus;
    public int cashBalance;
    public double deposit;
    public int supplementBalance;
    /**
     * Each of the five supplementary balances is a triple of amount, display name and enable flag.
     * UserInfoEntity keeps them in the order One to Five and indexes them 0 to 4.
     */
    public int supplementOneBalance;         // int
    public String supplementOneBalanceName;
    public boolean supplementOneBalanceEnable;

    public int supplementTwoBalance;         // int
    public String supplementTwoBalanceName;
    public boolean supplementTwoBalanceEnable;

    public int supplementThreeBalance;         // int
    public String supplementThreeBalanceName;
    public boolean supplementThreeBalanceEnable;

    public int supplementFourBalance;         // int
    public String supplementFourBalanceName;
    public boolean supplementFourBalanceEnable;

    public int supplementFiveBalance;         // int
    public String supplementFiveBalanceName;
    public boolean supplementFiveBalanceEnable;

    public String aliUserId;
    public boolean aliFaceEnable;
    public String wxUserId;          // 登录微信时的openid，用于对接老接口
    public String userCode;          // 卡号
    public boolean reverseEnable;    // 是否允许反结算(标记人员)
    public int arrearageCount;       // 是否允许点餐
    public boolean hasHealthInfo;    // 是否允许就餐（是否查询今日健康码）
    public boolean entertainEnable;  // 是否开启游戏
    public int frozenAmount;         // 充值冻结金额

    /**
     * Role ids. UserInfoEntity reads only 302, 303 and 304 from this array and ignores any other
     * value. A null array grants none of the three permissions.
     */
    public int[] roleIdList;

    public String acrossSupplierId;  // 跨就餐点供应商id
    public String acrossUserId;      // 跨就餐点 用户ID
    public int acrossConcurrent;     // 跨就餐点 允许跨就餐的就餐点数量 -1.不限制 0.只能本就餐点就餐 大于0则跨就餐点累计不超过限制数
    public boolean supplierYuanIs;   // 是否元会员
    public String className;         // 班级名称
}
