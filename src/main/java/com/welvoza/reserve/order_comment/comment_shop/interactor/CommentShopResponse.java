/*
 * Submission outcome; errorMessage is set only on failure.
 */
package com.welvoza.reserve.order_comment.comment_shop.interactor;

public class CommentShopResponse {
    public boolean success;
    public String errorMessage;
}
