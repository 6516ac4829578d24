/*
 * Thin static wrappers over android.util.Log at info, error and debug levels, giving the SDK one
 * place to change how it logs.
 */
package com.dordevik.mgmg.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class L {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Messages meant for the app's developer. */
	public static void d_developer(String tag, String msg) {
		// Logs exactly as d does, at debug level.
		Log.d(tag, msg);
	}
}
