/*
 * Reports a blank ad slot. On run it clones the core's AdsCount, builds one GET URL on the "blk."
 * host from app, slot, device and country values, and sends it synchronously, logging either the
 * status code or the exception message. No third-party URLs are sent here, unlike exposure and
 * click reporting.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;

import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.controller.count.AdsCount;
import com.dordevik.mgmg.util.GetUserInfo;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgRequestDomain;

final class BlankCountTask implements Runnable {
    private MgmgSplashCore core;
    private Context context;

    BlankCountTask(MgmgSplashCore core, Context context){
        this.core = core;
        this.context = context;
    }

    @Override
    public final void run() {
        // The clone is taken when run executes, not when the task is constructed.
        AdsCount countObj = core.adsCount.clone();
        //上报广告位置白屏
        try {
            L.i("AdsMOGO SDK", "MgmgSplashCount countBlk finish start");
            // An empty getThirdDomains() list throws here, and the catch below only logs it.
            String urlBlank= "http://blk."+MgmgRequestDomain.getSecondDomain()+ MgmgRequestDomain.getThirdDomains().get(0)+"/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s";
            // Slots in order: aid, nid, type, device ID, 12 for adtype, 338 for sdkver, country,
            // utdid.
            String blankUrl = String.format(urlBlank, countObj.getAid(), countObj.getNid(), countObj.getType(), GetUserInfo.getDeviceID(context), 12, 338, CountryCodeHelper.getCountryCode(context), GetUserInfo.getUtdid(context));
            MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
            int statusCode = netWorkHelper.getStatusCodeByGetType(blankUrl);
            L.i("AdsMOGO SDK", "MgmgSplashCount countBlk finish url"+ blankUrl +", code-->"+statusCode);
        } catch (Exception e) {
            L.d("AdsMOGO SDK", "MgmgSplashCount countBlk e :"+e.getMessage());
        }

    }
}
