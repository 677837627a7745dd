/*
 * The two constructors without a score make an editable row that starts at score 0. The score
 * constructor leaves isScroll false and listener null, which CommentStarAdapter shows as a fixed,
 * read-only row.
 */
package com.welvoza.reserve.order_comment.adapter_star;

import com.welvoza.reserve.home_pager.ui.adapter.OnCommentStarChangeListener;

public class CommentStarViewModel {
    public String label;
    public boolean isScroll;
    public CommentType commentType;
    public int score;
    public OnCommentStarChangeListener listener;
    public CommentStarViewModel(CommentType type,String label){
        this.commentType=type;
        this.label =label;
        this.isScroll=true;
    }
    public CommentStarViewModel(CommentType type, String label, OnCommentStarChangeListener listener){
        this.commentType=type;
        this.label =label;
        this.listener=listener;
        this.isScroll=true;
    }
    public CommentStarViewModel(CommentType type,String label,int score){
        this.commentType=type;
        this.label =label;
        this.score=score;
    }
}
