/*
 * Names each thread with the prefix plus a counter starting at 1, for example "NetworkThread-1".
 * It wraps each runnable so the new thread applies the factory's priority.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	private String namePrefix;
	int priority;

	/**
	 * @param namePrefix 线程名称前缀
	 * @param priority 线程优先级
	 */
	public NamedThreadFactory(String namePrefix, int priority) {
		this.namePrefix = namePrefix;
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		PriorityRunnable task = new PriorityRunnable(this, r);
		return new Thread(task,namePrefix +(threadNumber.getAndIncrement()));
	}
}
