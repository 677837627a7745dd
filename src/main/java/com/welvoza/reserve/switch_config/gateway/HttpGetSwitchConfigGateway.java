/*
 * Requests the app configuration for a supplier over HTTP and turns it into a SwitchConfigDto with
 * derived feature flags. After a network check and a POST with the supplier code and a fixed app
 * type, the response is parsed; on failure null is returned and the reason is kept for
 * getmErrorMessage. A non-empty confJson becomes module, and its version code switches on each
 * feature whose threshold it reaches; supplierModules then switches on module flags, and offsite
 * is finally forced off below its threshold.
 */
package com.welvoza.reserve.switch_config.gateway;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSwitchConfigGateway implements GetSwitchConfigGateway {
    private String API_GTE_SWITCH_CONFIG = "/base/api/v1/module/appConf";

    /**
     * Reason for the last null result; it is never cleared on success, so read it only after
     * getSwitchConfig returns null.
     */
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public SwitchConfigDto getSwitchConfig(String supplierCode) {
        // Without a connection no request is made: the user sees a toast and null is returned with
        // the message recorded.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("supplierCode", supplierCode);
        params.put("appType", "YUDING");

        StringResponse response = HttpTools.getInstance().post(API_GTE_SWITCH_CONFIG, params);
        Log.d("TAG", "getSwitchConfig: " + response);
        // Passing SwitchConfigDto.class is what makes the cast of data below valid.
        ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(response, SwitchConfigDto.class);

        // An error message, a false success flag or missing data each count as failure; when only
        // the flag or data is at fault the recorded message may be empty.
        if (!TextUtils.isEmpty(zysHttpResponse.errorMessage) || !zysHttpResponse.success || zysHttpResponse.data == null) {
            mErrorMessage = zysHttpResponse.errorMessage;
            return null;
        }

        SwitchConfigDto switchConfigDto = (SwitchConfigDto) zysHttpResponse.data;
        // Without confJson, module stays as response parsing left it and none of the version-gated
        // flags below are recomputed.
        if (!TextUtils.isEmpty(switchConfigDto.confJson)) {

            // confJson replaces module entirely; entries missing from that JSON keep the default
            // objects built by ModuleConfigDto's field initialisers.
            switchConfigDto.module = new Gson().fromJson(switchConfigDto.confJson, SwitchConfigDto.ModuleConfigDto.class);

            // Example: a version code of 20052101 turns on takeaway, recharge, repayment, login
            // V2, rate, dynamic webview, news center and new shop list, but not batch buffet,
            // whose threshold is 20052801.
            switchConfigDto.takeWayEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_TAKEAWAY;      //外賣

            switchConfigDto.rechargeEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_RECHARGE;     //充值

            switchConfigDto.rePaymentEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_REPAYMENT;     //還款代繳

            switchConfigDto.loginV2Enable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_VERIFY;

            switchConfigDto.rateEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_RATE;     //供應商評價

            // dynamicWebviewEnable shares the recharge threshold, so both always switch together.
            switchConfigDto.dynamicWebviewEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_RECHARGE;

            switchConfigDto.newNewsCenterEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_NEWS_CENTER;     //新聞中心

            switchConfigDto.newShopListEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_NEW_SHOP_LIST;

            switchConfigDto.batchBuffetEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_BATCH_BUFFET;     //班車自主取單

            switchConfigDto.batchReserveEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_BATCH_RESERVE;     //通用批量預約

            switchConfigDto.dishV2Enable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_DISH_V2;     //菜品配置優化

            // batchRefundEnable uses the dish V2 threshold, so it turns on exactly when
            // dishV2Enable does.
            switchConfigDto.batchRefundEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_DISH_V2;//通用批量退餐

            switchConfigDto.approvalEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_APPROVAL;//事情审批

            switchConfigDto.carouselAdsEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CAROUSEL_ADS;//轮播图

            switchConfigDto.cashWithdrawalEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_CASH_WITHDRAWAL;//满城账户提现

            switchConfigDto.newReserveEnable = switchConfigDto.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_NEW_HOME_PAGE;//首页新版预约

        }

        // The empty-string case turns on fourteen module flags but not nutritionEnable, which only
        // a listed 47 enables; a non-empty list only switches flags on, never off.
        if (switchConfigDto.supplierModules != null) {
            if (switchConfigDto.supplierModules.length() == 0) {
                switchConfigDto.dinnerOfferEnable = true;
                switchConfigDto.cabinetEnable = true;
                switchConfigDto.newsEnable = true;
                switchConfigDto.cameraEnable = true;
                switchConfigDto.surveyEnable = true;
                switchConfigDto.interactiveEnable = true;
                switchConfigDto.roomsEnable = true;
                switchConfigDto.hostMealEnable = true;
                switchConfigDto.flowEnable = true;
                switchConfigDto.newsCenterEnable = true;
                switchConfigDto.teamOrderEnable = true;
                switchConfigDto.fuManChengEnable = true;
                switchConfigDto.offsiteEnable = true;
                switchConfigDto.reserveEnable = true;
            } else {
                // Every token must be an integer, or Integer.parseInt throws
                // NumberFormatException, for example on the empty token in "33##34". Example:
                // "33#46#60" enables dinnerOffer, newsCenter and reserve; unrecognised numbers are
                // skipped.
                String[] temp = switchConfigDto.supplierModules.split("#");
                for (String s : temp) {
                    if (Integer.parseInt(s) == 33) {
                        switchConfigDto.dinnerOfferEnable = true;
                    } else if (Integer.parseInt(s) == 34) {
                        switchConfigDto.newsEnable = true;
                    } else if (Integer.parseInt(s) == 37) {
                        switchConfigDto.cabinetEnable = true;
                    } else if (Integer.parseInt(s) == 29) {
                        switchConfigDto.cameraEnable = true;
                    } else if (Integer.parseInt(s) == 43) {
                        switchConfigDto.surveyEnable = true;
                    } else if (Integer.parseInt(s) == 44) {
                        switchConfigDto.interactiveEnable = true;
                    } else if (Integer.parseInt(s) == 40) {
                        switchConfigDto.roomsEnable = true;
                    } else if (Integer.parseInt(s) == 42) {
                        switchConfigDto.hostMealEnable = true;
                    } else if (Integer.parseInt(s) == 41) {
                        switchConfigDto.flowEnable = true;
                    } else if (Integer.parseInt(s) == 47) {
                        switchConfigDto.nutritionEnable = true;
                    } else if (Integer.parseInt(s) == 46) {
                        switchConfigDto.newsCenterEnable = true;
                    } else if (Integer.parseInt(s) == 45) {
                        switchConfigDto.teamOrderEnable = true;
                    } else if (Integer.parseInt(s) == 54) {
                        switchConfigDto.fuManChengEnable = true;
                    } else if (Integer.parseInt(s) == 50) {
                        switchConfigDto.offsiteEnable = true;
                    } else if (Integer.parseInt(s) == 60) {
                        switchConfigDto.reserveEnable = true;
                    }
                }
            }
        }

        // Runs last so it overrides both the empty-list case and a listed 50: a version code of 0,
        // the default, disables offsite however the module list set it.
        if (switchConfigDto.module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_OFFSITE){
            switchConfigDto.offsiteEnable = false;
        }

        return switchConfigDto;
    }
}
