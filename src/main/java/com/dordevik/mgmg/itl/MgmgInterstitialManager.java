/*
 * Keeps one process-wide default interstitial behind a static singleton. The app key and activity
 * are set through static setters and read only once, when the first interstitial is made lazily.
 */
package com.dordevik.mgmg.itl;

import android.app.Activity;

/**
 * Holds the process's default interstitial, made on first use from the app key and activity set
 * beforehand.
 */
public class MgmgInterstitialManager {
	private static final MgmgInterstitialManager instance = new MgmgInterstitialManager();
	private static String defaultAppKey;
	private static Activity initActivity;
	private MgmgInterstitial defaultInterstitial;

	public static void setDefaultInitAppKey(String appKey) {
		defaultAppKey = appKey;
	}

	public static void setInitActivity(Activity activity) {
		initActivity = activity;
	}

	public static MgmgInterstitialManager shareInstance() {
		return instance;
	}

	/**
	 * Set both statics before the first call; later setter calls don't touch an interstitial
	 * already made. synchronized stops two threads from each making one.
	 */
	public synchronized MgmgInterstitial defaultInterstitial() {
		if (defaultInterstitial == null) {
			defaultInterstitial = new MgmgInterstitial(initActivity, defaultAppKey);
		}
		return defaultInterstitial;
	}

	/**
	 * Tells whether the default exists without creating it.
	 */
	public synchronized boolean containDefaultInterstitia() {
		return defaultInterstitial != null;
	}
}
