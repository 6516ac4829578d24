/*
 * Starts splash ad loading each time it runs, by creating a new SplashAdLoader for the splash and
 * calling load on it.
 */
package com.dordevik.mgmg.splash;

import com.dordevik.mgmg.controller.loader.SplashAdLoader;

final class SplashStartTask implements Runnable {
	private MgmgSplash splash;

	SplashStartTask(MgmgSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		new SplashAdLoader(splash).load();
	}
}
