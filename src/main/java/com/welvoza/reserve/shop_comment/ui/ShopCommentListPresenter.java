/*
 * Turns list use case events into view calls. Start shows a loading text; success hides it and
 * either replaces the list (page 1) or appends (any other page); failure hides it and shows the
 * message.
 */
package com.welvoza.reserve.shop_comment.ui;

import com.welvoza.reserve.shop_comment.entity.ShopComment;
import com.welvoza.reserve.shop_comment.interactor.ShopCommentListOutputPort;

import java.util.List;

public class ShopCommentListPresenter implements ShopCommentListOutputPort {
    private ShopCommentListView view;

    public ShopCommentListPresenter(ShopCommentListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<ShopComment> comments, int page) {
        view.hideLoading();
        // Page 1 marks a fresh load, such as after a tab change.
        if(page==1){
            view.showCommentList(comments);
        }else{
            view.appendCommentList(comments);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
