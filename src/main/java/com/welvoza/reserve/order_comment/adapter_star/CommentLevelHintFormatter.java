package com.welvoza.reserve.order_comment.adapter_star;

/**
 * Hint shown beside a star rating, from the whole number of stars (1 to 5); any other count shows
 * nothing.
 */
public class CommentLevelHintFormatter {
    public String format(int starCount) {
        switch (starCount) {
            case 1:
                return "非常差";
            case 2:
                return "差";
            case 3:
                return "一般";
            case 4:
                return "满意";
            case 5:
                return "非常满意";
            default:
                return "";
        }
    }
}
