/*
 * Three comment filter choices, each carrying the display text returned by getContent.
 */
package com.welvoza.reserve.shop_comment;

public enum ShopCommentType {

	All("全部"),
	HighPraise("好评"),
	BadReview("差评 ");

	private String content;

	ShopCommentType(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
