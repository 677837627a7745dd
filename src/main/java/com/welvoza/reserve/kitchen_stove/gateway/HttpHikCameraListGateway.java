/*
 * Posts form maps to three backend endpoints through HttpTools and unwraps the parsed
 * ZysHttpResponse for HikCameraListUseCase. The list call builds its map from paging and filter
 * arguments, converts each HikCameraDto to a HikCameraEntity, and returns a response object on
 * every path. The auth and count calls post the caller's map and return the payload or null. On a
 * failed reply they leave the server message in errorMsg or countErrmsg for the caller to read.
 */
package com.welvoza.reserve.kitchen_stove.gateway;

import com.welvoza.reserve.kitchen_stove.dto.HikCameraDto;
import com.welvoza.reserve.kitchen_stove.dto.HikCameraListDto;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraListConverter;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraListResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpHikCameraListGateway implements IHikCameraListHttpGateway {
    private final String API = "/base/api/v1/kitchenCamera/list";
    private final String authAPI = "/base/api/v1/kitchenCameraConfig/checkCameraConfigForApp";
    private final String caneraCountAPI = "/base/api/v1/kitchenCamera/count";

    /**
     * Written only when a reply arrives with success false, so a null parse result leaves the
     * earlier text in place.
     */
    private String errorMsg;
    private String countErrmsg;

    public String getErrorMsg(){return errorMsg;}
    public String getCountErrmsg(){return countErrmsg;}

    @Override
    public HikCameraListResponse getHikCameraList(int page, int status, String way, int limit, String supplierId, String supplierUserId) {
        // All values go in as strings, so ints are concatenated with "" (page 2 becomes "2"). way,
        // supplierId and supplierUserId are put as given.
        Map<String, String> map = new HashMap<>();
        // 页数1/2/3
        map.put("start", page + "");
        // 每页条数
        map.put("limit", limit + "");
        // cameraStatus 空都返回   0：失效     1：运行
        map.put("cameraStatus", status + "");
        // cameraWay 视频来源(1硬盘录像机0摄像头)
        map.put("cameraWay", way);
        map.put("supplierId", supplierId);
        // appChannelType  1:未知，2:食材，3:餐饮,4:加工
        map.put("appChannelType", "2");
        map.put("supplierUserId", supplierUserId);
        // If parsing yields null, the method returns a response with success false, a null list
        // and no message.
        ZysHttpResponse<HikCameraListDto> response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map), HikCameraListDto.class);
        HikCameraListResponse esponse = new HikCameraListResponse();
        if(response != null){
            esponse.success = response.success;
            if(response.success){
                esponse.list = new ArrayList<>();
                // A successful reply without a list still returns an empty, non-null list, so the
                // use case can call size() on it.
                if(response.data.list == null){
                    return esponse;
                }
                // 1.获取相机列表
                List<HikCameraDto> data = response.data.list;
                for (HikCameraDto dto : data) {
                    // 2.转换为实体
                    HikCameraEntity entity = new HikCameraEntity();
                    new HikCameraListConverter(dto, entity).invoke();
                    esponse.list.add(entity);
                }
            }else {
                esponse.errMsg = response.errorMessage;
            }
        }
        return esponse;
    }

    /**
     * Posts oauthParam unchanged and returns the payload on success. Null means either no parsed
     * reply or a failed one, and errorMsg is set only in the second case.
     */
    public HikCameraAuthResponse getCameraAuth(Map<String, String> oauthParam) {
        ZysHttpResponse<HikCameraAuthResponse> response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(authAPI, oauthParam), HikCameraAuthResponse.class);
        if (response != null){
            if (response.success){
                return response.data;
            }else {
                errorMsg = response.errorMessage;
            }
        }
        return null;
    }

    public HikCameraCountResponse getCameraCount(Map<String, String> oauthParam) {
        ZysHttpResponse<HikCameraCountResponse> response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(caneraCountAPI, oauthParam), HikCameraCountResponse.class);
        if (response != null){
            if (response.success){
                return response.data;
            }else {
                countErrmsg = response.errorMessage;
            }
        }
        return null;
    }
}
