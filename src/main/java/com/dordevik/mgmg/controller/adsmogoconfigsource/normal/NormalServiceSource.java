/*
 * Requests config from the service with the timestamp of the config currently in the list and
 * caches a result in ramConfigMap under the app id, ad type and country code key. A result is
 * always passed to updateConfigData rather than addConfigData. When the request yields nothing and
 * the list is empty, the refresh falls to nextSource.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.normal;

import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.ServiceConfigRequest;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.model.obj.Extra;
import com.dordevik.mgmg.util.L;

/**
 * 
 * MgmgConfigServiceSource 网络数据源
 *
 */
public final class NormalServiceSource extends BaseConfigSource {
	
	public NormalServiceSource(MgmgConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MgmgConfigServiceSource refreshConfig adsMogoConfigInterface is null");
			return;
		}
		MgmgConfigCenter configCenter = configInterface.getMgmgConfigCenter();
		if (configCenter == null) {
			 L.e("AdsMOGO SDK", "configCenter is null");
			 return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK", "MgmgConfigServiceSource refreshConfig configList is null");
			return;
		} 

		// 配置时间戳
		String configTimeStamp = "";
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			Extra extra = configCenter.adsMogoConfigDataList.getConfigData(false).getExtra();
			if (extra != null) {
				configTimeStamp = extra.timestamp;
			}
		}
		L.i("AdsMOGO SDK", "Config timeStamp is :" + configTimeStamp);
		ServiceConfigRequest serviceConfigRequest = 
			new ServiceConfigRequest(configInterface, configTimeStamp);

		MgmgConfigData serviceConfigData = serviceConfigRequest.fetchConfig();

		if (serviceConfigData != null) {

			L.i("AdsMOGO SDK", "MgmgConfigCallService configData is not null");

			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();

			// Stored settings are loaded from the activity and attached before caching, matching
			// what the ROM source attaches.
			serviceConfigData.setStoredSettings(ConfigStore.loadStoredSettings(configInterface.getActivityReference().get()));

			String key = appid + adType + countryCode;
			MgmgConfigCenter.ramConfigMap.put(key, serviceConfigData);

			configCenter.adsMogoConfigDataList.updateConfigData(serviceConfigData);
		} else {
			L.i("AdsMOGO SDK", "MgmgConfigCallService configData is null");
			// 加载service配置数据失败
			if (configCenter.adsMogoConfigDataList.size() <= 0) {
				nextSource.refreshConfig();
			}
		}
	}
}
