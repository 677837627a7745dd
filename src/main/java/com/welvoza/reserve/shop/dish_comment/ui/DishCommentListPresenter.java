/*
 * Turns use case callbacks into view calls. It shows a loading message while requesting and hides
 * it on either outcome. On success it replaces the list for page 1 and appends for later pages; on
 * failure it shows the error. Page 1 counts as the first page because the use case reports the
 * page number it read before incrementing.
 */
package com.welvoza.reserve.shop.dish_comment.ui;

import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;
import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListOutputPort;

import java.util.List;

public class DishCommentListPresenter implements DishCommentListOutputPort{

    private DishCommentListView view;
    public DishCommentListPresenter(DishCommentListView view) {
        this.view=view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<DishCommentDto> commentList, int currentPage) {
        view.hideLoading();
        if (currentPage == 1) {
            view.showCommentList(commentList);
        } else {
            view.appendCommentList(commentList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
