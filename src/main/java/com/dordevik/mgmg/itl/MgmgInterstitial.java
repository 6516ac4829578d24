/*
 * An interstitial that loads its config in the constructor on its own scheduler, then on request
 * shows as a full-screen overlay added to the activity's content. shownView tracks the overlay: it
 * blocks a second show and is cleared by interstitialCancel, which the close button calls unless
 * the listener takes the close itself. changeCurrentActivity retargets later shows without
 * reloading config.
 */
package com.dordevik.mgmg.itl;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.model.obj.Ration;
import com.dordevik.mgmg.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * The interstitial: shown over the current activity with a close button, from the first ration of
 * its config that has an interstitial adapter.
 */
public class MgmgInterstitial implements MgmgConfigInterface {
	private static final int INTERSTITIAL_COLOR = 0xFF2E7D32;
	private static final int CLOSE_COLOR = 0xFFC62828;
	/**
	 * Not final, so changeCurrentActivity can point later shows at another activity.
	 */
	private WeakReference<Activity> activityReference;
	private final MgmgConfigCenter configCenter = new MgmgConfigCenter();
	private final TaskScheduler scheduler = new TaskScheduler();
	private MgmgInterstitialListener listener;
	/**
	 * Set when the overlay is added and cleared when it is removed, which makes a second show
	 * return early.
	 */
	private View shownView;

	/** Loads the config; onInitFinish follows on the UI thread. */
	public MgmgInterstitial(Activity activity, String appKey) {
		activityReference = new WeakReference<Activity>(activity);
		configCenter.setAppid(appKey);
		configCenter.setAdType(AdapterUtil.AD_TYPE_INTERSTITIAL);
		configCenter.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		MgmgConfigCenter.loadNormalConfig(this, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInitFinish();
				}
			}
		});
	}

	public void changeCurrentActivity(Activity activity) {
		// An overlay already shown stays where it is, and interstitialCancel removes it from its
		// own parent.
		activityReference = new WeakReference<Activity>(activity);
	}

	public void setMgmgInterstitialListener(MgmgInterstitialListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the ad over the current activity; nothing is shown while there is no ad or one is
	 * already shown. The ad is always shown at once here, whatever immediately says.
	 */
	public void interstitialShow(boolean immediately) {
		Activity activity = activityReference.get();
		Ration ration = configCenter.getShowableRation();
		// The listener must be set before a show, because the click, close and show callbacks use
		// it without a null check.
		if (activity == null || ration == null || shownView != null) {
			return;
		}
		final String name = ration.name;
		FrameLayout screen = new FrameLayout(activity);
		screen.setBackgroundColor(0xCC000000);
		screen.addView(AdapterUtil.makeAdView(activity, ration, INTERSTITIAL_COLOR, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onInterstitialClickAd(name);
			}
		}), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the ad view, so it draws above it in the top right corner.
		Button close = new Button(activity);
		close.setText("关闭");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(CLOSE_COLOR);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true reply means the listener handles the close and the overlay stays; false
				// removes the overlay and reports onInterstitialCloseAd(false).
				if (!listener.onInterstitialClickCloseButton()) {
					interstitialCancel();
					listener.onInterstitialCloseAd(false);
				}
			}
		});
		screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		shownView = screen;
		listener.onShowInterstitialScreen(name);
	}

	/** Closes the shown ad, if any. */
	public void interstitialCancel() {
		if (shownView != null) {
			((ViewGroup) shownView.getParent()).removeView(shownView);
			// Cleared so the next interstitialShow can add a new overlay.
			shownView = null;
		}
	}

	@Override
	public MgmgConfigCenter getMgmgConfigCenter() {
		return configCenter;
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}
}
