/*
 * Callbacks that ThirdBindUseCase invokes: the start notice on the calling thread, then success or
 * failure through the UI executor.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;

public interface ThirdBindOutputPort {
    /**
     * 开始绑定
     */
    void toStartBindThird(String thirdUserType,String authCode);
    /**
     * 绑定成功
     * @param thirdBindEntity
     */
    void bindThirdSuccess(ThirdBindEntity thirdBindEntity);

    /**
     * 绑定失败
     */
    void bindThirdFailed();
}
