/*
 * Loads the user profile, returning null or empty on success and an error message otherwise.
 */
package com.welvoza.reserve.userinfo_manager.gateway;

public interface UserInfoGateway {
    String toGetUserInfo();
}
