/*
 * Runs tasks on the Android main thread by posting them to a Handler tied to the main Looper.
 */
package com.melvenex.canteen.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MainThreadExecutor() {
	}

	@Override
	public void execute(Runnable r) {
		this.handler.post(r);
	}
}
