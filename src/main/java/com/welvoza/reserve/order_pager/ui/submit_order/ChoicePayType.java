/*
 * Enumerates the two pay choices, ALI_PAY and ACCOUNT_PAY, as plain constants.
 */
package com.welvoza.reserve.order_pager.ui.submit_order;

public enum ChoicePayType {
    ALI_PAY,
    ACCOUNT_PAY
}
