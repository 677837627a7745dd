/*
 * Callbacks that ThirdUnBindUseCase invokes: a start notice, then success or failure on the UI
 * executor.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

public interface ThirdUnBindOutputPort {
    /**
     * 开始解绑
     */
    void toStartUnBindThird();
    /**
     * 解绑成功
     */
    void unbindThirdSuccess();

    /**
     * 解绑失败
     */
    void unbindThirdFailed();
}
