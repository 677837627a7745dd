/*
 * Scheduled-pool counterpart of the logging executor. Throwables the parent hands to
 * onExceptionCaught go to an optional ThrowableHandler, or to standard error when none is set.
 * Null throwables and cancellations are skipped.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;

/**
 * 带异常回调的线程池，可以设置 ThrowableHandler 来处理异常
 */
public class LoggerCaughtExceptionScheduledExecutor extends CaughtExceptionScheduledExecutor {

    private ThrowableHandler mThrowableHandler;

    public LoggerCaughtExceptionScheduledExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    /**
     * Cancellation exceptions, subclasses included, are dropped before the handler is consulted.
     */
    @Override
    protected void onExceptionCaught(Throwable throwable) {
        if (throwable != null) {
            if (!(throwable instanceof CancellationException)) {
                if (mThrowableHandler != null) {
                    mThrowableHandler.handleThrowable(throwable);
                } else {
                    // 用户没有设置 handler 的话，则直接将异常堆栈输出到标准错误
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置异常处理器
     *
     * @param logger 异常处理器
     * @deprecated 请使用 {@link #setThrowableHandler(ThrowableHandler)}
     */
    @Deprecated
    public void setLogger(ThrowableHandler logger) {
        setThrowableHandler(logger);
    }

    /**
     * Setting null clears the handler, so failures fall back to printStackTrace.
     */
    public void setThrowableHandler(ThrowableHandler handler) {
        this.mThrowableHandler = handler;
    }
}
