/*
 * Scheduled pool that pulls failures out of finished futures and hands them to reportThrowable.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

abstract class ThrowableScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
	public ThrowableScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
		super(corePoolSize, threadFactory);
	}

	protected abstract void reportThrowable(Throwable throwable);

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		Throwable throwable = t;
		// Submitted tasks are wrapped in futures that store their exception instead of throwing
		// it, so t arrives null. Calling get on a done future rethrows the stored exception,
		// unwrapped from ExecutionException, or throws CancellationException.
		if (t == null && r instanceof Future) {
			try {
				Future<?> future = (Future)r;
				if (future.isDone()) {
					future.get();
				}
			} catch (CancellationException cancellation) {
				throwable = cancellation;
			} catch (ExecutionException execution) {
				throwable = execution.getCause();
			} catch (InterruptedException interrupted) {
				Thread.currentThread().interrupt();
			}
		}

		if (throwable != null) {
			this.reportThrowable(throwable);
		}
	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
		// A periodic future is not done between runs, so afterExecute cannot see its failures. The
		// wrapper reports each Exception itself, and because it catches it, later runs stay
		// scheduled.
		return super.scheduleWithFixedDelay(new ExceptionReportingRunnable(this, command), initialDelay, delay, unit);
	}
}
