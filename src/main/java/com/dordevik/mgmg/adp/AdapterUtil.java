/*
 * Helpers the ad views share. hasAdapter decides from a ration's platform info whether it can be
 * shown for an ad type. makeAdView builds the clickable block that stands for a ration, and
 * openDownloadLink handles a click that leads to a download.
 */
package com.dordevik.mgmg.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.model.PlatformInfo;
import com.dordevik.mgmg.model.obj.Ration;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgUtilTool;

import java.util.List;

/**
 * What the SDK's adapters share. Ad networks are not contacted here: a ration whose platform has
 * an adapter for the kind of ad is shown as a plain view naming it.
 */
public class AdapterUtil {
	public static final int AD_TYPE_BANNER = 1;
	public static final int AD_TYPE_INTERSTITIAL = 8;
	public static final int AD_TYPE_SPLASH = 32;

	/** Opens the link in a VIEW intent and GETs each tracking URL off the UI thread. */
	public static void openDownloadLink(Context context, final List<String> trackingUrls, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// Needed because context need not be an Activity, and starting an activity from any other
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (trackingUrls != null) {
			// One thread sends the GETs in list order and ignores their status; a failure is
			// logged and the loop moves on to the next URL. A null list starts no thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (String url : trackingUrls) {
						try {
							new MgmgNetWorkHelper().getStatusCodeByGetType(url);
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "openDownloadLink tracking e:" + e);
						}
					}
				}
			}).start();
		}
	}

	/** Whether the ration's platform names an API or SDK adapter for this ad type. */
	public static boolean hasAdapter(Ration ration, int adType) {
		PlatformInfo info = MgmgUtilTool.getPlatformInfo(ration.type);
		// Either adapter field being set is enough, and TextUtils.isEmpty treats both null and ""
		// as empty. Any type other than splash and interstitial, not only AD_TYPE_BANNER, is
		// checked against the banner fields.
		if (adType == AD_TYPE_SPLASH) {
			return !TextUtils.isEmpty(info.splashApiAdapter) || !TextUtils.isEmpty(info.splashSdkAdapter);
		} else if (adType == AD_TYPE_INTERSTITIAL) {
			return !TextUtils.isEmpty(info.interstitialApiAdapter) || !TextUtils.isEmpty(info.interstitialSdkAdapter);
		}
		return !TextUtils.isEmpty(info.bannerApiAdapter) || !TextUtils.isEmpty(info.bannerSdkAdapter);
	}

	/** The ad's view: a solid block of the given colour naming the ration; a click on it is the ad's click. */
	public static TextView makeAdView(Context context, Ration ration, int color, View.OnClickListener onClick) {
		TextView view = new TextView(context);
		view.setText(ration.name);
		view.setTextColor(Color.WHITE);
		// The text size is in sp, while the padding below is in pixels.
		view.setTextSize(18);
		view.setBackgroundColor(color);
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 24, 16, 24);
		view.setOnClickListener(onClick);
		return view;
	}
}
