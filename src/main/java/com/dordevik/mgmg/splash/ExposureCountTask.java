/*
 * A Runnable that passes a clone of core.adsCount, taken at run time, to
 * AdsCountReporter.reportExposure on whatever thread runs it.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;

final class ExposureCountTask implements Runnable {
	private MgmgSplashCore core;
	private Context context;
	
	ExposureCountTask(MgmgSplashCore core, Context context){
		this.core = core;
		this.context = context;
	}
	
	@Override
	public final void run() {
		new AdsCountReporter().reportExposure(core.adsCount.clone(), context);
	}
}
