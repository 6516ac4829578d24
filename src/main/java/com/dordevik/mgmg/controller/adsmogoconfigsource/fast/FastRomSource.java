/*
 * Loads the stored config for the current app id, ad type and country code from ConfigStore. On a
 * hit it adds the config to the center's list, caches it in ramConfigMap and schedules nextSource
 * on the interface's TaskScheduler instead of calling it inline. On a miss it records
 * MgmgUtil.romConfigLoaded as false and calls nextSource directly. For splash ads it also starts
 * the timer that FastExpireTask uses to end the splash delay window.
 */
package com.dordevik.mgmg.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.dordevik.mgmg.adp.AdapterUtil;
import com.dordevik.mgmg.av.ConfigStore;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigCenter;
import com.dordevik.mgmg.controller.adsmogoconfigsource.MgmgConfigData;
import com.dordevik.mgmg.controller.adsmogoconfigsource.BaseConfigSource;
import com.dordevik.mgmg.itl.MgmgConfigInterface;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgUtil;
import com.dordevik.mgmg.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 
 * MgmgConfigRomSourceFast rom数据源
 *
 */
public final class FastRomSource extends BaseConfigSource {

	// 全局Timer
	Timer timer;
	// 全局的任务
	private TimerTask expireTask = null;
	
	public FastRomSource(MgmgConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MgmgConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
			return;
		}
		 MgmgConfigCenter configCenter = configInterface.getMgmgConfigCenter();
		 if (configCenter == null) {
			 L.e("AdsMOGO SDK", "configCenter is null");
			 return;
		 }
		 if (configCenter.adsMogoConfigDataList == null) {
			 L.i("AdsMOGO SDK", "MgmgConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
			 return;
		 }
		 // Every check from here returns silently, so nothing is added and nextSource is not
		 // called when the activity is gone.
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
		 
		if (romConfigData == null) {
			// rom缓存为空
			L.i("AdsMOGO SDK", "rom is null");
			MgmgUtil.romConfigLoaded = false;
			if (nextSource != null) {
				nextSource.refreshConfig();
			}
		} else {
			MgmgUtil.romConfigLoaded = true;
			// 开屏广告类型
			if (configCenter.getAdType() == AdapterUtil.AD_TYPE_SPLASH) {
				// For ad type 32 only, a one-shot task clears the splash flag after 1000 ms. It runs
				// on a new timer, which that task cancels, so no timer thread is left behind.
				expireTask = new FastExpireTask(this);
				timer = new Timer();
				timer.schedule(expireTask, 1000L); // 1秒后执行
			}
			// rom缓存非空
			L.i("AdsMOGO SDK", "rom not is null");

			// Stored settings are attached before the data enters the list and the cache, so both
			// see the same object with its settings set.
			romConfigData.setStoredSettings(ConfigStore.loadStoredSettings(activity));

			configCenter.adsMogoConfigDataList.addConfigData(romConfigData);

			String key = configCenter.getAppid() +
			configCenter.getAdType() +
			configCenter.getCountryCode();
			// Writing to ramConfigMap lets a RAM source find this entry on a later refresh without
			// reading storage again.
			MgmgConfigCenter.ramConfigMap.put(key, romConfigData);
			
			
			TaskScheduler taskScheduler = configInterface.getScheduler();
			if (taskScheduler != null) {
				// Even with zero delay the call goes through the scheduler, so this refresh
				// returns before the next source runs. A missing Extra passes an empty timestamp.
				taskScheduler.schedule(new FastServiceRunnable(this,
						romConfigData.getExtra() == null ? "" : romConfigData.getExtra().timestamp), 
						0, TimeUnit.SECONDS);
			}
		}
	}
}
