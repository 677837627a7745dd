/*
 * Single call that fetches update info; the use case treats a null return as failure.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.gateway;

import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;

public interface CheckUpdateGateway {

    /**
     * 通过网关gateway访问api检测版本更新
     *
     * @return 返回检查到的更新信息实体
     */
    CheckUpdateEntity toStartCheckUpdate();
}
