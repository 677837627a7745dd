/*
 * Declares the storage operations for login and session data: ids for the user and the supplier
 * (including a supplier id kept per user), the supplier list, user info, remembered login details,
 * the chosen company, supplier code and medium settings. SaveUserInfoWithSP implements it over
 * SharedPreferences, and SearchCompanyPager saves the company and supplier id through
 * AppContext.userInfo.
 */
package com.welvoza.reserve.login_pager.utils;

import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;

import java.util.List;

public interface SaveUserInfo {
    void storeUserId(String id);

    String getUserId();

    void storeSupplierId(String id);

    String getSupplierId();

    void clearSupplierId();

    void storeSupplierIdWithUserId(String supplierId, String userId);

    String getSupplierIdWithUserId(String userId);

    void storeSupplierList(List<SupplierVoDto> supplierVoDtoList);

    List<SupplierVoDto> getSupplierList();

    /**
     * In SaveUserInfoWithSP this returns the stored-list entry whose id equals the stored supplier
     * id, or null.
     */
    SupplierVoDto currentSupplier();

    void storeUserInfo(UserInfoEntity userInfo);

    UserInfoEntity getUserInfo();

    void clear();

    /**
     * In SaveUserInfoWithSP this does the same as clear() but keeps the stored user info.
     */
    void clearWithoutUserInfo();

    void saveIsPwdLogin(boolean isPwdLogin);

    boolean isPwdLogin();

    void saveLoginAccount(String account);

    String loginAccount();

    void saveLoginPwd(String pwd);

    void removeLoginPwd();

    String loginPwd();

    void removeAccountData();

    void saveSupplierCode(String supplierCode);

    String getSupplierCode();

    void clearSupplierCode();

    void saveCompany(CompanyVoDto companyVoDto);

    CompanyVoDto getCompanyVoDto();

    void clearCompanyVoDto();

    void saveMediumStatus(String value);

    String getMediumStatus();

    void saveMediumConfig(MediumConfigDto value);

    MediumConfigDto getMediumConfig();
}
