/*
 * Default UI provider: each call returns a new main-thread executor, which ExecutorProvider
 * caches.
 */
package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;

public class DefaultUiExecutorProvider implements UiExecutorProvider {
	public DefaultUiExecutorProvider() {
	}

	@Override
	public Executor provideUiExecutor() {
		return new MainThreadExecutor();
	}
}
