/*
 * Thread pool whose task failures, reported by the base class through reportThrowable, are handed
 * to the abstract onExceptionCaught that each subclass fills in.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 捕获任务异常的线程池，异常交给{@link #onExceptionCaught(Throwable)}。
 */
public abstract class CaughtExceptionExecutor extends ThrowableThreadPoolExecutor {

    /**
     * The handler is set after the base constructor, so tasks this pool refuses go to it; the
     * other constructor leaves the pool's own handler in place.
     */
    public CaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        setRejectedExecutionHandler(handler);
    }

    public CaughtExceptionExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void reportThrowable(Throwable throwable) {
        // Forwards without filtering; each reported throwable reaches the subclass.
        onExceptionCaught(throwable);
    }

    /**
     * Receives each throwable the base class reports for a task.
     */
    protected abstract void onExceptionCaught(Throwable throwable);
}
