/*
 * Wraps a single-thread scheduled executor so each ad runs its tasks in order, off the UI thread.
 * Tasks due at the same time run in the order they were submitted.
 */
package com.dordevik.mgmg.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs an ad's tasks, one at a time and in order, on its own background thread.
 */
public class TaskScheduler {
	private final ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "MgmgTaskScheduler");
					// A daemon thread doesn't keep the process alive once other threads end.
					thread.setDaemon(true);
					return thread;
				}
			});

	/** A task that throws is logged, and the tasks after it still run. */
	public void schedule(final Runnable task, long delay, TimeUnit unit) {
		// The wrapper catches only Exception; an Error still ends the task and goes to the
		// discarded future without a log line.
		executor.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "TaskScheduler task e:" + e);
				}
			}
		}, delay, unit);
	}
}
