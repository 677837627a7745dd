/*
 * Implements SaveUserInfo over one private SharedPreferences file, storing strings and one boolean
 * under fixed keys. The supplier list, user info, company and medium config are stored as Gson
 * JSON. Every write uses apply(), so reads in the same process see the new value at once while the
 * disk write happens in the background. Most clear methods write an empty string instead of
 * removing the key, so getters then return "" or a null parse result. clear and
 * clearWithoutUserInfo also clear the token manager and the WeChat pay data.
 */
package com.welvoza.reserve.login_pager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.wxpay.WXPayManager;

import java.util.List;

public class SaveUserInfoWithSP implements SaveUserInfo {

    private SharedPreferences mSp;

    public SaveUserInfoWithSP(Context context) {
        this.mSp = context.getSharedPreferences("zys_reserve", Context.MODE_PRIVATE);
    }

    @Override
    public void storeUserId(String id) {
        Editor edit = mSp.edit();
        edit.putString("userId", id);
        edit.apply();
    }

    @Override
    public String getUserId() {
        return mSp.getString("userId", "");
    }

    @Override
    public void storeSupplierId(String id) {
        Editor edit = mSp.edit();
        edit.putString("supplierId", id);
        edit.apply();
    }

    @Override
    public String getSupplierId() {
        return mSp.getString("supplierId", "");
    }

    @Override
    public void clearSupplierId() {
        Editor edit = mSp.edit();
        edit.putString("supplierId", "");
        edit.apply();
    }

    @Override
    public void storeSupplierIdWithUserId(String supplierId, String userId) {
        Editor edit = mSp.edit();
        // Each user gets a separate key made of "userId:" plus the id, so user 42 is stored under
        // "userId:42"; clear() leaves these keys untouched.
        edit.putString("userId:" + userId, supplierId);
        edit.apply();
    }

    @Override
    public String getSupplierIdWithUserId(String userId) {
        return mSp.getString("userId:" + userId, "");
    }

    @Override
    public void storeSupplierList(List<SupplierVoDto> supplierVoDtoList) {
        Editor edit = mSp.edit();
        edit.putString("supplierList", new Gson().toJson(supplierVoDtoList));
        edit.apply();
    }

    @Override
    public List<SupplierVoDto> getSupplierList() {
        String string = mSp.getString("supplierList", "");
        // The result is whatever Gson makes of the stored text, so callers such as currentSupplier
        // must handle null.
        return new Gson().fromJson(string, new TypeToken<List<SupplierVoDto>>() {
        }.getType());
    }

    @Override
    public SupplierVoDto currentSupplier() {
        List<SupplierVoDto> list = getSupplierList();
        // an empty stored list (e.g. after clear()) parses to null
        if (list == null)
            return null;
        for (SupplierVoDto supplierVoDto : list) {
            // Returns the first entry whose supplierId equals the stored supplier id, re-reading
            // that id for each entry.
            if (supplierVoDto.supplierId.equals(getSupplierId()))
                return supplierVoDto;
        }
        return null;
    }

    @Override
    public void storeUserInfo(UserInfoEntity userInfo) {
        Editor edit = mSp.edit();
        edit.putString("userInfo", new Gson().toJson(userInfo));
        edit.apply();
    }

    @Override
    public UserInfoEntity getUserInfo() {
        String string = mSp.getString("userInfo", "");
        // An empty stored value parses to null, so after clear() this returns null.
        return new Gson().fromJson(string, UserInfoEntity.class);
    }

    @Override
    public void clear() {
        // Besides clearing the token manager and the WeChat pay data, this blanks only the keys
        // below; supplierId, companyInfo, supplierCode, loginType, the login account and password,
        // and the per-user supplier ids are kept.
        AppContext.tokenManager.clear();
        Editor edit = mSp.edit();
        edit.putString("userId", "");
        edit.putString("supplierList", "");
        edit.putString("userInfo", "");
        edit.putString("payChannel", "");
        edit.putString("medium_status", "");
        edit.putString("medium_config", "");
        edit.apply();
        new WXPayManager().clearWX();
    }

    @Override
    public void clearWithoutUserInfo() {
        // Identical to clear() except that "userInfo" is not touched.
        AppContext.tokenManager.clear();
        Editor edit = mSp.edit();
        edit.putString("userId", "");
        edit.putString("supplierList", "");
        edit.putString("payChannel", "");
        edit.putString("medium_status", "");
        edit.putString("medium_config", "");
        edit.apply();
        new WXPayManager().clearWX();
    }

