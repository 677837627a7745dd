/*
 * Screen operations for the payment wait: continue polling, show or hide loading, and report
 * success with an auth code or failure.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.ui;

public interface WaitPayView {

    /**
     * 继续长轮询
     */
    void continueWaiting(String authCode);

    /**
     * 打开loading 界面
     */
    void showLoadingView();

    void waitSucceed(String authCode);

    /**
     * 关闭loading 框
     */
    void hideLoadingView();

    void waitFailed(String errorMessage);
}
