/*
 * Holds one employee's record as plain public fields that callers read and write directly. It
 * covers identity, organisation and class, payment account links, face enrollment and withholding
 * settings. Every field uses a wrapper or reference type, so an unset value is null rather than
 * zero or false.
 */
package com.welvoza.reserve.order_pager.dto;

import java.util.List;

/**
 * 员工信息
 */
public class ZysSupplierUserDto {
    public Long createTime;
    public Long updateTime;
    public String supplierUserId;
    public Integer supplierId;
    public String userCode;
    public Integer orgId;
    public Integer classId;
    public String userName;
    public String loginPassword;
    /**
     * Sex, ID card type, expiry flag and user status are stored as Byte codes; their meanings are
     * not defined in this class.
     */
    public Byte sex;
    public String ethnicGroup;

    public String birthday;
    public Byte idCardType;
    public String idCard;
    public Byte unexpired;
    public String expiry;
    public Long expiryTime;
    public String mobile;
    public String email;
    public String thirdAgreementNo;
    public String supplierUserCode;
    public String supplierName;
    public String orgName;
    public String className;
    public String directory;
    public Byte userStatus;
    public String createUserName;
    public Long editBasicTime;
    public String updateUserName;
    public Boolean publicEnable;
    public Boolean primanentEnable;
    public Boolean warehousingStatus;
    public Boolean outUserEnable;
    public Boolean entertainEnable;
    public Integer supplierUserOrgId;
    public String userNumber;
    public Integer updateUserId;
    public Integer createUserId;
    public String supplierUserName;
    public String supplierUserOrgName;
    public String nameorphone;
    public String password;
    public String userId;
    /**
     * Plural-named fields such as this one and orgIds are single Strings, so any list they carry
     * has to be split by the reader.
     */
    public String supplierUserClassIds;
    public String orgCode;
    public String orgFullCode;
    public String orgIds;
    public String bestpayId;
    public String aliUserId;
    public String wxUserId;
    public String faceImageUrl;
    /**
     * The companion faceStatusStr is a separate field; nothing in this class keeps it in step with
     * this code.
     */
    public Byte faceStatus;
    public String faceLinkmanMobile;
    public Long faceOprateTime;
    public String faceTag;
    public Integer supplierCode;
    public Integer payLimit;
    public List<String> entertainUserIdList;
    public Long eUserId;
    public Long startTime;
    public String faceStatusStr;
    public Double height;
    public Double weight;
    public String withholdAccount;
    public Boolean withholdStatus;
    /**
     * This text field sits beside the Boolean withholdStatus and is likewise set on its own, not
     * derived from it.
     */
    public String withholdStatusStr;
}
