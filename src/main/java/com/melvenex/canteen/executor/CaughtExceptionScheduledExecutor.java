/*
 * Scheduled counterpart of CaughtExceptionExecutor: each throwable the base class passes to
 * reportThrowable goes to the abstract onExceptionCaught that subclasses fill in.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.ThreadFactory;

/**
 * 捕获任务异常的定时线程池，异常交给{@link #onExceptionCaught(Throwable)}。
 */
public abstract class CaughtExceptionScheduledExecutor extends ThrowableScheduledThreadPoolExecutor {

    public CaughtExceptionScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    protected void reportThrowable(Throwable throwable) {
        onExceptionCaught(throwable);
    }

    protected abstract void onExceptionCaught(Throwable throwable);
}
