/*
 * A locked list of config data for one ad, where index 0 is the data in use. Every method is
 * synchronized, so scheduler and UI threads can share it.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;

/**
 * The config loaded for one ad, in the order it came. The first entry is the current data.
 */
public class MgmgConfigDataList {
	private final List<MgmgConfigData> list = new ArrayList<MgmgConfigData>();

	public synchronized void addConfigData(MgmgConfigData data) {
		list.add(data);
	}

	/** Replaces the current data; on an empty list the data is added. */
	public synchronized void updateConfigData(MgmgConfigData data) {
		if (list.isEmpty()) {
			list.add(data);
		} else {
			list.set(0, data);
		}
	}

	/** The current data; with remove, it is taken off the list and the next one becomes current. */
	public synchronized MgmgConfigData getConfigData(boolean remove) {
		// On an empty list both forms throw, so callers check size first.
		return remove ? list.remove(0) : list.get(0);
	}

	public synchronized int size() {
		return list.size();
	}
}
