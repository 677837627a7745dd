/*
 * Thread pool that finds task failures, whether thrown directly or stored in a finished future,
 * and passes them to reportThrowable.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThrowableThreadPoolExecutor extends ThreadPoolExecutor {
	public ThrowableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
	}

	protected abstract void reportThrowable(Throwable throwable);

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		Throwable throwable = t;
		// Work sent through submit runs inside a future that keeps its exception, so t is null.
		// get on the done future brings back the real cause or a CancellationException.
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
				// The interrupt flag is restored so the worker thread can still see the interrupt.
				Thread.currentThread().interrupt();
			}
		}

		if (throwable != null) {
			this.reportThrowable(throwable);
		}
	}
}
