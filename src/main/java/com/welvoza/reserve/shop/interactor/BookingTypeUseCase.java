/*
 * Runs a booking-type request on the task executor and reports the outcome on the UI executor
 * through IBookingTypeOutputPort. A call produces startRequest, then success or failure, then
 * finishRequest. A volatile flag allows one request in flight at a time, and calls made meanwhile
 * return with no callbacks.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.getway.HttpBookingTypeGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class BookingTypeUseCase implements IBookingTypeInputPort {
    private HttpBookingTypeGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IBookingTypeOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public BookingTypeUseCase(HttpBookingTypeGetway gateway, ExecutorService taskExecutor, Executor uiExecutor, IBookingTypeOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mUiExecutor = uiExecutor;
        mOutputPort = outputPort;
    }

    @Override
    public void getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        if (isWorking) {
            return;
        }
        // startRequest runs on the calling thread, before the flag is set and before the worker is
        // submitted.
        mOutputPort.startRequest();
        isWorking = true;

        mTaskExecutor.submit(()->{
            BookingTypeResponse bookingTypeResponse;
            try {
                bookingTypeResponse = mGateway.getBookingType(shopId, supplierId, flagSupplier, flagShop);
            } catch (Exception e) {
                mUiExecutor.execute(()->{
                    mOutputPort.getBookingTypeFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            mUiExecutor.execute(()->{
                // Only code 200 counts as success. Any other code, including the one a missing
                // response leaves, goes to getBookingTypeFailed with the copied error text.
                if (200 == bookingTypeResponse.code) {
                    mOutputPort.getBookingTypeSuccess(bookingTypeResponse);
                } else {
                    mOutputPort.getBookingTypeFailed(bookingTypeResponse.errorMessage);
                }
                mOutputPort.finishRequest();
                // The flag is cleared on the UI executor after finishRequest, so a new call made
                // from inside finishRequest is still dropped.
                isWorking = false;
            });
        });
    }
}
