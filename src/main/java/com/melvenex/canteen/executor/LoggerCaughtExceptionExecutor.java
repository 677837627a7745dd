/*
 * Thread pool that sends each throwable the parent passes to onExceptionCaught to an optional
 * ThrowableHandler. When no handler is set, it prints the stack trace to standard error instead.
 * Null throwables and cancellation exceptions are dropped, so cancellations produce no output.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 带异常回调的线程池，可以设置 ThrowableHandler 来处理异常
 */
public class LoggerCaughtExceptionExecutor extends CaughtExceptionExecutor {

    /**
     * Stays null until setThrowableHandler is called. It is read on each caught throwable, so a
     * replacement applies to later failures.
     */
    private ThrowableHandler mThrowableHandler;

    public LoggerCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, ThreadPoolExecutor.CallerRunsPolicy handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    public LoggerCaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    /**
     * Filters in order: null is ignored, then any CancellationException or subclass is ignored,
     * and only then is the handler checked.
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
        // Only delegates to setThrowableHandler and has no other effect.
        setThrowableHandler(logger);
    }

    /**
     * Passing null restores the default printStackTrace fallback.
     */
    public void setThrowableHandler(ThrowableHandler handler) {
        this.mThrowableHandler = handler;
    }

}
