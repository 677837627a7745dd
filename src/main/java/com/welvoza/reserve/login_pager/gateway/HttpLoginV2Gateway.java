/*
 * Implements the login gateway over HTTP. Each method first checks connectivity through the shared
 * app context; when offline it shows a toast and returns an error response without posting.
 * Otherwise it builds a form map, posts it through the HttpTools singleton, and turns the parsed
 * ZysHttpResponse into the interactor's response object. All five login variants post to the same
 * login path and differ only in the fields they send. The SMS method can run a slide-captcha check
 * before asking for a code, and toGetThirdSign supplies the AliSignEntity that toLoginThird later
 * sends back.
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
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpLoginV2Gateway implements LoginGateway {
    /**
     * These are relative paths, unlike the full URL used by the company search gateway. API is
     * shared by every login variant.
     */
    private String API = "/auth/api/v2/supplierUser/login";
    private String API_LOGIN_SIMCODE = "/base/api/v1/verification";
    private String API_GET_THIRD_SIGN = "/auth/api/v1/getLoginThirdSign";
    private String API_VALIDATE_SLIDE_CAPTCHA = "/base/api/v1/validateSlideCaptcha";

    @Override
    public LoginResponse toLoginPwd(String userCode, String password, String sessionKey, String position) {
        // The response starts unsuccessful. Only the branch that receives a non-empty jwtToken
        // sets success to true.
        LoginResponse loginResponse = new LoginResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            loginResponse.errMsg = "网络已断开";
            return loginResponse;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        // The supplier code comes from the global user info, so AppContext.userInfo must be
        // populated before any login call.
        map.put("supplierCode", AppContext.userInfo.getSupplierCode());
        map.put("userCode",userCode);
        map.put("password",password);
        map.put("sessionKey",sessionKey);
        map.put("position",position);
        map.put("orderSource","50");
        StringResponse json = HttpTools.getInstance().post(API,map);

        // A reply is treated as successful when errorMessage is empty; the HTTP status is not
        // inspected here.
        ZysHttpResponse<TokenDto> zysHttpResponse = ZysApiUtil.parseResponse(json,TokenDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            String jwtToken = zysHttpResponse.data.getJwtToken();
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.success = true;
                // tokenEntity wraps the whole DTO, while token keeps the raw JWT string for direct
                // use.
                loginResponse.tokenEntity = new TokenEntity(zysHttpResponse.data);
                loginResponse.token = jwtToken;
                return loginResponse;
            }
        }
        // Reached on a server error and also when the reply has no error but an empty jwtToken. In
        // that second case errMsg is empty, so callers should test success rather than errMsg.
        loginResponse.errMsg = zysHttpResponse.errorMessage;
        return loginResponse;
    }

    @Override
    public LoginResponse toLoginMobile(String mobile, String mobileCode) {
        // Same flow as password login, but the user is identified by mobile number and SMS code,
        // and no captcha session fields are sent.
        LoginResponse loginResponse = new LoginResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            loginResponse.errMsg = "网络已断开";
            return loginResponse;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        map.put("supplierCode",AppContext.userInfo.getSupplierCode());
        map.put("mobile",mobile);
        map.put("mobileCode",mobileCode);
        map.put("orderSource","50");
        StringResponse json = HttpTools.getInstance().post(API,map);

        ZysHttpResponse<TokenDto> zysHttpResponse = ZysApiUtil.parseResponse(json,TokenDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            String jwtToken = zysHttpResponse.data.getJwtToken();
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.tokenEntity = new TokenEntity(zysHttpResponse.data);
                loginResponse.token = jwtToken;
                loginResponse.success = true;
                return loginResponse;
            }
        }
        loginResponse.errMsg = zysHttpResponse.errorMessage;
        return loginResponse;
    }

    @Override
    public LoginResponse toLoginThird(String thirdUserId, String thirdUserType, AliSignEntity aliSignEntity) {
        // Third-party login that echoes back the signed key pair obtained earlier from
        // toGetThirdSign.
        LoginResponse loginResponse = new LoginResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            loginResponse.errMsg = "网络已断开";
            return loginResponse;
        }
        //请求接口
        Map<String,String> params = new HashMap<>();
        params.put("supplierCode",AppContext.userInfo.getSupplierCode());
        params.put("thirdUserId",thirdUserId);
        params.put("thirdUserType",thirdUserType);
        // aliSignEntity is dereferenced directly, so it must be non-null here.
        params.put("jwtKey",aliSignEntity.getJwtKey());
        params.put("jwtToken",aliSignEntity.getJwtToken());
        params.put("orderSource","50");
        StringResponse json = HttpTools.getInstance().post(API,params);

        ZysHttpResponse<TokenDto> zysHttpResponse = ZysApiUtil.parseResponse(json,TokenDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            String jwtToken = zysHttpResponse.data.getJwtToken();
            // Unlike the other login variants, success is set as soon as errorMessage is empty,
            // even when jwtToken is empty and no token or tokenEntity is filled.
            loginResponse.success = true;
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.tokenEntity = new TokenEntity(zysHttpResponse.data);
                loginResponse.token = jwtToken;
            }
        } else {
            loginResponse.errMsg = zysHttpResponse.errorMessage;
        }
        return loginResponse;
    }

    @Override
    public LoginResponse toLoginAll(String mobile, String mobileCode, String thirdUserId, String thirdUserType, String sessionKey, String position) {
        // Sends mobile login fields together with the third-party identity and captcha session in
        // a single request.
        LoginResponse loginResponse = new LoginResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            loginResponse.errMsg = "网络已断开";
            return loginResponse;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        map.put("supplierCode",AppContext.userInfo.getSupplierCode());
        map.put("mobile",mobile);
        map.put("mobileCode",mobileCode);
        map.put("thirdUserId",thirdUserId);
        map.put("thirdUserType",thirdUserType);
        map.put("sessionKey",sessionKey);
        map.put("position",position);
        map.put("orderSource","50");
        StringResponse json = HttpTools.getInstance().post(API,map);

        ZysHttpResponse<TokenDto> zysHttpResponse = ZysApiUtil.parseResponse(json,TokenDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            String jwtToken = zysHttpResponse.data.getJwtToken();
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.tokenEntity = new TokenEntity(zysHttpResponse.data);
                loginResponse.token = jwtToken;
                loginResponse.success = true;
                return loginResponse;
            }
        }
        loginResponse.errMsg = zysHttpResponse.errorMessage;
        return loginResponse;
    }

    @Override
    public LoginResponse toLoginAllPwd(String userCode, String password, String thirdUserId, String thirdUserType, String sessionKey, String position) {
        // Password counterpart of toLoginAll: it sends user code and password plus the third-party
        // identity and captcha session.
        LoginResponse loginResponse = new LoginResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            loginResponse.errMsg = "网络已断开";
            return loginResponse;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        map.put("supplierCode", AppContext.userInfo.getSupplierCode());
        map.put("userCode",userCode);
        map.put("password",password);
        map.put("thirdUserId",thirdUserId);
        map.put("thirdUserType",thirdUserType);
        map.put("sessionKey",sessionKey);
        map.put("position",position);
        map.put("orderSource","50");
        StringResponse json = HttpTools.getInstance().post(API,map);

        ZysHttpResponse<TokenDto> zysHttpResponse = ZysApiUtil.parseResponse(json,TokenDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            String jwtToken = zysHttpResponse.data.getJwtToken();
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.tokenEntity = new TokenEntity(zysHttpResponse.data);
                loginResponse.token = jwtToken;
                loginResponse.success = true;
                return loginResponse;
            }
        }
        loginResponse.errMsg = zysHttpResponse.errorMessage;
        return loginResponse;
    }

    @Override
    public GetSimCodeResponse toGetSimCode(String phoneNumber, String sessionKey, String position, String smsType) {
        // Chooses between two paths. With both sessionKey and position present, it validates the
        // slide captcha and then requests the code. With either one empty, it requests the code
        // directly.
        GetSimCodeResponse response = new GetSimCodeResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }

        // Example: sessionKey "abc" with an empty position takes the direct path, and no captcha
        // check is made.
        if (!TextUtils.isEmpty(sessionKey) && !TextUtils.isEmpty(position)) {
            //请求验证验证码接口

            Map<String, String> map1 = new HashMap<>();
            map1.put("sessionKey", sessionKey);
            map1.put("position", position);

            // The captcha result is read from the success flag, whereas the SMS step judges by an
            // empty errorMessage.
            StringResponse json1 = HttpTools.getInstance().post(API_VALIDATE_SLIDE_CAPTCHA, map1);
            ZysHttpResponse zysHttpResponse1 = ZysApiUtil.parseResponse(json1);
            if (zysHttpResponse1.success) {
                //请求获取验证码接口

                map1.put("phoneNumber", phoneNumber);

                // map1 is reused, so the verification request also carries sessionKey and
                // position. The supplier code here comes from the company DTO's meSupplierCode,
                // not from userInfo.getSupplierCode(), and is omitted when no company has been
                // selected.
                if (AppContext.userInfo.getCompanyVoDto() != null) {
                    map1.put("supplierCode", AppContext.userInfo.getCompanyVoDto().meSupplierCode);
                }

                map1.put("smsType", smsType);

                StringResponse json2 = HttpTools.getInstance().post(API_LOGIN_SIMCODE, map1);
                ZysHttpResponse zysHttpResponse2 = ZysApiUtil.parseResponse(json2);

                // The caller is told only whether sending succeeded; the response carries no code.
                if (TextUtils.isEmpty(zysHttpResponse2.errorMessage)) {
                    response.success = true;
                } else {
                    response.errMsg = zysHttpResponse2.errorMessage;
                }
            } else {
                // If the captcha fails, the SMS request is never sent.
                response.errMsg = zysHttpResponse1.errorMessage;
            }
        } else {
            //请求接口
            Map<String,String> map = new HashMap<>();

            map.put("phoneNumber",phoneNumber);
            // Same supplier-code rule as the captcha path.
            if (AppContext.userInfo.getCompanyVoDto() != null) {
                map.put("supplierCode", AppContext.userInfo.getCompanyVoDto().meSupplierCode);
            }
            map.put("smsType", smsType);

            StringResponse json = HttpTools.getInstance().post(API_LOGIN_SIMCODE,map);

            ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(json);
            if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
                response.success = true;
            } else {
                response.errMsg = zysHttpResponse.errorMessage;
            }
        }

        return response;
    }

    @Override
    public GetThirdSignResponse toGetThirdSign(String thirdUserType) {
        // Fetches the third-party login signature for the given user type.
        GetThirdSignResponse response = new GetThirdSignResponse();
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errMsg = "网络已断开";
            return response;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        map.put("thirdUserType",thirdUserType);
        StringResponse json = HttpTools.getInstance().post(API_GET_THIRD_SIGN,map);

        ZysHttpResponse<AliSignDto> zysHttpResponse = ZysApiUtil.parseResponse(json,AliSignDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            response.success = true;
            // The sign, jwtKey and jwtToken are copied into an AliSignEntity; the last two are
            // what toLoginThird later posts.
            response.thirdSignEntity = new AliSignEntity(zysHttpResponse.data.sign, zysHttpResponse.data.jwtKey,zysHttpResponse.data.jwtToken);
        } else {
            response.errMsg = zysHttpResponse.errorMessage;
        }
        return response;
    }
}
