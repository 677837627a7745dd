/*
 * Turns use case callbacks into view changes. startRequesting shows a loading message and disables
 * the action button. Both succeed and failed hide the loading message and re-enable the button
 * before passing on the counts or the error text.
 */
package com.welvoza.reserve.shop.dish_comment_count.ui;

import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountOutputPort;

public class GetDishCommentCountPresenter implements GetDishCommentCountOutputPort {
    private GetDishCommentCountView view;

    public GetDishCommentCountPresenter(GetDishCommentCountView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新供应商信息");
        view.disableActionButton();
    }

    @Override
    public void succeed(int allCount, int goodCount, int badCount) {
        view.hideLoading();
        view.enableActionButton();
        view.getProviderSucceed(allCount, goodCount, badCount);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.enableActionButton();
        view.showErrorMessage(errorMessage);
    }
}
