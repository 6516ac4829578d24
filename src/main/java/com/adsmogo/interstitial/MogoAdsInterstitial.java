/*
 * Wraps the ad SDK's interstitial manager and a banner layout for one game activity, and reports
 * ad events back to the game. The constructor runs the SDK's global setup once per process,
 * guarded by a static flag. It then binds the shared default interstitial to this activity and
 * this instance's listener, and onResume repeats that binding. Clicks and interstitial displays
 * are reported through the activity's mGameAPI.sendBMResult as ACK_BMAdClicked and ACK_BMAdPopup.
 * The banner is built lazily by createBannerAds, and showBannerAds can only toggle it after that.
 */
package com.adsmogo.interstitial;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dordevik.GameActivityBase;
import com.dordevik.mgmg.adp.MgmgCustomEventPlatformEnum;
import com.dordevik.mgmg.adp.MgmgInterstitialCustomEventPlatformAdapter;
import com.dordevik.mgmg.av.MgmgLayout;
import com.dordevik.mgmg.controller.listener.MgmgListener;
import com.dordevik.mgmg.itl.MgmgInterstitialListener;
import com.dordevik.mgmg.itl.MgmgInterstitialManager;
import com.dordevik.mgmg.util.MgmgLayoutPosition;

public class MogoAdsInterstitial {
	private GameActivityBase mActivity = null;
	private String mMogoID = null;
	/**
	 * Process-wide flag: only the first instance sets the app key and activity and creates the
	 * default interstitial; later instances only rebind.
	 */
	static boolean ads_init = false;
	private MgmgLayout mBannerAD = null;

	public MogoAdsInterstitial(GameActivityBase activity, String siteid) {
		mActivity = activity;
		mMogoID = siteid;

		if (!ads_init) {
			ads_init = true;
			// 设置appkey
			MgmgInterstitialManager.setDefaultInitAppKey(mMogoID);
			// 设置activity
			MgmgInterstitialManager.setInitActivity(mActivity);
			// 获取实例化对象
			MgmgInterstitialManager.shareInstance().defaultInterstitial();
		}

		// Runs on every construction, the first included, so the shared interstitial points at the
		// newest activity and this instance's listener.
		changeCurrentActivity();
	}

	/**
	 * Both calls act on the same shared default interstitial, so whichever instance called last
	 * owns its activity and receives its events.
	 */
	private void changeCurrentActivity() {
		// update当前activity以及上下文
		MgmgInterstitialManager.shareInstance().defaultInterstitial()
				.changeCurrentActivity(mActivity);
		// 以下设置监听器.
		MgmgInterstitialManager.shareInstance().defaultInterstitial()
				.setMgmgInterstitialListener(adsMogoInterstitialListener);

	}

