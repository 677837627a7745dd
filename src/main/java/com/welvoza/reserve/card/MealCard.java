/*
 * Public-field data holder for one meal card: its identifiers, creator, creation time and status.
 */
package com.welvoza.reserve.card;

public class MealCard {
    //(用于激活停用的用户全局唯一)
    public String cardId;
    //(卡号(企业打印在卡面的序号))
    public String cardCode;
    public String createUserId;
    //(创建人名称)
    public String createUserName;
    //(创建时间)
    public long createTime;
    //(卡状态，正常为1)
    public int cardStatus;

}
