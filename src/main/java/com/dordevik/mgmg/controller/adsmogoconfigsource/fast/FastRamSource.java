/*
 * Serves a cached config from the shared static ramConfigMap into the center's config list, keyed
 * by app id, ad type and country code. On a miss it hands the refresh to nextSource, and on a hit
 * it ends the chain.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.fast;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.L;

/**
 * 
 * MgmgConfigRamSourceFast ram数据源
 *
 */
public final class FastRamSource extends BaseConfigSource {
	
	public FastRamSource(MgmgConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MgmgConfigRamSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		 MgmgConfigCenter configCenter = configInterface.getMgmgConfigCenter();
		 if (configCenter == null) {
			 L.e("AdsMOGO SDK", "configCenter is null");
			 return;
		 }
		MgmgConfigData ramConfigObj = null;
		// 取出ram中预加载配置数据
		if (MgmgConfigCenter.ramConfigMap.size() > 0) {
			L.i("AdsMOGO SDK", "ramConfig size > 0");
			// The key is plain string concatenation, so appid "abc", adType 6 and country "CN"
			// give "abc6CN"; the ROM and service sources store entries under the same form.
			String key = configCenter.getAppid() +
					configCenter.getAdType() +
					configCenter.getCountryCode();
			ramConfigObj = MgmgConfigCenter.ramConfigMap.get(key);
		}
		
		if (ramConfigObj == null) {
			// ram缓存为空
			L.i("AdsMOGO SDK", "ram is null");
			if (nextSource != null) {
				nextSource.refreshConfig();
			}
		} else {
			// ram缓存非空
			L.i("AdsMOGO SDK", "ram is not null");
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.addConfigData(ramConfigObj);
				// Clearing nextSource means later refreshes on this instance cannot forward, even
				// on a miss.
				nextSource = null;
			}
		}
	}

}
