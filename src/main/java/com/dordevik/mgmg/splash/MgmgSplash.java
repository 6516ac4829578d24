/*
 * Entry point of a splash ad. The constructor hands the activity, key, container, screen size and
 * mode to a SplashConfigTask on the splash's own single-thread scheduler, then returns at once.
 * Later tasks reach the activity, scheduler and config center through the MgmgConfigInterface
 * getters.
 */
package com.dordevik.mgmg.splash;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.MgmgSplashMode;
import com.dordevik.mgmg.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * A splash ad shown in a container of the app's activity. Creating one starts it: its config is
 * loaded on its scheduler and the first ration that can show is shown in the container.
 */
public class MgmgSplash implements MgmgConfigInterface {
	/**
	 * Read on the scheduler thread and by main-thread code in MgmgSplashCore; volatile makes a new
	 * value seen by both without a lock. It is null until assigned.
	 */
	volatile MgmgConfigCenter configCenter;
	final TaskScheduler scheduler = new TaskScheduler();
	/**
	 * Weak so a finished activity can be collected; get() then returns null.
	 */
	private final WeakReference<Activity> activityReference;

	/** The ad is sized to the screen; no custom view is given. */
	public MgmgSplash(Activity activity, String appKey, ViewGroup container, MgmgSplashMode mode) {
		activityReference = new WeakReference<Activity>(activity);
		// Pixel width and height, e.g. 1080 by 1920, become the ad size; the null argument is the
		// custom view slot.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		scheduler.schedule(new SplashConfigTask(this, activity, appKey, container, null,
				metrics.widthPixels, metrics.heightPixels, mode), 0L, TimeUnit.SECONDS);
	}

	@Override
	public MgmgConfigCenter getMgmgConfigCenter() {
		return configCenter;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}
}
