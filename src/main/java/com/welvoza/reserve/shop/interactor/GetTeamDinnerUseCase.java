/*
 * Loads team-rule dinner types through HttpGetTeamDinnerGetway on the task executor and reports to
 * IGetTeamDinnerOutputPort on the UI executor. The order is startRequest, then
 * getBookingTypeSuccess or getBookingTypeFailed, then finishRequest, each posted to the UI
 * executor. A volatile flag keeps to one request at a time, and calls made meanwhile get no
 * callbacks.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.getway.HttpGetTeamDinnerGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetTeamDinnerUseCase implements IGetTeamDinnerInputPort {
    private HttpGetTeamDinnerGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IGetTeamDinnerOutputPort mOutputPort;

    private volatile boolean isWorking = false;


    public GetTeamDinnerUseCase(HttpGetTeamDinnerGetway mGateway, ExecutorService taskExecutor, Executor uiExecutor, IGetTeamDinnerOutputPort outputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = taskExecutor;
        this.mUiExecutor = uiExecutor;
        this.mOutputPort = outputPort;
    }


    @Override
    public void getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        if (isWorking) {
            return;
        }

        // startRequest is only queued here; if the UI executor runs tasks in order, it runs before
        // the result callbacks posted later.
        mUiExecutor.execute(()->{
            mOutputPort.startRequest();
        });
        isWorking = true;
        mTaskExecutor.submit(()->{
            BookingTypeResponse bookingTypeResponse;
            try {
                bookingTypeResponse = mGateway.getBookingType(dinnerDate, shopId, supplierId, flagSupplier, flagShop);
            } catch (Exception e) {
                // A thrown gateway error, such as a body that is not a JSON array, is reported
                // with its message and still ends with finishRequest and a cleared flag.
                mUiExecutor.execute(()->{
                    mOutputPort.getBookingTypeFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            mUiExecutor.execute(()->{
                if (200 == bookingTypeResponse.code) {
                    mOutputPort.getBookingTypeSuccess(bookingTypeResponse);
                } else {
                    mOutputPort.getBookingTypeFailed(bookingTypeResponse.errorMessage);
                }
                mOutputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
