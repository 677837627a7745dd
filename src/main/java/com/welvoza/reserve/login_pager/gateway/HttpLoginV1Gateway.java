/*
 * Carries out the supplier login calls over HTTP: requesting an SMS code, logging in by password
 * or by mobile code, logging in through a third-party account, binding a third-party account
 * during password or code login, and fetching third-party signing data. Each method first checks
 * connectivity. It then posts a form map built partly from the shared app user info, parses the
 * reply with ZysApiUtil and fills a new response object with success, errMsg and, for logins, the
 * token and token entity. toGetThirdSign yields the AliSignEntity whose jwtKey and jwtToken
 * toLoginThird sends. Only constant endpoint paths are held, so calls share no state.
 */
package com.welvoza.reserve.login_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.dto.AliSignDto;
import com.welvoza.reserve.login_pager.dto.TokenDto;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.interactor.GetSimCodeResponse;
import com.welvoza.reserve.login_pager.interactor.GetThirdSignResponse;
import com.welvoza.reserve.login_pager.interactor.LoginResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpLoginV1Gateway implements LoginGateway {

    private String API_LOGIN_SIMCODE = "/base/api/v1/verification";//登录获取验证码

    private String API_LOGIN_MOBILE = "/auth/api/v1/loginSupplierUserByMobile";//验证码登录

    private String API_LOGIN_PWD = "/auth/api/v1/loginSupplierUser";//密码登录

    private String API_LOGIN_THIRD = "/auth/api/v1/loginSupplierUserByThird";//第三方登录

    private String API_LOGIN_ALL = "/auth/api/v1/loginSupplierUserByThirdBindByMobile";//第三方验证码登录

    private String API_LOGIN_PWD_BIND = "/auth/api/v1/loginSupplierUserByThirdBind";//第三方密码登录

    private String API_GET_THIRD_SIGN = "/auth/api/v1/getLoginThirdSign";//第三方签名


    @Override
    public GetSimCodeResponse toGetSimCode(String username, String password, String userId, String smsType) {
        GetSimCodeResponse response = new GetSimCodeResponse();
        // When offline, a toast is shown, errMsg is set and success is left unset, without any
        // request being made.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // username is sent as the phone number.
        postDataParams.put("phoneNumber", username);
        // supplierCode is added only when company info is loaded; otherwise the request carries no
        // supplier code.
        if (AppContext.userInfo.getCompanyVoDto() != null) {
            postDataParams.put("supplierCode", AppContext.userInfo.getCompanyVoDto().meSupplierCode);
        }
        postDataParams.put("smsType", smsType);

        // No DTO class is given, since only the presence of an error message decides the result.
        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_SIMCODE, postDataParams));
        if (TextUtils.isEmpty(res.errorMessage)) {
            response.success = true;
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }

    @Override
    public LoginResponse toLoginPwd(String userCode, String password, String userId, String thirdUserId) {
        LoginResponse response = new LoginResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // Both the supplier code and the supplier id come from the shared user info, which must be
        // filled in before login.
        postDataParams.put("supplierCode", AppContext.userInfo.getSupplierCode());
        postDataParams.put("userCode", userCode);
        postDataParams.put("password", password);
        postDataParams.put("supplierId", AppContext.userInfo.getSupplierId());

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_PWD, postDataParams), TokenDto.class);
        // Success needs both an empty error message and a non-empty JWT. For example, errorMessage
        // "" with jwtToken "" leaves success unset and errMsg set to "", so the caller sees a
        // failure with no text.
        if (TextUtils.isEmpty(res.errorMessage)) {
            // The cast relies on the parser having put a TokenDto in data whenever no error was
            // reported.
            String token = ((TokenDto) res.data).getJwtToken();
            if (!TextUtils.isEmpty(token)) {
                TokenEntity tokenEntity = new TokenEntity((TokenDto) res.data);
                response.tokenEntity = tokenEntity;
                response.token = token;
                response.success = true;
            } else {
                response.errMsg = res.errorMessage;
            }
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }

    @Override
    public LoginResponse toLoginMobile(String username, String password) {
        LoginResponse response = new LoginResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        postDataParams.put("supplierCode", AppContext.userInfo.getSupplierCode());
        // The verification code arrives in the password parameter and is sent as mobileCode.
        postDataParams.put("mobile", username);
        postDataParams.put("mobileCode", password);

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_MOBILE, postDataParams), TokenDto.class);
        // The token check works as in toLoginPwd: a blank token yields a failure carrying the
        // empty error text.
        if (TextUtils.isEmpty(res.errorMessage)) {
            String token = ((TokenDto) res.data).getJwtToken();
            if (!TextUtils.isEmpty(token)) {
                TokenEntity tokenEntity = new TokenEntity((TokenDto) res.data);
                response.tokenEntity = tokenEntity;
                response.token = token;
                response.success = true;
            } else {
                response.errMsg = res.errorMessage;
            }
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }


    @Override
    public LoginResponse toLoginThird(String userId, String thirdUserType, AliSignEntity aliSign) {
        LoginResponse response = new LoginResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // aliSign must be non-null; its jwtKey and jwtToken are sent along with the third-party
        // user id, which comes in as userId.
        postDataParams.put("supplierCode", AppContext.userInfo.getSupplierCode());
        postDataParams.put("thirdUserId", userId);
        postDataParams.put("thirdUserType", thirdUserType);
        postDataParams.put("jwtKey", aliSign.getJwtKey());
        postDataParams.put("jwtToken", aliSign.getJwtToken());

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_THIRD, postDataParams), TokenDto.class);
        // Unlike the other logins, success is set before the token check. A reply without a token
        // therefore still succeeds but leaves token and tokenEntity null, so callers must test the
        // token before using it.
        if (TextUtils.isEmpty(res.errorMessage)) {
            String token = ((TokenDto) res.data).getJwtToken();
            response.success = true;
            if (!TextUtils.isEmpty(token)) {
                TokenEntity tokenEntity = new TokenEntity((TokenDto) res.data);
                response.tokenEntity = tokenEntity;
                response.token = token;
            }
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }

    @Override
    public LoginResponse toLoginAllPwd(String username, String password, String userId, String thirdUserType, String thirdUserId, String phone) {
        LoginResponse response = new LoginResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // The third-party account is bound while logging in by user code and password; userId is
        // sent as thirdUserId.
        postDataParams.put("supplierCode", AppContext.userInfo.getSupplierCode());
        postDataParams.put("userCode", username);
        postDataParams.put("password", password);
        postDataParams.put("thirdUserId", userId);
        postDataParams.put("thirdUserType", thirdUserType);

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_PWD_BIND, postDataParams), TokenDto.class);
        // The token handling matches toLoginPwd: success only with a non-empty JWT.
        if (TextUtils.isEmpty(res.errorMessage)) {
            String token = ((TokenDto) res.data).getJwtToken();
            if (!TextUtils.isEmpty(token)) {
                TokenEntity tokenEntity = new TokenEntity((TokenDto) res.data);
                response.tokenEntity = tokenEntity;
                response.token = token;
                response.success = true;
            } else {
                response.errMsg = res.errorMessage;
            }
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }

    @Override
    public LoginResponse toLoginAll(String username, String password, String userId, String thirdUserType, String thirdUserId, String phone) {
        LoginResponse response = new LoginResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // Mobile number and code come through username and password, and userId is sent as
        // thirdUserId, as in the password-bind login.
        postDataParams.put("supplierCode", AppContext.userInfo.getSupplierCode());
        postDataParams.put("mobile", username);
        postDataParams.put("mobileCode", password);
        postDataParams.put("thirdUserId", userId);
        postDataParams.put("thirdUserType", thirdUserType);

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_LOGIN_ALL, postDataParams), TokenDto.class);
        // The token handling matches toLoginMobile, so a blank token gives a failure with empty
        // error text.
        if (TextUtils.isEmpty(res.errorMessage)) {
            String token = ((TokenDto) res.data).getJwtToken();
            if (!TextUtils.isEmpty(token)) {
                TokenEntity tokenEntity = new TokenEntity((TokenDto) res.data);
                response.tokenEntity = tokenEntity;
                response.token = token;
                response.success = true;
            } else {
                response.errMsg = res.errorMessage;
            }
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }

    @Override
    public GetThirdSignResponse toGetThirdSign(String thirdUserType) {
        GetThirdSignResponse response = new GetThirdSignResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        Map<String, String> postDataParams = new HashMap<String, String>();
        // Only the third-party user type is sent; no supplier data from the user info is used
        // here.
        postDataParams.put("thirdUserType", thirdUserType);

        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_GET_THIRD_SIGN, postDataParams), AliSignDto.class);
        // On success the three fields of the parsed AliSignDto are copied into a new AliSignEntity
        // in the order sign, jwtKey, jwtToken, and toLoginThird can later send these.
        if (TextUtils.isEmpty(res.errorMessage)) {
            response.success = true;
            response.thirdSignEntity = new AliSignEntity(
                    ((AliSignDto) res.data).sign,
                    ((AliSignDto) res.data).jwtKey,
                    ((AliSignDto) res.data).jwtToken
            );
        } else {
            response.errMsg = res.errorMessage;
        }
        return response;
    }
}
