/*
 * Defers core.showAd for one Ration to whatever thread or executor runs this Runnable. It keeps
 * only the two references given to it.
 */
package com.dordevik.mgmg.splash;

import com.dordevik.mgmg.model.obj.Ration;

/**
 * 展示任务: 执行Core的showAd方法执行具体展示之后的工作
 */
final class RationTask implements Runnable{
	private Ration ration;
	private MgmgSplashCore core;
	
	public RationTask(MgmgSplashCore core, Ration ration){
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.showAd(ration);
	}
}
