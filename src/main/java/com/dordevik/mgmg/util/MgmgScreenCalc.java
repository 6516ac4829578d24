/*
 * One static helper that reads screen figures from an activity's display metrics.
 */
package com.dordevik.mgmg.util;

import android.app.Activity;

/**
 * Screen figures sent with ad requests.
 */
public class MgmgScreenCalc {
	/** The screen density in dpi, which picks the size of the ad images. */
	public static int getPngSize(Activity activity) {
		// For example, an xxhdpi screen gives 480.
		return activity.getResources().getDisplayMetrics().densityDpi;
	}
}
