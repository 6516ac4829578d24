/*
 * Runnable scheduled by FastRomSource that forwards a refresh to that source's nextSource once the
 * scheduler runs it, and does nothing when no next source is set.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.fast;

import com.dordevik.mgmg.util.L;

/**
 * 用来请求service的Runnable
 * 
 *
 */
final class FastServiceRunnable implements Runnable {

	private FastRomSource romSource;
	
	public FastServiceRunnable(FastRomSource romSource, String timestamp) {
		this.romSource = romSource;
	}
	
	@Override
	public final void run() {
		L.i("AdsMOGO SDK", "Runnable call service");
		if (romSource.nextSource != null) {
			romSource.nextSource.refreshConfig();
		}
	}

}
