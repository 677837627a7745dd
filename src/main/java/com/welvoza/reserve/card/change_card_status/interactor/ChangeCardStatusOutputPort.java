/*
 * Callbacks that ChangeCardStatusUseCase makes through its response executor: startRequesting
 * first, then succeed or failed.
 */
package com.welvoza.reserve.card.change_card_status.interactor;

public interface ChangeCardStatusOutputPort {
    void startRequesting();

    void succeed(ChangeCardStatusResponse response);

    void failed(String errorMessage);
}
