/*
 * Callbacks from the use case: startCheckUpdate comes first, then exactly one of the success or
 * failure callbacks per check.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.interactor;

import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;

public interface CheckUpdateOutputPort {

    /**
     * 处于检查更新中
     */
    void startCheckUpdate();

    /**
     * 检测到更新信息
     *
     * @param entity 更新信息实体
     */
    void checkUpdateSuccess(CheckUpdateEntity entity);

    /**
     * 检查更新失败或者无更新内容
     */
    void checkUpdateFailed();
}
