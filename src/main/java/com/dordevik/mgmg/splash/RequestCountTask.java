/*
 * Reports an ad slot request. On run it clones the core's AdsCount, builds a GET URL on the "req."
 * host, and sends it synchronously, logging the status code or the exception message. Unlike the
 * exposure URL, it carries no device ID, only the utdid.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;

import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.controller.count.AdsCount;
import com.dordevik.mgmg.util.GetUserInfo;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgRequestDomain;

final class RequestCountTask implements Runnable {
    private MgmgSplashCore core;
    private Context context;

    RequestCountTask(MgmgSplashCore core, Context context){
        this.core = core;
        this.context = context;
    }

    @Override
    public final void run() {
        AdsCount countObj = core.adsCount.clone();
        //上报广告位置请求
        try {
            L.i("AdsMOGO SDK", "MgmgSplashCount countExrequest finish start");
            // The host uses the first entry of getThirdDomains(), so an empty list throws, and the
            // catch only logs it.
            String url= "http://req."+MgmgRequestDomain.getSecondDomain()+ MgmgRequestDomain.getThirdDomains().get(0)+"/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&utdid=%s";

            // Nine slots in order: aid, nid, 338 for appver, country, type, 12 for adtype, 0 for
            // download, 0 for favorite, utdid.
            String finalUrl = String.format(url, countObj.getAid(), countObj.getNid(),  338, CountryCodeHelper.getCountryCode(context), countObj.getType(), 12, 0, 0, GetUserInfo.getUtdid(context));

            MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
            int statusCode = netWorkHelper.getStatusCodeByGetType(finalUrl);
            L.i("AdsMOGO SDK", "MgmgSplashCount countExrequest finish url"+ finalUrl +", code-->"+statusCode);
        } catch (Exception e) {
            L.d("AdsMOGO SDK", "MgmgSplashCount countExrequest e :"+e.getMessage());
        }

    }
}