	public void onResume() {
		changeCurrentActivity();
	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	/**
	 * Listener handed to the shared interstitial. Only clicks and displays reach the game; the
	 * other callbacks just log or return null or false.
	 */
	MgmgInterstitialListener adsMogoInterstitialListener = new MgmgInterstitialListener() {

		// 插屏广告初始化完成
		@Override
		public void onInitFinish() {
		}

		// 插屏广告点击
		@Override
		public void onInterstitialClickAd(String adName) {
			Log.e("AdsMOGO SDK", "=====onInterstitialClickAd=====:" + adName);
			mActivity.mGameAPI.sendBMResult("ACK_BMAdClicked", adName);
		}

		// 插屏广告内部的有效点击
		@Override
		public void onInterstitialRealClickAd(String adName) {
			Log.e("AdsMOGO SDK", "=====onInterstitialRealClickAd=====:" + adName);
		}

		// 返回广告View，这里不需要，直接return null
		@Override
		public View onInterstitialGetView() {
			Log.e("AdsMOGO SDK", "=====onInterstitialGetView=====");
			return null;
		}

		// 点击关闭按钮
		@Override
		public boolean onInterstitialClickCloseButton() {
			Log.e("AdsMOGO SDK", "=====onInterstitialClickCloseButton=====");
			return false;
		}

		// isAutomaticClosing ： 是否自动关闭
		@Override
		public void onInterstitialCloseAd(boolean isAutomaticClosing) {
			if (isAutomaticClosing) {
				Log.e("AdsMOGO SDK", "=====自动关闭=====  ");
			} else {
				Log.e("AdsMOGO SDK", "=====手动关闭=====  ");
			}
		}

		// 返回自定义插屏广告平台的adapter
		@Override
		public Class<? extends MgmgInterstitialCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
				MgmgCustomEventPlatformEnum platform) {
			return null;
		}

		// 插屏广告显示
		@Override
		public void onShowInterstitialScreen(String adName) {
			Log.e("AdsMOGO SDK", "======onShowInterstitialScreen=====");		
			mActivity.mGameAPI.sendBMResult("ACK_BMAdPopup", adName);
		
		}

		// 返回当前广告是否过期
		@Override
		public boolean onInterstitialStaleDated(String adName) {
			Log.e("AdsMOGO SDK", "=====onInterstitialStaleDated=====");
			return false;
		}

		// 视频广告奖励回调
		@Override
		public void onVideoReward(String adName, double reward) {
		}
	};

	// banner 广告
	public void createBannerAds(final boolean adInTop) {
		// Only the first call builds the banner. Later calls are ignored even if adInTop differs,
		// so the position stays fixed for this instance.
		if (mBannerAD == null) {
			mBannerAD = new MgmgLayout(mActivity, mMogoID,
					adInTop ? MgmgLayoutPosition.CENTER_TOP
							: MgmgLayoutPosition.CENTER_BOTTOM, 0, false);

			mBannerAD.setMgmgListener(new MgmgListener() {
				@Override
				public void onFailedReceiveAd() {
					Log.e("$1$", "onFailedReceiveAd");
				}

				@Override
				public void onCloseMogoDialog() {
				}

				@Override
				public void onClickAd(String adName) {
                    mActivity.mGameAPI.sendBMResult("ACK_BMAdClicked", adName);					
				}

				@Override
				public void onRealClickAd() {
				}

				@Override
				public void onReceiveAd(ViewGroup adView, String adName) {
					Log.e("$1$", "onReceiveAd");
				}

				@Override
				public void onRequestAd(String adName) {
					Log.e("$1$", "onRequestAd");
				}

				@Override
				public boolean onCloseAd() {
					return false;
				}

				@Override
				public void onInitFinish() {
					Log.e("$1$", "onInitFinish");
					// Requests the first banner ad once the layout reports that its setup is
					// finished.
					mBannerAD.refreshAd();
				}

				@Override
				public Class getCustomEvemtPlatformAdapterClass(
						MgmgCustomEventPlatformEnum platform) {
					return null;
				}
			});

		}
	}

	public void showBannerAds(boolean show) {
		// Does nothing before createBannerAds has run, so a show or hide request sent too early is
		// dropped.
		if (mBannerAD != null) {
			if (show) {
				mBannerAD.setADEnable(true);
			} else {
				mBannerAD.setADEnable(false);
			}
		}
	}

	public void showInterstitial() {
		// If the SDK holds no default interstitial, nothing is shown and only a failure message is
		// logged.
		if (MgmgInterstitialManager.shareInstance()
				.containDefaultInterstitia()) {
			MgmgInterstitialManager.shareInstance().defaultInterstitial()
					.interstitialShow(true);
			Log.e("MogoAds", "show Interstitial");
		}
		else
		{
			Log.e("MogoAds", "全屏广告初始化失败！");
		}
	}

	public void cancelInterstitial() {
		if (MgmgInterstitialManager.shareInstance()
				.containDefaultInterstitia()) {
			MgmgInterstitialManager.shareInstance().defaultInterstitial()
					.interstitialCancel();
			Log.e("MogoAds", "cancel Interstitial");
		}
	}
}
