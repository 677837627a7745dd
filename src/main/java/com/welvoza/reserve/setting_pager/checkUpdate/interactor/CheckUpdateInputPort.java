package com.welvoza.reserve.setting_pager.checkUpdate.interactor;

//版本更新功能入口接口
public interface CheckUpdateInputPort {

    /**
     * 开始检查更新的指令
     */
    void startCheckUpdate();
}
