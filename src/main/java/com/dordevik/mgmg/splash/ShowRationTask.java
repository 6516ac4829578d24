/*
 * Defers core.showRation for one Ration and Context to whatever thread or executor runs this
 * Runnable.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;

import com.dordevik.mgmg.model.obj.Ration;

final class ShowRationTask implements Runnable{
	private Ration ration;
	private MgmgSplashCore core;
	private Context context;
	
	public ShowRationTask(MgmgSplashCore core, Ration ration, Context context){
		this.core = core;
		this.ration = ration;
		this.context = context;
	}

	@Override
	public final void run() {
		core.showRation(ration, context);
	}
}
