/*
 * A TimerTask that calls core.rotateAd with the position fixed at construction. Any exception is
 * caught and logged, so it never escapes into the java.util.Timer thread, where an uncaught
 * exception would end that timer.
 */
package com.dordevik.mgmg.splash;

import com.dordevik.mgmg.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask {
	private MgmgSplashCore core;
	private int position = 0;

	public RotateTimerTask(MgmgSplashCore core, int position) {
		this.core = core;
		this.position = position;

	}

	@Override
	public final void run() {
		try {
			core.rotateAd(position);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "solash Core RotateTimerTask err:" + e);
		}
	}
}
