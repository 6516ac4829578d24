/*
 * Builds the config URL from the ad's settings and the given timestamp, GETs it and parses the
 * body. Only after a successful parse is the raw answer saved to ConfigStore, so text that fails
 * to parse is never stored. Every failure ends in the catch and yields null.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource;

import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgRequestDomain;

import java.net.URLEncoder;

/**
 * Asks the ad server for the config of an ad, and saves the answer for the ROM sources.
 */
public class ServiceConfigRequest {
	private MgmgConfigInterface configInterface;
	private String timestamp;

	public ServiceConfigRequest(MgmgConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = timestamp;
	}

	/** The parsed answer, or null on any failure. */
	public MgmgConfigData fetchConfig() {
		try {
			MgmgConfigCenter configCenter = configInterface.getMgmgConfigCenter();
			// appid and timestamp are URL-encoded and adType goes in as its number: appid "a b",
			// type 1, country "US" and timestamp "t" end in
			// ?appid=a+b&adtype=1&country=US&timestamp=t.
			String url = String.format("http://cfg." + MgmgRequestDomain.getSecondDomain()
					+ MgmgRequestDomain.getThirdDomains().get(0)
					+ "/getInfo.ashx?appid=%s&adtype=%s&country=%s&timestamp=%s",
					URLEncoder.encode(configCenter.getAppid(), "UTF-8"), configCenter.getAdType(),
					configCenter.getCountryCode(), URLEncoder.encode(timestamp, "UTF-8"));
			String answer = new MgmgNetWorkHelper().getContentByGetType(url);
			MgmgConfigData data = MgmgConfigData.parse(answer);
			// The save needs the activity still held by the weak reference; if it is gone, the
			// exception reaches the catch and null is returned.
			ConfigStore.saveConfig(configInterface.getActivityReference().get(), configCenter.getAppid(),
					configCenter.getAdType() + "", configCenter.getCountryCode(), answer);
			return data;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "ServiceConfigRequest fetchConfig e:" + e);
			return null;
		}
	}
}
