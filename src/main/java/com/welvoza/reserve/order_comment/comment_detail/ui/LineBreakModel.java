/*
 * Labelled item: getLabel returns the constructor's content unless a subclass overrides it.
 */
package com.welvoza.reserve.order_comment.comment_detail.ui;

public class LineBreakModel {
    String content;

    public LineBreakModel() {

    }

    public LineBreakModel(String content) {
        this.content = content;
    }

    public String getLabel() {
        return content;
    }
}
