/*
 * Starts fetching the user code; UserCodeUseCase implements it.
 */
package com.welvoza.reserve.mine_pager.interactor;

public interface UserCodeInputPort {
    void startGetUserCode();
}
