/*
 * Fans each invalid-token report out to every registered output port, in the order the ports were
 * added.
 */
package com.welvoza.reserve.main.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserTokenInvalidUseCase implements IUserTokenInvalidInputPort{
    /**
     * The copy-on-write list lets ports be added while a notification loop is iterating, without
     * the loop failing.
     */
    private List<IUserTokenInvalidOutputPort> outputPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutputPort(IUserTokenInvalidOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void userTokenInvalid(String message) {
        for (IUserTokenInvalidOutputPort port : outputPorts) {
            port.userTokenInvalid(message);
        }
    }
}
