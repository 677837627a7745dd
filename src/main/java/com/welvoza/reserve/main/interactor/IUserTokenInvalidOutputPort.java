/*
 * Receiver of invalid-token notifications, handed the reported message.
 */
package com.welvoza.reserve.main.interactor;

public interface IUserTokenInvalidOutputPort {
    void userTokenInvalid(String message);
}
