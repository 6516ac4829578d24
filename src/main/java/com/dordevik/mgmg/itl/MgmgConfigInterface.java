/*
 * Lets config sources reach the ad that owns them: its MgmgConfigCenter for settings and results,
 * its activity through a weak reference that may be cleared, and the scheduler that runs the load.
 */
package com.dordevik.mgmg.itl;

import android.app.Activity;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * What a config source needs from the ad that loads it: its settings, its activity and its
 * scheduler. The banner, the interstitial and the splash implement it.
 */
public interface MgmgConfigInterface {
	MgmgConfigCenter getMgmgConfigCenter();

	WeakReference<Activity> getActivityReference();

	TaskScheduler getScheduler();
}
