/*
 * Utility code for an ad SDK, made entirely of static members. getPlatformInfo turns a numeric
 * platform id into the adapter class names and type and flag codes for banner, interstitial, video
 * and splash ads. checkMark and checkSdcardMark keep an hourly "mark" (a prefix, the literal
 * "Delimiter", then a yyMMddHH stamp) in SharedPreferences. The same mark is mirrored as the name
 * of an empty file under MOGO_AUDIANCE on external storage, and comparing it with the current
 * stamp yields a code for a new day, a new hour or no change. resetMarkFile rewrites that mirror
 * after each change. The remaining helpers are independent: MD5 hex digests, update-service
 * launch, a Baidu SDK probe, WebView zoom controls, asset and APK reading, a JSON key test and an
 * emulator check.
 */
package com.dordevik.mgmg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.service.UpdateService;
import com.dordevik.mgmg.model.PlatformInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no instance state; the only shared state is the preference files and external-storage
 * directories that the mark methods read and rewrite.
 */
public class MgmgUtilTool {

	static {
		new StringBuilder().append(Environment.getExternalStorageDirectory())
				.append("/.Syztem/");
	}

	/**
	 * Maps an ad platform type to the names of its adapter classes.
	 */
	public static PlatformInfo getPlatformInfo(int advId) {
		L.i("Nexad SDK", "getPlatformInfo type:" + advId);
		// Any field a case below does not assign keeps whatever PlatformInfo initialises it to, so
		// callers must not assume every format is filled in.
		PlatformInfo info = new PlatformInfo();
		// In the cases below, type 0 comes with an SDK adapter name or none and type 1 with an API
		// adapter name or none. Type 2 mostly names both, case 40 being an exception, and type 3
		// (ids 81 to 83) names none. The flags are 0 or 1.
		switch (advId) {
		// Id 2000 uses API adapters for all four formats, and its splash entry reuses the banner
		// adapter class.
		case 2000:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.MgmgS2sAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.MgmgItlAdapter";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;

			info.videoType = 1;
			info.videoApiAdapter = "com.dordevik.mgmg.adp.a2.MgmgS2sVideoAdapter";
			info.videoSdkAdapter = "";

			info.videoFlag = 1;

			info.splashType = 1;
			info.splashApiAdapter = "com.dordevik.mgmg.adp.a2.MgmgS2sAdapter";
			info.splashSdkAdapter = "";
			break;

		case 1:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.GoogleServiceAdMobAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.GoogleServiceInterstitialAdMobAdapter";

			info.interstitialFlag = 1;
			break;

		case 6:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MillennialAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MillennialInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 7:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.GreystripeAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.GreystripeInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		// These five ids share one mapping; video reuses the interstitial API adapter class, and
		// splash reuses the banner one.
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.PublicCustomAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.PublicCustomInterstitialAdapter";
			info.interstitialSdkAdapter = "";

			info.videoType = 1;
			info.videoApiAdapter = "com.dordevik.mgmg.adp.a2.PublicCustomInterstitialAdapter";
			info.videoSdkAdapter = "";

			info.interstitialFlag = 1;
			info.videoFlag = 1;
			
			info.splashType = 1;
			info.splashApiAdapter = "com.dordevik.mgmg.adp.a2.PublicCustomAdapter";
			info.splashSdkAdapter = "";
			
			break;

		// Id 12 has an empty interstitial SDK name and leaves interstitialFlag and all video and
		// splash fields unassigned.
		case 12:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MdotMAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 18:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.InmobiSdkAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.InmobiInterstitialSdkAdapter";

			info.interstitialFlag = 1;
			

			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.InmobiVideoSdkAdapter";

			info.videoFlag = 1;
			
			break;

		case 20:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.ZestAdzAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		// Id 21 names both an API and an SDK adapter for every format; the video SDK entry reuses
		// the interstitial SDK adapter class.
		case 21:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXCXhXiXnXaApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdChinaAdapter";

			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdChinaInterstitalAdapter";

			info.videoType = 2;
			info.videoApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdChinaInterstitalAdapter";

			info.splashType = 2;
			info.splashApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdChinaSplashAdapter";


			info.interstitialFlag = 1;
			info.videoFlag = 1;
			
			break;

		case 22:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.WiyunAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 23:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.WoobooAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.WoobooInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 24:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.YoumiAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.YoumiInterstitialAdapter";

			info.interstitialFlag = 0;

			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.YoumiVideoAdapter";

			info.videoFlag = 1;
			
			break;

		case 26:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.SmartMADAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.SmartMADInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 28:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdTouchAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 29:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.DomobAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.DomobInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.DomobSplashAdapter";
			
			break;

		case 30:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.VponCNAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.VponCNInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 31:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobiSageAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobiSageInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobiSageSplashAdapter";
			
			break;

		case 32:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AirAdAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 33:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXwXoApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdwoAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdwoInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdwoSplashAdapter";
			
			break;

		case 34:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.LSenseAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.LSenseInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 35:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.SXmXaXaXtXoAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.SXmXaXaXtXoInterstitialAdapter";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 36:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AppMediaAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 39:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AnMobAPIAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 0;
			break;

		// Id 40 is type 2 for banner with only an SDK name, and type 1 for interstitial with no
		// adapter names at all.
		case 40:
			info.bannerType = 2;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.IZPAdAdapter";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 44:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.BaiduJsonAdapter";

			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.BaiDuInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.BaiduInterstitialAdapter";

			info.interstitialFlag = 1;

			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.BaiduSplashAdapter";

			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.BaiduVideoAdapter";

			info.videoFlag = 1;
			break;

		case 46:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.LXmXMXoXbAPIAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 47:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.ZhidianAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 50:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.FXrXaXcXtXaXlAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.FractalSDKAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.FractalInterstitialSDKAdapter";

			info.interstitialFlag = 0;
			break;

		case 53:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobWINAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 55:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AlimamaAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AlimamaInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 56:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.WeiQianAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.WeiQianInterstitialAdapter";

			info.interstitialFlag = 1;

			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.WeiQianVideoAdapter";

			info.videoFlag = 1;

			break;

		case 57:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdAderInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 59:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AllYesAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 60:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXuXuAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdAduuAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdAduuInterstitialAdapter";

			info.interstitialFlag = 1;

			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdAduuSplashAdapter";
			
			break;

		case 62:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.UmengWWWAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 63:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MidiAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MidiInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 66:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.APIAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 67:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.JuDianAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 69:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MomarkAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 70:
			info.bannerType = 1;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AXdXfXoXnXiXcAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 71:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 0;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			// Id 71 fills only video, and its adapter from the a2 package sits in the SDK slot
			// with type 0; banner and interstitial names stay empty.
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.a2.AirPushVideoAdapter";

			info.videoFlag = 0;
			break;

		case 74:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.ChartboostInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.ChartboostVideoAdapter";

			info.videoFlag = 1;
			break;

		case 75:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.GuoMengAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.GuoMengInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 77:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.YJFAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.YJFInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 79:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.PunchBoxAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.PunchBoxInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 80:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.PingCooAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.PingCooInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		// Ids 81, 82 and 83 are identical: type 3 with empty names for banner and interstitial,
		// and flag 1.
		case 81:
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 82:
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 83:
			info.bannerType = 3;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 3;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 85:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.LomarkAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.LomarkInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 88:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MixInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 89:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.LeadboltAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		case 90:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.MobFoxBannerApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobFoxBannerAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobFoxInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 91:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.MojivaAdapter";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";
			break;

		// Id 92 assigns only the video fields; banner, interstitial and splash keep their
		// defaults.
		case 92:
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.VungleVideoAdapter";

			info.videoFlag = 0;
			break;

		case 95:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.HaoBaiAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 0;
			break;

		case 99:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdarriveAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdarriveInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdarriveSplashAdapter";
			
			break;

		case 103:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.WanDouJiaAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.WanDouJIAInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 104:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.OtomodAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.OtomodInterstitialAdapter";

			info.interstitialFlag = 0;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.OtomodSplashAdapter";
			
			break;

		// Id 106 assigns only the banner fields.
		case 106:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.IiSenseAdapter";
			break;

		case 107:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.GuangDianTongAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.GuangDianTongInterstitialAdapter";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.GuangDianTongSplashAdapter";
			
			break;

		case 108:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.AdsameApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdsameAdapter";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.AdsameInterstitialApiAdapter";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			
			info.splashType = 0;
			info.splashApiAdapter = "";
			info.splashSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdsameSplashAdapter";
			
			break;

		case 110:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.RenrenApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.RenRenAdapter";

			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.RenrenInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.RenRenInterstitalAdapter";

			info.interstitialFlag = 1;
			break;

		case 114:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdWalkerInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 115:
			info.bannerType = 2;
			info.bannerApiAdapter = "com.dordevik.mgmg.adp.a2.BeiJingMobileApiAdapter";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.BeiJingMoblieAdAdapter";

			info.interstitialType = 2;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.BeiJingMobileInterstitialApiAdapter";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.BeiJingMoblieAdInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 128:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 0;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdColonyVideoAdapter";

			info.videoFlag = 0;
			break;

		case 135:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.YuanChuangAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.YuanChuangInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 145:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.ZMediaAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.ZMediaInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		// Id 149 sets videoFlag to 1 while both video adapter names are empty.
		case 149:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdCocoaInterstitialAdapter";

			info.interstitialFlag = 1;

			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "";

			info.videoFlag = 1;
			break;

		case 163:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.AppLovinVideoAdapter";

			info.videoFlag = 1;
			break;

		case 164:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.TapJoyVideoAdapter";

			info.videoFlag = 1;
			break;

		case 165:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdShowAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.AdShowInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 166:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.DydInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 167:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MediaVAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MediaVInterstitialAdapter";

			info.interstitialFlag = 1;
			break;

		case 168:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobgiAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.MobgiInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		case 169:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 1;
			info.interstitialApiAdapter = "com.dordevik.mgmg.adp.a2.AppcoachSInterstitalAdapter";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			break;

		case 170:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "";

			info.interstitialFlag = 1;
			
			info.videoType = 0;
			info.videoApiAdapter = "";
			info.videoSdkAdapter = "com.dordevik.mgmg.adp.sdk.PhunwareVideoAdapter";

			info.videoFlag = 1;
			break;

		case 174:
			info.bannerType = 0;
			info.bannerApiAdapter = "";
			info.bannerSdkAdapter = "com.dordevik.mgmg.adp.sdk.BeiDuoAdapter";

			info.interstitialType = 0;
			info.interstitialApiAdapter = "";
			info.interstitialSdkAdapter = "com.dordevik.mgmg.adp.sdk.BeiDuoInterstitialAdapter";

			info.interstitialFlag = 0;
			break;

		// An unknown id falls through here and returns the freshly constructed PlatformInfo
		// unchanged.
		default:
			break;
		}
		return info;
	}

