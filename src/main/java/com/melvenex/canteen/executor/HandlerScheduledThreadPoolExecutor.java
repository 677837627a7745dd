/*
 * Scheduled pool that sends task failures to a settable ThrowableHandler and prints the stack
 * trace when no handler is set.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadFactory;

public class HandlerScheduledThreadPoolExecutor extends ThrowableScheduledThreadPoolExecutor {
	private ThrowableHandler throwableHandler;

	public HandlerScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
		super(corePoolSize, threadFactory);
	}

	public void setThrowableHandler(ThrowableHandler handler) {
		this.throwableHandler = handler;
	}

	@Override
	protected void reportThrowable(Throwable throwable) {
		// Cancellations are dropped because they are expected, for example TimingDns cancelling
		// its unused timer.
		if (throwable != null && !(throwable instanceof CancellationException)) {
			// The field is read once into a local, so the null check and the call use the same
			// handler.
			ThrowableHandler handler = this.throwableHandler;
			if (handler != null) {
				handler.handleThrowable(throwable);
			} else {
				throwable.printStackTrace();
			}
		}

	}
}
