/*
 * Parses one config answer from JSON into an optional Extra and an ordered list of Ration objects.
 * ConfigStore and ServiceConfigRequest both build it this way, and the ad views read its rations
 * in order. Stored settings can be attached afterwards.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource;

import com.dordevik.mgmg.model.obj.Extra;
import com.dordevik.mgmg.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One config answer of the ad server: its extra (timestamp) and its rations, in order.
 */
public class MgmgConfigData {
	private Extra extra;
	private List<Ration> rations = new ArrayList<Ration>();
	private Map<String, ?> storedSettings;

	/**
	 * Reads {"extra":{"timestamp":..},"rations":[{"nid","type","name","imp":[..],"clk":[..]},..]}; the
	 * extra may be missing, and getExtra is then null.
	 */
	public static MgmgConfigData parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		MgmgConfigData data = new MgmgConfigData();
		JSONObject extra = root.optJSONObject("extra");
		// If extra is present, its timestamp is required, and a missing one throws JSONException.
		if (extra != null) {
			data.extra = new Extra();
			data.extra.timestamp = extra.getString("timestamp");
		}
		// rations and each ration's nid, type and name are required, so any gap fails the whole
		// parse. For example, {"rations":[{"nid":"n1","type":5,"name":"X"}]} gives one ration with
		// empty imp and clk lists and a null extra.
		JSONArray rations = root.getJSONArray("rations");
		for (int i = 0; i < rations.length(); i++) {
			JSONObject item = rations.getJSONObject(i);
			Ration ration = new Ration();
			ration.nid = item.getString("nid");
			ration.type = item.getInt("type");
			ration.name = item.getString("name");
			ration.imp = strings(item.optJSONArray("imp"));
			ration.clk = strings(item.optJSONArray("clk"));
			data.rations.add(ration);
		}
		return data;
	}

	private static List<String> strings(JSONArray array) throws JSONException {
		List<String> list = new ArrayList<String>();
		// A missing array yields an empty list rather than null.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getString(i));
		}
		return list;
	}

	public Extra getExtra() {
		return extra;
	}

	public List<Ration> getRations() {
		// The list itself is returned, so changes made through it show in this data.
		return rations;
	}

	public void setStoredSettings(Map<String, ?> storedSettings) {
		this.storedSettings = storedSettings;
	}
}
