/*
 * Relays a shop comment count request's progress to a view: startRequesting shows a loading
 * message and disables the action button, succeed re-enables it and passes on the total, good and
 * bad counts, and failed hides loading and shows the error message.
 */
package com.welvoza.reserve.shop_comment_count.ui;

import com.welvoza.reserve.shop_comment_count.interactor.GetShopCommentCountOutputPort;

public class GetShopCommentCountPresenter implements GetShopCommentCountOutputPort {
    private GetShopCommentCountView view;

    //是否保持dialog
    private boolean isHoldDialog;

    public GetShopCommentCountPresenter(GetShopCommentCountView view) {
        this.view = view;
    }

    public GetShopCommentCountPresenter(GetShopCommentCountView view,boolean isHoldDialog) {
        this.view = view;
        this.isHoldDialog = isHoldDialog;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新供应商信息");
        view.disableActionButton();
    }

    @Override
    public void succeed(int allCount,int goodCount,int badCount) {
        // With isHoldDialog set by the two-argument constructor, success leaves the loading dialog
        // showing for the caller to close; failure hides it either way.
        if (!isHoldDialog){
            view.hideLoading();
        }
        view.enableActionButton();
        view.getProviderSucceed( allCount, goodCount, badCount);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.enableActionButton();
        view.showErrorMessage(errorMessage);
    }
}
