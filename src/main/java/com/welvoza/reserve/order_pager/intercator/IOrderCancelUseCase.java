/*
 * Cancels an order in the background. startOrderCancel rejects calls while a cancel is running,
 * posts the starting state to the output port through the UI executor, and runs the gateway on the
 * network executor. A true result posts orderCancelSuccess. A false result posts orderCancelFailed
 * with the gateway's error message.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.order_pager.gateway.HTTPOrderCancelGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 一、根据输入输出确定主流程
 *
 * 二、确定异常流程
 */
public class IOrderCancelUseCase implements IOrderCancelInputPort {

    private HTTPOrderCancelGateway mGateway;
    private IOrderCancelOutputPort mOutputPort;
    private ExecutorService mTaskExecutor;//执行网络请求
    private Executor mResponseHandler;//返回结果,切换到主线程

    /**
     * Set by the caller before any work is queued. Cleared on the network thread once the gateway
     * has answered, before the outcome is posted.
     */
    private volatile boolean isWorking = false;//标志是否已经发起了取消订单请求,避免重复点击重复发起请求

    public IOrderCancelUseCase(HTTPOrderCancelGateway gateway, IOrderCancelOutputPort outputPort){
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    /**
     * Unlike the pay use cases, the starting callback is posted to the UI executor, so it may run
     * after this method has returned.
     */
    @Override
    public void startOrderCancel(final String mOrderId) {
        //正在取消订单,则return
        if(isWorking)
            return;
        //将标志位改成正在取消订单
        isWorking = true;
        //#1 将输出端转换为正在取消订单中的状态
        mResponseHandler.execute(new Runnable() {
            @Override
            public void run() { mOutputPort.toStartOrderCancel(); }
        });
        // 网络异步请求
        this.mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final boolean result = mGateway.toOrderCancel(mOrderId);
                // The message is read only when the cancel failed, so a success carries no error
                // text.
                final String errorMessage = result ? null : mGateway.getErrorMessage();
                //将标志位改成无动作状态
                isWorking = false;
                // 数据返回,切换到主线程
                if (result) {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.orderCancelSuccess();
                        }
                    });
                }
                else {
                    // getErrorMessage is read on the network thread, right after toOrderCancel has
                    // returned.
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.orderCancelFailed(errorMessage);
                        }
                    });
                }

            }
        });
    }
}
