/*
 * Runs on the splash's scheduler. It refreshes config synchronously, then picks the start delay
 * from what that refresh found.
 */
package com.dordevik.mgmg.splash;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.util.MgmgUtil;

import java.util.concurrent.TimeUnit;

/**
 * Loads the splash's config through the Fast chain, then starts the splash: after the 1 s window
 * when ROM config was loaded, so that a fresher service answer can replace it; at once otherwise.
 */
final class ConfigRequestTask implements Runnable {
	private MgmgSplash splash;

	ConfigRequestTask(MgmgSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		MgmgUtil.splashDelayActive = true;
		// Cleared before the refresh, so the flag read below tells only whether this refresh
		// loaded ROM config, not an earlier one.
		MgmgUtil.romConfigLoaded = false;
		MgmgConfigCenter.fastChain(splash).refreshConfig();
		// For example, ROM config found gives a 1000 ms wait; a service-only load gives 0 ms.
		splash.scheduler.schedule(new SplashStartTask(splash), MgmgUtil.romConfigLoaded ? 1000L : 0L,
				TimeUnit.MILLISECONDS);
	}
}
