/*
 * Names the rating category that a CommentStarViewModel row stands for.
 */
package com.welvoza.reserve.order_comment.adapter_star;

public enum CommentType {
    Total,
    Flavor,
    Service,
    Environment,
    Food_Hygiene,
}
