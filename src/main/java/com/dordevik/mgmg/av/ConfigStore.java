/*
 * Keeps config answers as raw JSON in a private shared-preferences file, so a later start can
 * parse them again without the network. A second file holds settings that are read back whole.
 * ServiceConfigRequest saves each answer it could parse, and loadConfig parses it again on the way
 * out.
 */
package com.dordevik.mgmg.av;

import android.app.Activity;
import android.content.Context;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.util.L;

import java.util.Map;

import org.json.JSONException;

/**
 * The ROM store: config answers saved under appid + ad type + country code, and the SDK's stored
 * settings.
 */
public class ConfigStore {
	private static final String CONFIG_FILE = "mgmg_config";
	private static final String SETTINGS_FILE = "mgmg_settings";

	/** What was saved under the key, or null. */
	public static MgmgConfigData loadConfig(Activity activity, String appid, String adType, String countryCode) {
		// The key is the three parts joined with nothing between them: appid "a1", type "1" and
		// country "US" give "a11US".
		String json = activity.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE)
				.getString(appid + adType + countryCode, null);
		if (json == null) {
			return null;
		}
		try {
			return MgmgConfigData.parse(json);
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "ConfigStore loadConfig e:" + e);
			return null;
		}
	}

	public static void saveConfig(Context context, String appid, String adType, String countryCode, String json) {
		// commit writes before returning, and its result is not checked.
		context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE).edit()
				.putString(appid + adType + countryCode, json).commit();
	}

	public static Map<String, ?> loadStoredSettings(Activity activity) {
		return activity.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).getAll();
	}
}
