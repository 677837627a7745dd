/*
 * UserCodeUseCase treats a null or empty result as failure.
 */
package com.welvoza.reserve.mine_pager.gateway;

public interface UserCodeGateway {
    String toGetUserCode();
}
