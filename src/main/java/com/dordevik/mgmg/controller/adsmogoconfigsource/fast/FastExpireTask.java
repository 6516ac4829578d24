/*
 * Timer task that ends the splash delay window: when it runs, it clears MgmgUtil.splashDelayActive
 * and cancels the owning source's timer.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.fast;

import com.dordevik.mgmg.util.MgmgUtil;

import java.util.TimerTask;

/**
 * 用来处理开屏广告配置有效期的类
 * 
 *
 */
final class FastExpireTask extends TimerTask {

	private FastRomSource romSource;
	
	FastExpireTask(FastRomSource romSource) {
		this.romSource = romSource;
	}
	
	@Override
	public final void run() {
		MgmgUtil.splashDelayActive = false;
		romSource.timer.cancel();
	}

}
