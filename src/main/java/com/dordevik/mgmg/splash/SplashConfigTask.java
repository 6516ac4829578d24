/*
 * Builds a new MgmgConfigCenter on the splash from the values given to the constructor, then
 * schedules ConfigRequestTask on the splash's scheduler with no delay to fetch the ad
 * configuration. Assigning a new center replaces any earlier one on the splash. The request is
 * scheduled only after every setter has run, so it sees the complete settings.
 */
package com.dordevik.mgmg.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgScreenCalc;
import com.dordevik.mgmg.util.MgmgSplashMode;

import java.util.concurrent.TimeUnit;

/**
 * 获取聚合配置信息
 */
final class SplashConfigTask implements Runnable {
	private MgmgSplash splash;
	private Activity activity;
	private String appId;
	private ViewGroup view;
	private ViewGroup customView;
	private int width;
	private int height;
	private MgmgSplashMode mode;

	/**
	 * The task writes its settings into the splash's configCenter.
	 */
	public SplashConfigTask(MgmgSplash splash, Activity activity, String appId, ViewGroup view,
			ViewGroup customView, int width, int height, MgmgSplashMode mode) {
		this.splash = splash;
		this.activity = activity;
		this.appId = appId;
		this.view = view;
		this.customView = customView;
		this.width = width;
		this.height = height;
		this.mode = mode;
	}

	@Override
	public final void run() {

		/**
		 * 初始化聚合控制中心
		 */
		splash.configCenter = new MgmgConfigCenter();
		splash.configCenter.setWidth(width);
		splash.configCenter.setHeight(height);
		splash.configCenter.setAppid(appId);
		splash.configCenter.setView(view);
		splash.configCenter.setCustomView(customView);
		splash.configCenter.setExpressMode(true);
		// Maps the mode to an adps code: FULLSCREEN to 1, TOP to 2, BOTTOM to 3. A null mode, or
		// any other value, leaves setAdps uncalled and keeps the center's default.
		if (mode != null) {
			if (mode.equals(MgmgSplashMode.FULLSCREEN)) {
				splash.configCenter.setAdps(1);
			} else if (mode.equals(MgmgSplashMode.TOP)) {
				splash.configCenter.setAdps(2);
			} else if (mode.equals(MgmgSplashMode.BOTTOM)) {
				splash.configCenter.setAdps(3);
			}
		}
		splash.configCenter.setAdType(AdapterUtil.AD_TYPE_SPLASH); // 开屏
		// Country code and PNG size both come from the activity, not from the constructor
		// arguments.
		splash.configCenter.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		splash.configCenter.setPngSize(MgmgScreenCalc.getPngSize(activity));

		// 请求获取广告配置信息
		L.d_developer("AdsMOGO SDK",
				"getInfo start");
		// With a zero delay, the request runs as its own task on the scheduler instead of inside
		// this run method.
		splash.scheduler.schedule(new ConfigRequestTask(splash), 0L, TimeUnit.SECONDS);
	}
}
