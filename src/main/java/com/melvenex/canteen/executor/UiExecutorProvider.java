package com.melvenex.canteen.executor;

import java.util.concurrent.Executor;

/**
 * UI运行执行器提供者
 */
public interface UiExecutorProvider {
	/**
	 * 提供UI中运行的执行器
	 *
	 * @return 运行在UI线程的运行器
	 */
	Executor provideUiExecutor();
}
