/*
 * A single-method callback that receives the new score as a double.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

public interface OnCommentStarChangeListener {

    /**
     * 用于监听评分的星标变化
     */
    void onCommentStarChange(double score);

}
