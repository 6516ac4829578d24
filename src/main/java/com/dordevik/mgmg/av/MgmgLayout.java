/*
 * A banner that adds itself to the activity's content in its constructor, then loads config on its
 * scheduler through the Normal chain and reports onInitFinish. Later, refreshAd picks the first
 * showable ration from the loaded config and replaces its single child with a view for it, telling
 * the listener at each step. The banner is itself the MgmgConfigInterface for its own config load.
 */
package com.dordevik.mgmg.av;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.listener.MgmgListener;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.model.obj.Ration;
import com.dordevik.mgmg.util.MgmgLayoutPosition;
import com.dordevik.mgmg.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * The banner: a view over the activity's content at the top or bottom, showing the first ration
 * of its config that has a banner adapter.
 */
public class MgmgLayout extends FrameLayout implements MgmgConfigInterface {
	private static final int BANNER_COLOR = 0xFF1565C0;
	/**
	 * Held weakly, so this reference alone does not keep the activity from being collected.
	 */
	private final WeakReference<Activity> activityReference;
	private final MgmgConfigCenter configCenter = new MgmgConfigCenter();
	private final TaskScheduler scheduler = new TaskScheduler();
	private MgmgListener listener;

	/**
	 * Places the banner and loads its config; onInitFinish follows on the UI thread. adSize 0 is
	 * the standard banner, the only size here.
	 */
	public MgmgLayout(Activity activity, String appKey, MgmgLayoutPosition position, int adSize,
			boolean expressMode) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		configCenter.setAppid(appKey);
		configCenter.setAdType(AdapterUtil.AD_TYPE_BANNER);
		configCenter.setCountryCode(CountryCodeHelper.getCountryCode(activity));
		configCenter.setExpressMode(expressMode);
		// CENTER_TOP places the banner at the top; every other position puts it at the bottom, and
		// it is always centred horizontally.
		int vertical = position == MgmgLayoutPosition.CENTER_TOP ? Gravity.TOP : Gravity.BOTTOM;
		activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | vertical));
		// onLoaded is posted to the main looper after the load, so a listener set right after the
		// constructor on the UI thread is already in place; with none set, the callback is
		// skipped.
		MgmgConfigCenter.loadNormalConfig(this, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInitFinish();
				}
			}
		});
	}

	public void setMgmgListener(MgmgListener listener) {
		this.listener = listener;
	}

	/** Shows the ad: onRequestAd, then onReceiveAd, or onFailedReceiveAd when there is none. */
	public void refreshAd() {
		// Before config has loaded the list is empty and this is null, so an early refresh fails
		// at once rather than waits.
		Ration ration = configCenter.getShowableRation();
		// The listener must be set by now, since it is used here without a null check.
		listener.onRequestAd(ration == null ? null : ration.name);
		if (ration == null) {
			listener.onFailedReceiveAd();
			return;
		}
		final String name = ration.name;
		// Keeps at most one ad view by dropping the previous ration's view.
		removeAllViews();
		addView(AdapterUtil.makeAdView(getContext(), ration, BANNER_COLOR, new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickAd(name);
			}
		}));
		listener.onReceiveAd(this, name);
	}

	public void setADEnable(boolean enable) {
		// GONE also frees the banner's space in the layout.
		setVisibility(enable ? View.VISIBLE : View.GONE);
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
