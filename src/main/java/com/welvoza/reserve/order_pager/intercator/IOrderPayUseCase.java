/*
 * Pays a single order. startOrderpay marks the use case busy, calls toStartOrderPay directly on
 * the caller's thread, then submits the gateway payment to the network executor. A non-null
 * OrderPayEntity is posted to orderPaySuccess and null to orderPayFailed, both through the UI
 * executor.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.gateway.IOrderPayGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 一、根据输入输出确定主流程
 * <p>
 * 二、确定异常流程
 */
public class IOrderPayUseCase implements IOrderPayInputPort {

    private IOrderPayGateway mGateway;
    private IOrderPayOutputPort mOutputPort;
    private ExecutorService mTaskExecutor;//执行网络请求
    private Executor mResponseHandler;//返回结果,切换到主线程

    /**
     * Cleared before the outcome is posted, so a new payment may be accepted while the previous
     * result is still queued for the UI.
     */
    private volatile boolean isWorking = false;//当发起支付请求时,此变量标志是否已经发起了付款请求,标志是避免重复点击重复发起支付请求

    public IOrderPayUseCase(IOrderPayGateway gateway, IOrderPayOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    /**
     * Repeated calls during a payment are dropped without any callback, so the UI gets no signal
     * for them.
     */
    @Override
    public void startOrderpay(final String mOrderId, final int mPayType) {
        //正在支付,则return,避免重复点击重复扣款
        if (isWorking)
            return;
        //将标志位改成正在支付
        isWorking = true;
        //交给ui处理
        mOutputPort.toStartOrderPay();
        // 网络异步请求
        this.mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final OrderPayEntity result;
                // If toOrderPay throws, the flag is still cleared, but the exception ends the task
                // and neither callback reaches the output port.
                try {
                    result = mGateway.toOrderPay(mOrderId, mPayType);
                } finally {
                    //将支付标志位改成无动作状态
                    isWorking = false;
                }
                // 数据返回,切换到主线程
                if (result != null) {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.orderPaySuccess(result);
                        }
                    });
                } else {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.orderPayFailed();
                        }
                    });
                }
            }
        });
    }
}
