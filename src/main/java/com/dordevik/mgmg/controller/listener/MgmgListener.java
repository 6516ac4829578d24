/*
 * Callbacks the banner fires: onInitFinish after its config load, then on each refreshAd
 * onRequestAd followed by onReceiveAd or onFailedReceiveAd, and onClickAd on a click.
 */
package com.dordevik.mgmg.controller.listener;

import android.view.ViewGroup;

import com.dordevik.mgmg.adp.MgmgCustomEventPlatformEnum;

/**
 * What a banner tells its app.
 */
public interface MgmgListener {
	void onInitFinish();

	void onRequestAd(String adName);

	void onReceiveAd(ViewGroup adView, String adName);

	void onFailedReceiveAd();

	void onClickAd(String adName);

	void onRealClickAd();

	boolean onCloseAd();

	void onCloseMogoDialog();

	Class getCustomEvemtPlatformAdapterClass(MgmgCustomEventPlatformEnum platform);
}
