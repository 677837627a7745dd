/*
 * Fetches a slide captcha with one POST to baseUrl plus a fixed API path, parses the body into
 * SlideImgCaptchaDto through ZysApiUtil, and maps the result into a SlideImgCaptchaResponse. On
 * success the data fields are copied across one by one. On failure only errorMsg is set, and one
 * particular server message is replaced with a user-facing text.
 */
package com.welvoza.canteen.verify_captcha.gateway;

import android.text.TextUtils;

import com.welvoza.canteen.verify_captcha.dto.SlideImgCaptchaDto;
import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaData;
import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpSlideImgCaptchaGateWay implements ISlideImgCaptchaGateWay {
    /**
     * Joined to API by plain concatenation, so it must end with a '/' or the path segments run
     * together.
     */
    private String baseUrl;

    private static final String API="base/api/v1/slideImgCaptcha";

    private HttpTools httpTool;

    public HttpSlideImgCaptchaGateWay(HttpTools httpTool, String baseUrl) {
        this.httpTool = httpTool;
        this.baseUrl = baseUrl;
    }

    @Override
    public SlideImgCaptchaResponse getCaptchaInfo() {
        //do the http work
        //no need for arguments
        ZysHttpResponse<SlideImgCaptchaDto> zysResponse = ZysApiUtil.parseResponse(httpTool.post(baseUrl + API),SlideImgCaptchaDto.class);
        SlideImgCaptchaResponse response2 = new SlideImgCaptchaResponse();
        response2.success = zysResponse.success;
        // slideImgCaptchaData stays null when success is false, so callers must check success
        // before reading it.
        if(zysResponse.success){
            response2.slideImgCaptchaData =new SlideImgCaptchaData();
            response2.slideImgCaptchaData.retryNum = zysResponse.data.retryNum;
            response2.slideImgCaptchaData.limited = zysResponse.data.limited;
            response2.slideImgCaptchaData.position = zysResponse.data.position;
            response2.slideImgCaptchaData.yPositon = zysResponse.data.yPositon;
            response2.slideImgCaptchaData.key = zysResponse.data.key;
            response2.slideImgCaptchaData.backUrl = zysResponse.data.backUrl;
            response2.slideImgCaptchaData.frontUrl = zysResponse.data.frontUrl;
            response2.slideImgCaptchaData.enable = zysResponse.data.enable;
        }else {
            // isEmpty rules out null before contains is called. A message containing the
            // empty-result marker is swapped for a friendlier text; any other message, including
            // null, passes through unchanged.
            if(!TextUtils.isEmpty(zysResponse.errorMessage) && zysResponse.errorMessage.contains("返回值为空")){
                response2.errorMsg ="遗憾，服务器开小岔了";
            }else {
                response2.errorMsg = zysResponse.errorMessage;
            }
        }
        return response2;
    }
}
