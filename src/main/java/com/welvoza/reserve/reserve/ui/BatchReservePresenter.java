/*
 * Turns batch reservation interactor events into view calls: a loading message when the request
 * starts, the result text on success, and hiding the loading state followed by an error message on
 * failure.
 */
package com.welvoza.reserve.reserve.ui;

import com.welvoza.reserve.reserve.interactor.BatchReserveOutputPort;

public class BatchReservePresenter implements BatchReserveOutputPort {
    private BatchReserveView view;

    public BatchReservePresenter(BatchReserveView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        this.view.showLoading("正在批量预订");
    }

    @Override
    public void succeed(String textContent) {
        // Loading is not hidden here; the view handles that inside submitBatchOrderSucceed.
        this.view.submitBatchOrderSucceed(textContent);
    }

    @Override
    public void failed(String errorMessage) {
        this.view.hideLoading();
        this.view.showErrorMessage(errorMessage);
    }
}
