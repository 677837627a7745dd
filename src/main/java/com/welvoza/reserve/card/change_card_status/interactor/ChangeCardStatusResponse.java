/*
 * Result of a card status change; errorMessage is filled only when success is false.
 */
package com.welvoza.reserve.card.change_card_status.interactor;

public class ChangeCardStatusResponse {
    public boolean success;

    public String errorMessage;
}
