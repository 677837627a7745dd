/*
 * Runs a task and passes any Exception it throws to the scheduler's reportThrowable instead of
 * letting it escape; Errors still propagate.
 */
package com.melvenex.canteen.executor;

class ExceptionReportingRunnable implements Runnable {
	final Runnable task;
	final ThrowableScheduledThreadPoolExecutor scheduler;

	ExceptionReportingRunnable(ThrowableScheduledThreadPoolExecutor scheduler, Runnable task) {
		this.scheduler = scheduler;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			this.task.run();
		} catch (Exception exception) {
			this.scheduler.reportThrowable(exception);
		}
	}
}
