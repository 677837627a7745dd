/*
 * Callbacks UserCodeUseCase delivers on its UI executor: start first, then either success or
 * failure.
 */
package com.welvoza.reserve.mine_pager.interactor;

public interface UserCodeOutputPort {
    void toStartGetUserCode();

    void getUserCodeSuccess(String userCode);

    void getUserCodeFailed();
}
