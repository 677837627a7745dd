/*
 * Answer state for one dish. Its identity is fixed at construction, while the praise type and
 * comment start null and are filled in as the user edits.
 */
package com.welvoza.reserve.order_comment.adapter_dish_comment;

public class CommentDishViewModel {
    public int relationType;
    public String praiseType;
    public String relationId;
    public String relationName;
    public String commentContent;
    public CommentDishViewModel(int relationType, String relationId, String relationName){
        this.relationType = relationType;
        this.relationId = relationId;
        this.relationName = relationName;
    }
}
