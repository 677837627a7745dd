package com.melvenex.canteen.executor;

/**
 * Receives task failures, called on the worker thread that ran the task.
 */
public interface ThrowableHandler {
	/***
	 * 处理运行过程抛出的异常
	 * @param throwable 异常
	 */
	void handleThrowable(Throwable throwable);
}
