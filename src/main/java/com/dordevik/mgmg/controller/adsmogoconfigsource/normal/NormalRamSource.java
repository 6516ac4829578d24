/*
 * Looks up the shared static ramConfigMap by app id, ad type and country code and adds a hit to
 * the center's list; a miss, or an empty map, is passed to nextSource. Unlike the fast variant, it
 * keeps nextSource after a hit.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.normal;

import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.L;

/**
 * 
 * MgmgConfigRamSourceNormal Ram数据源
 *
 */
public final class NormalRamSource extends BaseConfigSource {
	
	public NormalRamSource(MgmgConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MgmgConfigRamSourceNormal refreshConfig adsMogoLayout is null");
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
			// Concatenated as strings: appid "abc", adType 6 and country "CN" give key "abc6CN",
			// the same form the ROM and service sources write.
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
			L.i("AdsMOGO SDK", "ram is no null");
			// A hit with no list is dropped without calling nextSource.
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.addConfigData(ramConfigObj);
			}
		}
	}

}