	/**
	 * Current time as yyMMddHH.
	 */
	private static String getHourStamp() {
		// Eight fixed-width digits in the default locale and time zone: yy MM dd then HH on a
		// 24-hour clock. Callers split it into the first six digits (day) and the last two (hour).
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHH");
		return formatter.format(new Date());
	}

	/**
	 * Compares the stored hour stamp with the current one. Returns 2 on a new
	 * day, 3 on a new hour of the same day, 0 when nothing changed, otherwise 1.
	 */
	public static synchronized int checkMark(Context context,
			String packageName) {
		// Stays 1 when the stored day is later than today, i.e. the clock moved backwards.
		int i = 1;
		// The key joins the app package, the caller's argument and the MAC-derived id with colons
		// removed. It names both the preferences file and the external-storage subdirectory, so
		// each combination keeps its own mark. None of the parts may contain "Delimiter", or the
		// split below picks the wrong piece.
		String packageNameFinal = GetUserInfo.getPackageName(context)
				+ packageName
				+ GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		SharedPreferences sp = context.getSharedPreferences(packageNameFinal,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// A missing key reads as "", which sends control to the external-storage copy.
		String mark = sp.getString("mark", "");
		if (TextUtils.isEmpty(mark)) {
			// With no stored mark, the code returned is whatever checkSdcardMark decides.
			i = checkSdcardMark(packageNameFinal, edit);
		} else {
			// "Delimiter" has no regex metacharacters, so split treats it literally; str[0] is the
			// prefix and str[1] the eight-digit stamp.
			String[] str = mark.split("Delimiter");
			// Dropping the last two digits leaves yyMMdd as an int. Because the fields are fixed
			// width, numeric order matches calendar order within one century; for example, stamp
			// yyMMdd09 gives day yyMMdd and hour 9.
			int day1 = Integer.parseInt(str[1].substring(0,
					str[1].length() - 2));
			int hour1 = Integer.parseInt(str[1].substring(str[1].length() - 2,
					str[1].length()));
			String str2 = getHourStamp();
			int day2 = Integer
					.parseInt(str2.substring(0, str2.length() - 2));
			int hour2 = Integer
					.parseInt(str2.substring(str2.length() - 2, str2.length()));
			// Today is numerically before the stored day, so the clock went back. The mark is
			// restamped to now and 1 is returned, so the next call compares against the corrected
			// time.
			if (day2 < day1) { // 修改过系统时间
				// The stored prefix str[0] is kept rather than rebuilt, so the mark stays tied to
				// the prefix first written.
				mark = str[0] + "Delimiter" + str2;
				edit.putString("mark", mark);
				edit.commit();
				// Preferences are committed first, and then the external-storage file is replaced
				// so both copies hold the same mark.
				resetMarkFile(packageNameFinal, mark);

			} else if (day2 > day1) { // 过了一天
				i = 2;
				mark = str[0] + "Delimiter" + str2;
				edit.putString("mark", mark);
				edit.commit();
				resetMarkFile(packageNameFinal, mark);

			} else {// 同一天数据
				// Same day but a later hour: return 3 and move the stored stamp up to this hour,
				// so later calls within this hour fall into the unchanged case.
				if (hour2 > hour1) {
					i = 3;
					mark = str[0] + "Delimiter" + str2;
					edit.putString("mark", mark);
					edit.commit();
					resetMarkFile(packageNameFinal, mark);

				} else if (Integer.parseInt(str[1]) == Integer.parseInt(str2)) {
					i = 0;
					resetMarkFile(packageNameFinal, mark);

				} else {
					i = 0;
				}
			}
		}

		return i;
	}

	/**
	 * Reads or creates the mark file on the SD card and stores the mark.
	 */
	private static int checkSdcardMark(final String packageNameFinal,
			SharedPreferences.Editor edit) {
		// 1 is kept on every path that creates a new mark, since there is no earlier stamp to
		// compare against.
		int output = 1;
		String path = GetUserInfo.getSDcardPath();
		// Without an external-storage path only the preferences get a mark, and the result is 1.
		if (!TextUtils.isEmpty(path)) {
			String parentPath = path + "/MOGO_AUDIANCE";
			File parent = new File(parentPath);
			// No root directory means no earlier mirror, so the root, the subdirectory and an
			// empty file named after the new mark are all created.
			if (!parent.exists()) {
				parent.mkdir();
				String parentPath2 = parentPath + "/" + packageNameFinal;
				File parent2 = new File(parentPath2);
				parent2.mkdir();
				String parentPath3 = parentPath2 + "/" + packageNameFinal
						+ "Delimiter" + getHourStamp();
				File parent3 = new File(parentPath3);
				try {
					parent3.createNewFile();
				} catch (IOException e) {

					e.printStackTrace();
				}
				// The mark is written to preferences so the next checkMark call reads it there and
				// skips this method.
				edit.putString("mark", packageNameFinal + "Delimiter"
						+ getHourStamp());
				edit.commit();

			} else {
				String parentPath2 = parentPath + "/" + packageNameFinal;
				File parent2 = new File(parentPath2);
				// The root exists but this key's subdirectory does not; the mark is created the
				// same way as above.
				if (!parent2.exists()) {
					parent2.mkdir();
					String parentPath3 = parentPath2 + "/" + packageNameFinal
							+ "Delimiter" + getHourStamp();
					File parent3 = new File(parentPath3);
					try {
						parent3.createNewFile();
					} catch (IOException e) {

						e.printStackTrace();
					}
					edit.putString("mark", packageNameFinal + "Delimiter"
							+ getHourStamp());
					edit.commit();

				} else {
					// The subdirectory should hold exactly one file, whose name is the mark.
					File[] fs = parent2.listFiles();
					// An empty subdirectory carries no stamp, so a new mark is written to
					// preferences and resetMarkFile creates the file.
					if (fs.length == 0) {
						String mark = packageNameFinal + "Delimiter"
								+ getHourStamp();
						edit.putString("mark", mark);
						edit.commit();
						resetMarkFile(packageNameFinal, mark);

					} else if (fs.length > 1) {
						String mark = packageNameFinal + "Delimiter"
								+ getHourStamp();
						edit.putString("mark", mark);
						edit.commit();
						resetMarkFile(packageNameFinal, mark);
					} else {
						// The one file name is parsed exactly as checkMark parses the preferences
						// value, with the same codes 1, 2, 3 and 0.
						String name = fs[0].getName();
						int a = 1;
						String[] str = name.split("Delimiter");
						int day1 = Integer.parseInt(str[1].substring(0,
								str[1].length() - 2));
						int hour1 = Integer.parseInt(str[1].substring(
								str[1].length() - 2, str[1].length()));
						String str2 = getHourStamp();
						int day2 = Integer.parseInt(str2.substring(0,
								str2.length() - 2));
						int hour2 = Integer.parseInt(str2.substring(
								str2.length() - 2, str2.length()));
						// Clock moved back: restamp both copies and return 1.
						if (day2 < day1) {
							String mark = str[0] + "Delimiter" + str2;
							edit.putString("mark", mark);
							edit.commit();
							resetMarkFile(packageNameFinal, mark);

						} else if (day2 > day1) {
							a = 2;
							String mark = str[0] + "Delimiter" + str2;
							edit.putString("mark", mark);
							edit.commit();
							resetMarkFile(packageNameFinal, mark);

						} else {
							// Same day and a later hour returns 3 and restamps both copies.
							if (hour2 > hour1) {
								a = 3;
								String mark = str[0] + "Delimiter" + str2;
								edit.putString("mark", mark);
								edit.commit();
								resetMarkFile(packageNameFinal, mark);
							} else if (Integer.parseInt(str[1]) == Integer
									.parseInt(str2)) {
								a = 0;
								// The stamp matches exactly, so the file name is copied into
								// preferences unchanged. A mark surviving on external storage
								// thereby refills empty preferences without a new stamp.
								edit.putString("mark", name);
								edit.commit();
							} else {
								// Same day with an earlier hour: 0, and preferences stay empty, so
								// the next checkMark call lands here again.
								a = 0;
							}
						}
						output = a;
					}
				}
			}
		} else {
			// No external storage: preferences get a fresh mark and nothing is mirrored.
			edit.putString("mark", packageNameFinal + "Delimiter"
					+ getHourStamp());
			edit.commit();

		}
		return output;
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null if MD5 or UTF-8
	 * is unavailable. A null argument throws NullPointerException at getBytes.
	 */
	public static String md5(String string) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return null;

		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			return null;
		}
		byte[] a = digest.digest();

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < a.length; i++) {
			// Masking with 0xFF turns the signed byte into 0..255; one-digit results get a leading
			// zero, for example byte 10 gives "a" and is written "0a", and byte -1 gives "ff".
			if (Integer.toHexString(0xFF & a[i]).length() == 1) {
				buf.append("0").append(Integer.toHexString(0xFF & a[i]));
			} else {
				buf.append(Integer.toHexString(0xFF & a[i]));
			}
		}
		return buf.toString();
	}

	/**
	 * Hands a download to UpdateService, or to AdapterUtil.openDownloadLink when the service is
	 * not declared for this package. A null context does nothing.
	 */
	public static void startUpdate(int promptInstall, String mogo_link,
			String mogo_title, Context mgmgPublicActivityRef, String pkg,
			String iurl, String rurl, String durl, List<String> dList) {
		if (mgmgPublicActivityRef != null) {

			Intent test = new Intent(mgmgPublicActivityRef, UpdateService.class);
			// resolveService returns null when no matching service is declared in the manifest,
			// which is what the fallback below tests.
			ResolveInfo ri = mgmgPublicActivityRef.getPackageManager()
					.resolveService(test, 0);

			if (ri == null) {
				// In the fallback the download list and link go to AdapterUtil, and the service
				// path below is skipped entirely.
				AdapterUtil.openDownloadLink(mgmgPublicActivityRef, dList, mogo_link);
				return;
			}

			// A null or empty link shows a short toast quoting the title, and no service is
			// started.
			if (mogo_link == null || mogo_link.equals("")) {
				Toast.makeText(mgmgPublicActivityRef, "\"" + mogo_title
						+ "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent(mgmgPublicActivityRef,
						UpdateService.class);
				intent.putExtra("promptInstall", promptInstall);
				intent.putExtra("mogo_title", mogo_title);
				intent.putExtra("mogo_link", mogo_link);
				// The four tracking extras are added together only when at least one of them is
				// non-empty; if all are empty, none are added, and the service sees them as
				// absent.
				if (TextUtils.isEmpty(durl) && TextUtils.isEmpty(iurl)
						&& TextUtils.isEmpty(rurl) && TextUtils.isEmpty(pkg)) {

				} else {
					intent.putExtra("durl", durl);
					intent.putExtra("iurl", iurl);
					intent.putExtra("rurl", rurl);
					intent.putExtra("pkg", pkg);

				}

				mgmgPublicActivityRef.startService(intent);

			}
		}
	}

	/**
	 * Probes for the Baidu ad classes by name. It warns only when AdView is present and AdService
	 * is not; if AdView is missing it does nothing.
	 */
	public static void checkBaiduSdk(Activity mogoMainActivity) {
		Class c = null;

		try {
			// ClassNotFoundException just leaves c null, which means the Baidu SDK is not on the
			// classpath.
			c = Class.forName("com.baidu.mobads.AdView");

		} catch (ClassNotFoundException e6) {

		}

		if (c != null) {

			try {
				Class.forName("com.baidu.mobads.AdService");
				L.d("Nexad SDK", "com.baidu.mobads.AdService is exist");
			} catch (Exception e5) {
				Log.e("Nexad SDK", "您使用的百度SDK不是最佳版本。");
				Log.e("Nexad SDK", "建议您使用在星云官网下载(即星云SDK中附带)的百度SDK，");
				Log.e("Nexad SDK", "此SDK是百度与星云技术联调测试通过后双方认证的最稳定版本，");
				Log.e("Nexad SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");

				Log.e("Nexad SDK",
						"The Baidu SDK you are using is not the optimum one.");
				Log.e("Nexad SDK",
						"An updated version from Nexad website is highly recommanded.  It has passed the joint debugging and test of Baidu and Nexad. A more stable version can best optimise your APP performance.");

				try {
					if (mogoMainActivity != null
							&& !mogoMainActivity.isFinishing()) {
						// The dialog is shown only when isEmulator reports true and the activity
						// is still alive; on other devices only the log lines appear.
						if (isEmulator(mogoMainActivity)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mogoMainActivity);
							builder.setMessage(
									"您使用的百度SDK不是最佳版本。建议您使用在星云官网下载(即星云SDK中附带)的百度SDK，此SDK是百度与星云技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
									.setTitle("提示")
									.setPositiveButton(
											"确认",
											new PositiveClickListener())
									.setNegativeButton("取消",
											new NegativeClickListener());
							AlertDialog dialog = builder.create();
							final Window dialogWindow = dialog.getWindow();
							// The window is typed as a system alert. Any exception from building
							// or showing the dialog is swallowed by the outer catch, so this check
							// never fails the caller.
							dialogWindow
									.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

							dialog.show();
						}
					}

				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Hides the WebView's on-screen zoom buttons. From Honeycomb (API 11) on it uses the public
	 * setting; below that it swaps a hidden controller into a private WebView field through
	 * reflection.
	 */
	public static void disableZoomControls(WebSettings webSettings, WebView webView) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// is ends up true exactly when the API level is 11 or higher, so the reflection branch
		// runs only on older releases.
		boolean is = false;
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
			is = true;
		}
		if (!is) {
			try {
				// getDeclaredField needs the exact private field name; when it is absent,
				// NoSuchFieldException is caught below and the zoom controls stay as they were.
				Field mZoomButtonsController = WebView.class
						.getDeclaredField("mZoomButtonsController");

				mZoomButtonsController.setAccessible(true);
				// A controller built for this WebView, with its controls set to GONE, replaces the
				// one WebView would use, so its zoom buttons stay invisible.
				ZoomButtonsController zbc = new ZoomButtonsController(
						webView);
				zbc.getZoomControls().setVisibility(View.GONE);

				try {
					mZoomButtonsController.set(webView, zbc);
				} catch (IllegalArgumentException e) {

					e.printStackTrace();
				} catch (IllegalAccessException e) {

					e.printStackTrace();
				}
			} catch (SecurityException e) {

				e.printStackTrace();
			} catch (NoSuchFieldException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the contents of a directory depth-first but leaves the directory itself. A plain
	 * file passed in is deleted.
	 */
	private static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			for (File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
				// Each child is deleted after its own contents, because File.delete fails on a
				// non-empty directory.
				child.delete();
			}
		} else {
			fileOrDirectory.delete();
		}

	}

	/**
	 * Makes the key's subdirectory contain one empty file named mark, creating the root and
	 * subdirectory as needed. Both mark methods call it after changing the stored mark.
	 */
	private static void resetMarkFile(String packageNameFinal, String mark) {

		String path = GetUserInfo.getSDcardPath();
		String parentPath = path + "/MOGO_AUDIANCE";
		File parent = new File(parentPath);
		if (!parent.exists()) {
			parent.mkdir();
		}
		String parentPath2 = parentPath + "/" + packageNameFinal;
		File parent2 = new File(parentPath2);
		if (!parent2.exists()) {
			parent2.mkdir();
			File parent3 = new File(parentPath2 + "/" + mark);
			try {
				parent3.createNewFile();

			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			// Existing contents, including any stale mark files, are removed first, so exactly one
			// name is left for checkSdcardMark to read.
			deleteRecursive(parent2);
			// deleteRecursive keeps the directory, so this mkdir normally finds it present
			// already.
			parent2.mkdir();
			File parent3 = new File(parentPath2 + "/" + mark);
			try {
				parent3.createNewFile();

			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns an open stream to the named asset, or null when it cannot be opened. The caller must
	 * check for null and close the stream.
	 */
	public static InputStream openAssetStream(Context context, String iconPath) {
		InputStream is = null;
		AssetManager localAssetsManager = context.getResources().getAssets();
		try {
			is = localAssetsManager.open(iconPath);
		} catch (IOException e) {

			e.printStackTrace();
			L.e("Nexad SDK", "Read assets images error" + e.getMessage());
		}
		return is;
	}

	/**
	 * True only when rlt parses as a JSON object that has an "rts" key. Invalid JSON, a null
	 * string or a missing key all give false.
	 */
	public static boolean hasRtsField(String rlt) {
		try {
			JSONObject content = new JSONObject(rlt);
			if (content.has("rts")) {
				return true;
			}

		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * MD5 of the input's default-charset bytes as 32 lowercase hex digits. Null or empty input, or
	 * a missing MD5 algorithm, returns "".
	 */
	public static String convertToHex(String input) {
		StringBuffer buf;
		try {
			if (!TextUtils.isEmpty(input)) {
				// The fifteen-zero string, the same device id isEmulator checks, skips hashing and
				// comes back as itself twice plus "00", 32 characters like a digest.
				if (input.equals("000000000000000")) {
					return input + input + "00";
				}
				byte[] data = input.getBytes();
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] encryData = md.digest(data);
				buf = new StringBuffer();
				for (int i = 0; i < encryData.length; i++) {
					// Adding 256 maps signed bytes into 0..255; for example -1 becomes 255 and
					// prints "ff", while 5 is below 16 and prints "05".
					int value = encryData[i];
					if (value < 0)
						value += 256;
					if (value < 16)
						buf.append("0");
					buf.append(Integer.toHexString(value));
				}
				return buf.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * MD5 of the default-charset bytes as 32 lowercase hex characters built from a lookup table.
	 * It returns null if MD5 is unavailable and throws on a null argument.
	 */
	public static String encrypt(String SourceStr) {
		byte[] InputByte = SourceStr.getBytes();
		String Algorithm = "MD5";
		// the hex digits, in order
		char[] KeyStr = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String out = null;
		try {
			MessageDigest MD = MessageDigest.getInstance(Algorithm);
			MD.update(InputByte);
			byte[] SByte = MD.digest();
			// An MD5 digest is always 16 bytes, so the loop bound and the 32-character buffer are
			// fixed.
			char Str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = SByte[i];
				// The byte is sign-extended to int before the shift, but & 0xf keeps only bits 4
				// to 7; for byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf is 0xA, giving 'a', and the
				// low nibble gives 'b'.
				Str[k++] = KeyStr[byte0 >>> 4 & 0xf];
				Str[k++] = KeyStr[byte0 & 0xf];
			}
			out = new String(Str);

		} catch (NoSuchAlgorithmException exc) {

		}
		return out;
	}

	/**
	 * Reads the package name from an APK file on disk without installing it, or returns null when
	 * the archive cannot be parsed.
	 */
	public static String getApkPackageName(Context context,
			String appFileInputPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(appFileInputPath,
				PackageManager.GET_ACTIVITIES);
		String packageName = null;
		if (packageInfo != null) {
			ApplicationInfo info = packageInfo.applicationInfo;
			packageName = info.packageName;
		}
		return packageName;
	}

	/**
	 * Reports an emulator when the telephony device id is fifteen zeros or Build.MODEL is "sdk" or
	 * "google_sdk". Any exception, such as a SecurityException when the phone-state permission is
	 * missing, leaves the result false.
	 */
	public static boolean isEmulator(Context context) {
		boolean isemulator = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			// A null device id, as on devices without telephony, skips the id test and falls
			// through to the model check.
			if (deviceId != null && deviceId.equals("000000000000000")) {
				isemulator = true;
			} else {

				if (android.os.Build.MODEL.equals("sdk")
						|| android.os.Build.MODEL.equals("google_sdk")) {
					isemulator = true;
				} else {
					isemulator = false;
				}
			}
		} catch (Exception e) {

		}
		return isemulator;
	}
}
