/*
 * Callback with one no-argument method, onClick, which implementers define.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

public interface PayBackListener {
    void onClick();
}
