/*
 * Static helpers read device and install identifiers from system services and preferences. Each
 * read that can fail falls back to "" or null instead of throwing. getDeviceID and getUtdid build
 * the SDK's two lasting ids on top of those reads.
 */
package com.dordevik.mgmg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The device and app identifiers that the SDK's requests and marks carry.
 */
public class GetUserInfo {
	/** The IMEI, or "" when it can't be read (no phone, or no READ_PHONE_STATE). */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			// A device without telephony may return null, which is normalised here as well.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null becomes "" so this part never adds the word null to getDeviceID's input.
		return id == null ? "" : id;
	}

	/** The Wi-Fi MAC address, or null when it can't be read. */
	public static String getIDByMAC(Context context) {
		try {
			// Uses the application context for the Wi-Fi service; a missing service or connection
			// info lands in the catch.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/** One id for the device, made from its IMEI, Android id and MAC. */
	public static String getDeviceID(Context context) {
		// String concatenation turns a null MAC into the letters null, so the hash input is never
		// null. For example, IMEI "", id "a1" and no MAC hash the string "a1null".
		return MgmgUtilTool.md5(getImei(context) + getAndroidId(context) + getIDByMAC(context));
	}

	/** An id made once for this install and kept in its preferences. */
	public static synchronized String getUtdid(Context context) {
		// The static lock stops two first calls in the process from each making and storing a
		// different id.
		SharedPreferences sp = context.getSharedPreferences("mgmg_utdid", Context.MODE_PRIVATE);
		String utdid = sp.getString("utdid", null);
		if (utdid == null) {
			// A random UUID's 36 characters minus its four hyphens leave 32 hex digits.
			utdid = UUID.randomUUID().toString().replace("-", "");
			// commit writes before returning, so the stored id is in place when the method ends.
			sp.edit().putString("utdid", utdid).commit();
		}
		return utdid;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** The external storage's path, or "" when it is not mounted. */
	public static String getSDcardPath() {
		// Any state other than mounted, including read-only, yields "".
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return "";
	}
}
