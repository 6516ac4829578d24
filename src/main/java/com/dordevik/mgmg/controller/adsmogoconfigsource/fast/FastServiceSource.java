/*
 * Fetches config from the service through ServiceConfigRequest, sending the timestamp of the
 * config already in the list, then caches the result in ramConfigMap and puts it into the center's
 * list. For splash ads the timestamp is always "0", and whether the result updates or is added
 * depends on MgmgUtil.splashDelayActive, which FastExpireTask clears. A failed fetch falls through
 * to nextSource only when the list is still empty.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.fast;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.ServiceConfigRequest;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.model.obj.Extra;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgUtil;

/**
 * 
 * MgmgConfigServiceSource 网络数据源
 *
 */
public final class FastServiceSource extends BaseConfigSource {
	
	public FastServiceSource(MgmgConfigInterface configInterface) {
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
		// 开屏广告类型
		if (configCenter.getAdType() == AdapterUtil.AD_TYPE_SPLASH) {
			// Overrides any stored timestamp, so splash requests never send the one from the
			// current config.
			configTimeStamp = "0";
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

			serviceConfigData.setStoredSettings(ConfigStore.loadStoredSettings(configInterface.getActivityReference().get()));

			String key = appid + adType + countryCode;
			MgmgConfigCenter.ramConfigMap.put(key, serviceConfigData);

			// While the splash window is open and a config is already present, the fresh data
			// updates it; after FastExpireTask clears the flag, or with an empty list, it is added
			// instead.
			if (configCenter.getAdType() == AdapterUtil.AD_TYPE_SPLASH && 
					MgmgUtil.splashDelayActive &&
					configCenter.adsMogoConfigDataList.size() != 0) {
				L.d("AdsMOGO SDK", "splash getinfo the service");
				configCenter.adsMogoConfigDataList.updateConfigData(serviceConfigData);
			} else {
				L.d("AdsMOGO SDK", "splash getinfo the rom");
				configCenter.adsMogoConfigDataList.addConfigData(serviceConfigData);
			}
			
		} else {
			L.i("AdsMOGO SDK", "MgmgConfigCallService configData is null");
			// 加载service配置数据失败
			if (configCenter.adsMogoConfigDataList.size() <= 0) {
				nextSource.refreshConfig();
			}
		}
		

	}

}
