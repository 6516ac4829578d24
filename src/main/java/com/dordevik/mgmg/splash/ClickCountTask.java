/*
 * A Runnable that passes a clone of core.adsCount, taken at run time, to
 * AdsCountReporter.reportClick on whatever thread runs it.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;

final class ClickCountTask implements Runnable {
	private MgmgSplashCore core;
	private Context context;
	
	ClickCountTask(MgmgSplashCore core, Context context){
		this.core = core;
		this.context = context;
	}
	
	@Override
	public final void run() {
		new AdsCountReporter().reportClick(core.adsCount.clone(), context);
	}
}
