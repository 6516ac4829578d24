/*
 * Defines the callbacks an interstitial makes into the app: init done, shown, clicked, closed,
 * stale, and video reward. Beyond reporting, the app also supplies the view to show, rules on a
 * close press, and maps each platform enum to the adapter class that serves it.
 */
package com.dordevik.mgmg.itl;

import android.view.View;

import com.dordevik.mgmg.adp.MgmgCustomEventPlatformEnum;
import com.dordevik.mgmg.adp.MgmgInterstitialCustomEventPlatformAdapter;

/**
 * What an interstitial tells its app.
 */
public interface MgmgInterstitialListener {
	void onInitFinish();

	void onShowInterstitialScreen(String adName);

	void onInterstitialClickAd(String adName);

	void onInterstitialRealClickAd(String adName);

	View onInterstitialGetView();

	/** Asked when the close button is pressed; true keeps the ad open. */
	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean isAutomaticClosing);

	boolean onInterstitialStaleDated(String adName);

	void onVideoReward(String adName, double reward);

	/**
	 * May be asked once per platform; the returned class must extend
	 * MgmgInterstitialCustomEventPlatformAdapter.
	 */
	Class<? extends MgmgInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
			MgmgCustomEventPlatformEnum platform);
}
