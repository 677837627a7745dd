/*
 * Callbacks that HikCameraListUseCase posts on the UI executor for list paging, camera auth and
 * camera count.
 */
package com.welvoza.reserve.kitchen_stove.interactor;

import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;

import java.util.List;

public interface IHikCameraListOutputPort {

    // 输出1.请求开始2.请求结束
    void startRequest();
    /**
     * Follows the success or failure callback of each list request; it is not sent when the call
     * is dropped as busy or cut short at the last page.
     */
    void endRequest();
    // 输出3.请求成功和失败
    void getHikCameraListSuccess(List<HikCameraEntity> cameraList, int curPage);
    void getHikCameraListFailed(String errMsg);
    // 输出4.是最后一页了
    void isLasePage();

    // 输出auth
    void startAuthRequest();
    void getHikCameraAuthSuccess(HikCameraAuthResponse response, HikCameraEntity camera);
    void getHikCameraAuthFailed(String errMsg);

    void getHikCameraCountSuccess(HikCameraCountResponse response);
    void getHikCameraCountFailed(String errMsg);
}
