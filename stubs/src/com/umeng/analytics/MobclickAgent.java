/*
 * Stand-in for the analytics service: it prints each event instead of sending it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		System.out.println("Analytics event " + eventId + " " + params);
	}
}
