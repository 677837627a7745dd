/*
 * Thread pool that sends task failures from ThrowableThreadPoolExecutor to a settable
 * ThrowableHandler. Without a handler it prints the stack trace.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HandlerThreadPoolExecutor extends ThrowableThreadPoolExecutor {
	private ThrowableHandler throwableHandler;

	public HandlerThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
	}

	public void setThrowableHandler(ThrowableHandler handler) {
		this.throwableHandler = handler;
	}

	@Override
	protected void reportThrowable(Throwable throwable) {
		// Null and CancellationException are ignored, because a cancelled task is not counted as a
		// failure.
		if (throwable != null && !(throwable instanceof CancellationException)) {
			// One read of the field keeps the null check and the call on the same handler, even if
			// setThrowableHandler runs in between.
			ThrowableHandler handler = this.throwableHandler;
			if (handler != null) {
				handler.handleThrowable(throwable);
			} else {
				throwable.printStackTrace();
			}
		}

	}
}
