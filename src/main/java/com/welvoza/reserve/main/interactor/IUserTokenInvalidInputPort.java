/*
 * Entry point for reporting an invalid user token and registering its receivers.
 */
package com.welvoza.reserve.main.interactor;

public interface IUserTokenInvalidInputPort {
    void userTokenInvalid(String message);
    void addOutputPort(IUserTokenInvalidOutputPort outputPort);
}
