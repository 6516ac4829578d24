/*
 * Holds one ad's request settings, such as appid, ad type, country and view details, together with
 * the config loaded for it, and builds the chains of sources that fill that config.
 * loadNormalConfig runs the Normal chain on the ad's scheduler and then hands control back on the
 * UI thread. getShowableRation then reads the current data in adsMogoConfigDataList. ramConfigMap
 * is static and shared by every ad in the process.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.controller.adsmogoconfigsource.fast.FastRamSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.fast.FastRomSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.fast.FastServiceSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.normal.NormalRamSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.normal.NormalRomSource;
import com.dordevik.mgmg.controller.adsmogoconfigsource.normal.NormalServiceSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.model.obj.Ration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The settings of one ad and the config loaded for it.
 */
public class MgmgConfigCenter {
	/** Config loaded in this process, keyed by appid + ad type + country code. */
	public static Map<String, MgmgConfigData> ramConfigMap = new ConcurrentHashMap<String, MgmgConfigData>();

	/**
	 * Only its first entry is read here; an empty list means nothing has loaded yet.
	 */
	public MgmgConfigDataList adsMogoConfigDataList = new MgmgConfigDataList();

	private String appid;
	private int adType;
	private String countryCode;
	private int width;
	private int height;
	private ViewGroup view;
	private ViewGroup customView;
	private boolean expressMode;
	private int adps;
	private int pngSize;

	/** Ram, then Rom, then Service: the chain of the banner and the interstitial. */
	public static BaseConfigSource normalChain(MgmgConfigInterface configInterface) {
		// The head is returned and refreshConfig is called on it; each link reaches the next
		// through nextSource, and the Service link ends the chain.
		BaseConfigSource ram = new NormalRamSource(configInterface);
		ram.nextSource = new NormalRomSource(configInterface);
		ram.nextSource.nextSource = new NormalServiceSource(configInterface);
		return ram;
	}

	/** Ram, then Rom, then Service: the chain of the splash. */
	public static BaseConfigSource fastChain(MgmgConfigInterface configInterface) {
		BaseConfigSource ram = new FastRamSource(configInterface);
		ram.nextSource = new FastRomSource(configInterface);
		ram.nextSource.nextSource = new FastServiceSource(configInterface);
		return ram;
	}

	/**
	 * Runs the Normal chain on the ad's scheduler, then runs onLoaded on the UI thread, whether
	 * or not config was found.
	 */
	public static void loadNormalConfig(final MgmgConfigInterface configInterface, final Runnable onLoaded) {
		// The chain is scheduled with no delay on the ad's own scheduler.
		configInterface.getScheduler().schedule(new Runnable() {
			@Override
			public void run() {
				try {
					normalChain(configInterface).refreshConfig();
				} finally {
					// A Handler on the main looper makes onLoaded run on the UI thread.
					new Handler(Looper.getMainLooper()).post(onLoaded);
				}
			}
		}, 0, TimeUnit.SECONDS);
	}

	/** The first ration of the current config that has an adapter for this ad type, or null. */
	public Ration getShowableRation() {
		// Checked first because reading the current data of an empty list throws.
		if (adsMogoConfigDataList.size() == 0) {
			return null;
		}
		// Rations are tried in config order against this center's ad type: given A without an
		// adapter and B with one, B is returned.
		for (Ration ration : adsMogoConfigDataList.getConfigData(false).getRations()) {
			if (AdapterUtil.hasAdapter(ration, adType)) {
				return ration;
			}
		}
		return null;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public ViewGroup getView() {
		return view;
	}

	public void setView(ViewGroup view) {
		this.view = view;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setCustomView(ViewGroup customView) {
		this.customView = customView;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}

	public void setAdps(int adps) {
		this.adps = adps;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}
}
