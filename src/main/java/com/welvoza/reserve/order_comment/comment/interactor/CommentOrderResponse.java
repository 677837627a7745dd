/*
 * The gateway's result; success stays false unless the HTTP code was 200.
 */
package com.welvoza.reserve.order_comment.comment.interactor;

public class CommentOrderResponse {
    public boolean success;
    public String errorMessage;
}
