/*
 * Callbacks that ShopCommentListUseCase runs through its response executor: startRequesting before
 * each fetch, then either succeed with the page that was requested or failed with a message.
 */
package com.welvoza.reserve.shop_comment.interactor;

import com.welvoza.reserve.shop_comment.entity.ShopComment;

import java.util.List;

public interface ShopCommentListOutputPort {
    void startRequesting();
    void succeed(List<ShopComment> list, int currentPage);
    void failed(String message);
}
