/*
 * Contract for changing one card's state; implementations return the result instead of reporting
 * it later.
 */
package com.welvoza.reserve.card.change_card_status.gateway;

import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusResponse;

public interface ChangeCardStatusGateway {
    ChangeCardStatusResponse change(String cardId, int state);
}
