/*
 * Sets the factory's Android thread priority on the running thread, then runs the task, even if
 * setting the priority fails.
 */
package com.melvenex.canteen.executor;

class PriorityRunnable implements Runnable {
	final Runnable task;
	final NamedThreadFactory factory;

	PriorityRunnable(NamedThreadFactory factory, Runnable task) {
		this.factory = factory;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			android.os.Process.setThreadPriority(this.factory.priority);
		} catch (Exception ignored) {

		}
		this.task.run();
	}
}