    /**
     * This method is not part of SaveUserInfo, so a caller must hold this class type to reach it.
     */
    public void clearSupplierIdWithUserId(String userId) {
        Editor edit = mSp.edit();
        edit.putString("userId:" + userId, "");
        edit.apply();
    }

    @Override
    public void saveIsPwdLogin(boolean isPwdLogin) {
        Editor edit = mSp.edit();
        edit.putBoolean("loginType", isPwdLogin);
        edit.apply();
    }

    @Override
    public boolean isPwdLogin() {
        // Defaults to true, so password login is assumed until a value is saved.
        return mSp.getBoolean("loginType", true);
    }

    @Override
    public void saveLoginAccount(String account) {
        Editor edit = mSp.edit();
        edit.putString("loginAccount", account);
        edit.apply();
    }

    @Override
    public String loginAccount() {
        return mSp.getString("loginAccount", "");
    }

    @Override
    public void saveLoginPwd(String pwd) {
        Editor edit = mSp.edit();
        edit.putString("loginPwd", pwd);
        edit.apply();
    }

    @Override
    public void removeLoginPwd() {
        Editor edit = mSp.edit();
        edit.putString("loginPwd", "");
        edit.apply();
    }

    @Override
    public String loginPwd() {
        return mSp.getString("loginPwd", "");
    }

    @Override
    public void removeAccountData() {
        // Blanks the password and then the account, in two separate apply() commits.
        removeLoginPwd();
        Editor edit = mSp.edit();
        edit.putString("loginAccount", "");
        edit.apply();
    }

    @Override
    public void saveSupplierCode(String supplierCode) {
        Editor edit = mSp.edit();
        edit.putString("supplierCode", supplierCode);
        edit.apply();
    }

    @Override
    public String getSupplierCode() {
        // An explicitly saved code wins; if it is empty, the saved company's meSupplierCode is
        // used, and with neither the result is "". For example, after clearSupplierCode() with a
        // company stored, that company's code is returned.
        String supplierCode = mSp.getString("supplierCode", "");
        if (!TextUtils.isEmpty(supplierCode))
            return supplierCode;
        return getCompanyVoDto() != null ? getCompanyVoDto().meSupplierCode : "";
    }

    @Override
    public void clearSupplierCode() {
        Editor edit = mSp.edit();
        edit.putString("supplierCode", "");
        edit.apply();
    }

    @Override
    public void saveCompany(CompanyVoDto companyVoDto) {
        Editor edit = mSp.edit();
        edit.putString("companyInfo", new Gson().toJson(companyVoDto));
        edit.apply();
    }

    @Override
    public CompanyVoDto getCompanyVoDto() {
        String company = mSp.getString("companyInfo", "");
        // Checks for empty text first, so a missing or removed company gives null without calling
        // Gson.
        if (TextUtils.isEmpty(company)) {
            return null;
        } else {
            return new Gson().fromJson(mSp.getString("companyInfo", ""), CompanyVoDto.class);
        }
    }

    @Override
    public void clearCompanyVoDto() {
        Editor edit = mSp.edit();
        // After removal, getCompanyVoDto returns null and getSupplierCode falls back to "" unless
        // a supplier code was saved.
        edit.remove("companyInfo");
        edit.apply();
    }

    @Override
    public void saveMediumStatus(String value) {
        Editor edit = mSp.edit();
        edit.putString("medium_status", value);
        edit.apply();
    }

    @Override
    public String getMediumStatus() {
        // The default "unknown" applies only when the key was never written; clear() writes "", so
        // after a clear this returns an empty string.
        return mSp.getString("medium_status", "unknown");
    }

    @Override
    public void saveMediumConfig(MediumConfigDto value) {
        Editor edit = mSp.edit();
        edit.putString("medium_config", new Gson().toJson(value));
        edit.apply();
    }

    @Override
    public MediumConfigDto getMediumConfig() {
        String mediumConfig = mSp.getString("medium_config", "");
        // Mirrors getCompanyVoDto: empty or cleared config gives null rather than a parse.
        if (TextUtils.isEmpty(mediumConfig)){
            return null;
        } else {
            return new Gson().fromJson(mediumConfig, MediumConfigDto.class);
        }
    }

}
