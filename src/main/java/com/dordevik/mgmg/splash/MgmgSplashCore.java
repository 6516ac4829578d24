/*
 * Shows a splash's rations in list order on the main thread. start reports the request and posts
 * the first ration. showRation either displays a ration for five seconds, or reports it blank and
 * has a daemon Timer post the next one. Report tasks run on the splash's scheduler, keeping
 * reporting off the main thread, and adsCount always refers to the ration last tried.
 */
package com.dordevik.mgmg.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.count.AdsCount;
import com.dordevik.mgmg.model.obj.Ration;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Shows a splash's rations in turn until one can show, and reports each step to the ad server.
 */
public final class MgmgSplashCore {
	/**
	 * The colour handed to makeAdView for every ration.
	 */
	private static final int SPLASH_COLOR = 0xFF6A1B9A;
	private static final long ROTATE_DELAY_MS = 500;
	private static final long SHOW_TIME_MS = 5000;
	/** The count of the ration being shown. */
	volatile AdsCount adsCount;
	private final MgmgSplash splash;
	private final List<Ration> rations;
	/**
	 * Bound to the main looper, because views may be changed only there; the Timer runs on its own
	 * thread and returns here through rotateAd.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * true makes the timer thread a daemon, so a pending rotation won't keep the process alive.
	 */
	private final Timer timer = new Timer(true);

	public MgmgSplashCore(MgmgSplash splash, List<Ration> rations) {
		this.splash = splash;
		this.rations = rations;
	}

	/** Reports the request and shows the first ration on the UI thread. */
	public void start() {
		Activity activity = splash.getActivityReference().get();
		// Requires a non-empty rations list and an assigned config center; get(0) throws on an
		// empty list.
		adsCount = new AdsCount(splash.configCenter.getAppid(), rations.get(0));
		splash.scheduler.schedule(new RequestCountTask(this, activity), 0L, TimeUnit.SECONDS);
		handler.post(new ShowRationTask(this, rations.get(0), activity));
	}

	/**
	 * Shows the ration in the splash's container. One that can't show is reported blank, and the
	 * next ration is tried after a short delay.
	 */
	void showRation(Ration ration, final Context context) {
		// Replaced before anything else, so blank, click and exposure reports made for this ration
		// see its count.
		adsCount = new AdsCount(splash.configCenter.getAppid(), ration);
		if (!AdapterUtil.hasAdapter(ration, AdapterUtil.AD_TYPE_SPLASH)) {
			splash.scheduler.schedule(new BlankCountTask(this, context), 0L, TimeUnit.SECONDS);
			// Ration keeps Object.equals, so indexOf finds this very object. With rations A, B, C
			// and A blank, B is posted after 500 ms.
			timer.schedule(new RotateTimerTask(this, rations.indexOf(ration) + 1), ROTATE_DELAY_MS);
			return;
		}
		final View adView = AdapterUtil.makeAdView(context, ration, SPLASH_COLOR, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click schedules its own report, so repeated clicks are each counted.
				splash.scheduler.schedule(new ClickCountTask(MgmgSplashCore.this, context), 0L, TimeUnit.SECONDS);
			}
		});
		// The container comes from the config center, not from the constructor, and the view fills
		// it.
		final ViewGroup container = splash.configCenter.getView();
		container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Called directly on this thread, right after the view is added.
		new RationTask(this, ration).run();
		// After 5000 ms the view is removed again, and no further ration is tried after a shown
		// one.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				container.removeView(adView);
			}
		}, SHOW_TIME_MS);
	}

	/** Tries the ration at position, when there is one. */
	void rotateAd(int position) {
		// Past the last ration nothing is posted. With 3 rations, position 3 stops, so a splash
		// whose rations all fail shows nothing.
		if (position < rations.size()) {
			handler.post(new ShowRationTask(this, rations.get(position), splash.getActivityReference().get()));
		}
	}

	/** Reports the exposure of the shown ration. */
	void showAd(Ration ration) {
		// Reports against whatever activity the weak reference still holds, which may be null.
		splash.scheduler.schedule(new ExposureCountTask(this, splash.getActivityReference().get()), 0L,
				TimeUnit.SECONDS);
	}
}
