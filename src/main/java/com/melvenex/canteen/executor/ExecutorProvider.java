/*
 * Holds one lazily created instance that owns the app's named thread pools, one scheduled pool and
 * a UI executor. Each pool has its own thread-name prefix and Android priority. getInstance builds
 * the instance once through double-checked locking on a volatile field. setThrowableHandler passes
 * one handler to the listed pools, so task failures reach it. The UI executor comes from a
 * replaceable provider and is created on first use.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
	private static volatile ExecutorProvider instance;
	private HandlerThreadPoolExecutor logTaskExecutor;
	private HandlerThreadPoolExecutor imageTaskExecutor;
	private HandlerThreadPoolExecutor lightBackgroundExecutor;
	private HandlerThreadPoolExecutor backgroundExecutor;
	private HandlerThreadPoolExecutor networkExecutor;
	private HandlerThreadPoolExecutor printTaskExecutor;
	private HandlerThreadPoolExecutor faceSearchExecutor;
	private HandlerScheduledThreadPoolExecutor scheduledExecutor;
	private UiExecutorProvider uiExecutorProvider;
	private Executor uiExecutor;

	private ExecutorProvider() {
		// Pools with core and maximum 1 run log, image, print and face tasks one at a time in
		// submission order. Priorities are Android nice-style values, where a lower number means
		// more favoured. The network pool at -10 therefore ranks above background (0), light (10)
		// and log/image (15).
		logTaskExecutor = createThreadExecutor(1, 1, 0, 15, "LogThread-");
		imageTaskExecutor = createThreadExecutor(1, 1, 0, 15, "ImageThread-");
		// With NUMBER_OF_CORES at 10, the light and network pools get core 10 and maximum 20, and
		// the background pool gets core and maximum 20.
		lightBackgroundExecutor = createThreadExecutor(NUMBER_OF_CORES,
				NUMBER_OF_CORES * 2, 0, 10, "LightThread-");
		backgroundExecutor = createThreadExecutor(NUMBER_OF_CORES * 2,
				NUMBER_OF_CORES * 2, 0, 0, "BackgroundThread-");
		networkExecutor = createThreadExecutor(NUMBER_OF_CORES,
				NUMBER_OF_CORES * 2, 0, -10, "NetworkThread-");
		printTaskExecutor = createThreadExecutor(1, 1, 0, 10, "PrintThread-");
		faceSearchExecutor = createThreadExecutor(1, 1, 0, 10, "FaceThread-");
		scheduledExecutor = new HandlerScheduledThreadPoolExecutor(NUMBER_OF_CORES,
				new NamedThreadFactory("ScheduleThread-", 0));
		uiExecutorProvider = new DefaultUiExecutorProvider();
	}

	public static ExecutorProvider getInstance() {
		// The first check skips locking once the instance exists. The second check, made inside
		// the lock, stops two racing threads from each building a full set of pools.
		if (instance == null) {
			synchronized (ExecutorProvider.class) {
				if (instance == null) {
					instance = new ExecutorProvider();
				}
			}
		}
		return instance;
	}

	public ExecutorService backgroundExecutor() {
		return backgroundExecutor;
	}

	/**
	 * 创建一个自定义Executor
	 * @param corePoolSize 线程池内线程数量
	 * @param maximumPoolSize 线程池最大线程数量
	 * @param keepAliveTimeSec 除核心线程外的线程存活时间，单位秒
	 * @param priority 线程优先级，参考Process线程优先级
	 * @param threadNamePost 线程名前缀
	 */
	public HandlerThreadPoolExecutor createThreadExecutor(int corePoolSize,
															 int maximumPoolSize,
															 long keepAliveTimeSec,
															 int priority,
															 String threadNamePost) {
		// The queue is an unbounded LinkedBlockingQueue. Extra tasks therefore wait in it, and the
		// pool grows only to corePoolSize.
		return new HandlerThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTimeSec, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(threadNamePost, priority));
	}

	public ExecutorService faceSearchExecutor() {
		return faceSearchExecutor;
	}

	public ExecutorService imageTaskExecutor() {
		return imageTaskExecutor;
	}

	public ExecutorService lightTaskExecutor() {
		return lightBackgroundExecutor;
	}

	public ExecutorService logExecutor() {
		return logTaskExecutor;
	}

	public ExecutorService networkExecutor() {
		return networkExecutor;
	}

	public ExecutorService printExecutor() {
		return printTaskExecutor;
	}

	@Deprecated
	public ExecutorService printTask() {
		return printExecutor();
	}

	public ScheduledExecutorService scheduledExecutor() {
		return scheduledExecutor;
	}

	@Deprecated
	public void setLogger(ThrowableHandler logger) {
		setThrowableHandler(logger);
	}

	/**
	 * The log pool is not in this list, so its task failures are not routed to the handler.
	 */
	public void setThrowableHandler(ThrowableHandler handler) {
		imageTaskExecutor.setThrowableHandler(handler);
		lightBackgroundExecutor.setThrowableHandler(handler);
		backgroundExecutor.setThrowableHandler(handler);
		networkExecutor.setThrowableHandler(handler);
		printTaskExecutor.setThrowableHandler(handler);
		scheduledExecutor.setThrowableHandler(handler);
		faceSearchExecutor.setThrowableHandler(handler);
	}

	/**
	 * Clearing the cached executor makes the next uiExecutor call ask the new provider. A null
	 * provider makes uiExecutor return null.
	 */
	public void setUiExecutorProvider(UiExecutorProvider provider) {
		uiExecutorProvider = provider;
		uiExecutor = null;
	}

	/**
	 * The provider is asked once, and its executor is reused until setUiExecutorProvider replaces
	 * the provider.
	 */
	public Executor uiExecutor() {
		if (uiExecutor == null && uiExecutorProvider != null) {
			uiExecutor = uiExecutorProvider.provideUiExecutor();
		}

		return uiExecutor;
	}

	/**
	 * A fixed 10, not the device's processor count, used as the base size for the light,
	 * background, network and scheduled pools.
	 */
	public static final int NUMBER_OF_CORES = 10;
}
