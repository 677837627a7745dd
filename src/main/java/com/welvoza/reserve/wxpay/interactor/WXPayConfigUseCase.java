/*
 * Runs one gateway fetch on the network executor and reports its outcome on the UI executor.
 * toStartGetWXPayConfig is called on the caller's thread before the fetch is queued. A non-empty
 * id then leads to getWXPayConfigSuccess. An empty or null id, or any exception from the gateway,
 * leads to getWXPayConfigFailed. The isWorking flag ignores new requests while a fetch on this
 * instance is still in flight.
 */
package com.welvoza.reserve.wxpay.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.wxpay.gateway.WXPayConfigGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class WXPayConfigUseCase implements WXPayConfigInputPort {

    private WXPayConfigGateway mGateway;
    private WXPayConfigOutputPort mOutputPort;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    /**
     * volatile so that the reset done on the network thread is seen by later callers on other
     * threads.
     */
    private volatile boolean isWorking = false;

    public WXPayConfigUseCase(WXPayConfigGateway gateway, WXPayConfigOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void startGetWXPayConfig() {
        // A call made while a fetch is still pending returns at once and no output port method is
        // called for it.
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.toStartGetWXPayConfig();
        mTaskExecutor.submit(() -> {
            try {
                final String appID = mGateway.toGetWXPayConfig();
                // TextUtils.isEmpty treats null and "" alike, so both report failure.
                if (!TextUtils.isEmpty(appID)) {
                    mResponseHandler.execute(() ->
                            mOutputPort.getWXPayConfigSuccess(appID));
                } else {
                    mResponseHandler.execute(() ->
                            mOutputPort.getWXPayConfigFailed());
                }
            } catch (Exception e) {
                mResponseHandler.execute(() ->
                        mOutputPort.getWXPayConfigFailed());
            } finally {
                // The flag is reset once the result has been posted, which can be before the
                // output port callback has actually run on the UI executor.
                isWorking = false;
            }
        });
    }
}
