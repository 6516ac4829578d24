/*
 * Reads the stored config for the current app id, ad type and country code from ConfigStore. On a
 * hit it adds the config to the center's list and the shared ramConfigMap before calling
 * nextSource inline. Hit or miss, nextSource is called synchronously, so any source after it runs
 * before this method returns.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.L;

import java.lang.ref.WeakReference;

/**
 * 
 * MgmgConfigRomSourceNormal rom数据源
 *
 */
public final class NormalRomSource extends BaseConfigSource {
	
	public NormalRomSource(MgmgConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MgmgConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}
		MgmgConfigCenter configCenter = configInterface.getMgmgConfigCenter();
		 if (configCenter == null) {
			 L.e("AdsMOGO SDK", "configCenter is null");
			 return;
		 }
		 if (configCenter.adsMogoConfigDataList == null) {
			 L.i("AdsMOGO SDK", "MgmgConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			 return;
		 }
		 // A cleared activity reference ends the refresh here, with neither a load nor a call to
		 // nextSource.
		 WeakReference<Activity> weakReference = configInterface.getActivityReference();
		 if (weakReference == null) {
			 L.e("AdsMOGO SDK", "weakReference is null");
			 return;
		 }
		 Activity activity = weakReference.get();
		 if (activity == null) {
			 L.i("AdsMOGO SDK", "MgmgConfigRomSourceFast refreshConfig adsMogoLayout is null");
			 return;
		 }
		 
		 String appid = configCenter.getAppid();
		 int adType = configCenter.getAdType();
		 String countryCode = configCenter.getCountryCode(); 
		 
		 MgmgConfigData romConfigData = ConfigStore.loadConfig(activity, appid, adType + "", countryCode);

		// All loading effects sit inside this check: with no next source, the data read above is
		// neither added to the list nor cached.
		if (nextSource != null) {

			if (romConfigData == null) {
				// rom缓存为空
				L.i("AdsMOGO SDK", "rom is null");
				nextSource.refreshConfig();
			} else {
				// rom缓存非空
				L.i("AdsMOGO SDK", "rom is no null");

				romConfigData.setStoredSettings(ConfigStore.loadStoredSettings(activity));

				configCenter.adsMogoConfigDataList.addConfigData(romConfigData);

				String key = configCenter.getAppid() +
				configCenter.getAdType() +
				configCenter.getCountryCode();
				
				MgmgConfigCenter.ramConfigMap.put(key, romConfigData);
				
				// Called after the list and cache are filled, so whatever runs next already finds
				// the stored config in the list.
				nextSource.refreshConfig();
			}
		}
	}
}
