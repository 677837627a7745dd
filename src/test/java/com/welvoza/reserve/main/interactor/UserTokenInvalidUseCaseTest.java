/*
 * Checks that UserTokenInvalidUseCase hands one invalid-token message to each output port added to
 * it, in the order the ports were added.
 */
package com.welvoza.reserve.main.interactor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UserTokenInvalidUseCaseTest {

    @Test
    public void tellsEveryRegisteredPortInOrder() {
        UserTokenInvalidUseCase useCase = new UserTokenInvalidUseCase();
        List<String> heard = new ArrayList<>();
        useCase.addOutputPort(message -> heard.add("first:" + message));
        useCase.addOutputPort(message -> heard.add("second:" + message));

        useCase.userTokenInvalid("token expired");

        // Each port tags what it hears, so the list's order shows the call order and that both got
        // the same message.
        assertEquals(List.of("first:token expired", "second:token expired"), heard);
    }
}
