/*
 * Checks that the splash's config has loaded and holds rations, then hands the current data's
 * rations to MgmgSplashCore and starts it. The data stays in the list.
 */
package com.dordevik.mgmg.controller.loader;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.model.obj.Ration;
import com.dordevik.mgmg.splash.MgmgSplash;
import com.dordevik.mgmg.splash.MgmgSplashCore;
import com.dordevik.mgmg.util.L;

import java.util.List;

/**
 * Starts a splash from its loaded config.
 */
public class SplashAdLoader {
	private MgmgSplash splash;

	public SplashAdLoader(MgmgSplash splash) {
		this.splash = splash;
	}

	/** Shows the current config's rations; with no config or no rations nothing is shown. */
	public void load() {
		MgmgConfigCenter configCenter = splash.getMgmgConfigCenter();
		// Both empty cases only log at info level and return, and no callback is made here.
		if (configCenter.adsMogoConfigDataList.size() == 0) {
			L.i("AdsMOGO SDK", "SplashAdLoader no config");
			return;
		}
		List<Ration> rations = configCenter.adsMogoConfigDataList.getConfigData(false).getRations();
		if (rations.isEmpty()) {
			L.i("AdsMOGO SDK", "SplashAdLoader no rations");
			return;
		}
		new MgmgSplashCore(splash, rations).start();
	}
}
