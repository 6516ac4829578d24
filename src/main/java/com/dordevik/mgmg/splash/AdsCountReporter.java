/*
 * Sends tracking pings for a splash ad. reportExposure and reportClick each build one GET URL to
 * the network's own "imp." host from an AdsCount, the device identifiers and the country code,
 * then request every third-party URL that the AdsCount carries. Each request runs synchronously on
 * the calling thread through a new MgmgNetWorkHelper, which is why ExposureCountTask and
 * ClickCountTask wrap these calls in Runnables. Failures are only logged, and a failed own-host
 * ping never stops the third-party pings that follow it.
 */
package com.dordevik.mgmg.splash;

import android.content.Context;
import android.text.TextUtils;

import com.dordevik.mgmg.controller.CountryCodeHelper;
import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.controller.count.AdsCount;
import com.dordevik.mgmg.util.GetUserInfo;
import com.dordevik.mgmg.util.L;
import com.dordevik.mgmg.util.MgmgRequestDomain;
import com.dordevik.mgmg.util.MgmgUtilTool;

import java.util.HashMap;
import java.util.List;

public final class AdsCountReporter {
    /**
     * Requests each impression URL in list order, and a null list sends nothing. Each URL has its
     * own try block, so one failing URL does not stop the rest.
     */
    private static void sendImpUrls(AdsCount countObj) {
        List<String> impUrls = countObj.getImpList();
        if (impUrls != null) {
            L.i("AdsMOGO SDK", "sendThirdImp imp start size:"+impUrls.size());
            for (int i = 0; i < impUrls.size(); i++) {
                String imp = impUrls.get(i);
                try {
                    MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
                    int statusCode = netWorkHelper.getStatusCodeByGetType(imp);
                    L.i("AdsMOGO SDK", "sendThirdImp imp url:"+imp+" finish code:"+statusCode);
                } catch (Exception e) {
                    L.e("AdsMOGO SDK", "sendThirdImp e:"+e.getMessage());
                }
            }
        }
    }

    /**
     * Mirrors sendImpUrls over the click list: a null list sends nothing, and each failure is
     * logged separately.
     */
    private static void sendClickUrls(AdsCount countObj) {
        List<String> clickUrls = countObj.getClickList();
        if (clickUrls != null) {
            L.i("AdsMOGO SDK", "sendThirdClick click start size:"+clickUrls.size());
            for (int i = 0; i < clickUrls.size(); i++) {
                String click = clickUrls.get(i);
                try {
                    MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
                    int statusCode = netWorkHelper.getStatusCodeByGetType(click);
                    L.i("AdsMOGO SDK", "sendThirdClick click url:" + click + " finish code:" + statusCode);
                } catch (Exception e) {
                    L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
                }
            }
        }
    }

    public final void reportExposure(AdsCount countObj, Context context) {

        // 上报urls
        try {
            L.i("AdsMOGO SDK", "MgmgSplashCount countExmet finish start");
            // The host is the second domain plus the first entry of getThirdDomains(). An empty
            // list throws here, the catch skips this ping, and the third-party impressions are
            // still sent.
            String url= "http://imp."+MgmgRequestDomain.getSecondDomain()+ MgmgRequestDomain.getThirdDomains().get(0)+"/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s&utdid=%s";

            // The ten %s slots are filled in order: aid, nid, a fixed 338 for appver, country,
            // type, a fixed 12 for adtype, 0 for download, 0 for favorite, device ID, utdid.
            String finalUrl = String.format(url, countObj.getAid(), countObj.getNid(),
                    338, CountryCodeHelper.getCountryCode(context), countObj.getType(),
                    12, 0, 0,
                    GetUserInfo.getDeviceID(context), GetUserInfo.getUtdid(context));

            MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
            int statusCode = netWorkHelper.getStatusCodeByGetType(finalUrl);
            L.i("AdsMOGO SDK", "MgmgSplashCount countExmet finish url"+ finalUrl +", code-->"+statusCode);
        } catch (Exception e) {
            L.d("AdsMOGO SDK", "MgmgSplashCount countExmet e :"+e.getMessage());
        }
        // Called after the try/catch, so third-party impressions go out even when the own-host
        // ping threw.
        sendImpUrls(countObj);
    }

    public final void reportClick(AdsCount countObj, Context context) {
        try {
            L.i("AdsMOGO SDK", "MgmgSplashCount countClick finish start");
            // Unlike reportExposure, this uses getThirdDomain() and the urlClick template from
            // MgmgRequestDomain. The argument order below must match that template's placeholders,
            // because String.format throws if the template has more specifiers than arguments.
            String urlAdsMOGOSplashCountClick = "http://imp."+ MgmgRequestDomain.getSecondDomain()+ MgmgRequestDomain.getThirdDomain()+ MgmgRequestDomain.urlClick;
            String imei = GetUserInfo.getImei(context) ;
            String androidId = GetUserInfo.getAndroidId(context) ;
            // Colons are removed from the MAC. If getIDByMAC returns null this line throws, and
            // the whole own-host click ping is skipped.
            String mac = GetUserInfo.getIDByMAC(context).replace(":", "");

            // Arguments in order: aid, country, nid, type, 12, "0", the action tag (or "0" when it
            // is null or empty), "?", device ID, imei, android ID, MAC, utdid.
            String finalUrlAdsMOGOSplashCountClick = String.format(
                    urlAdsMOGOSplashCountClick,
                    countObj.getAid(),
                    CountryCodeHelper.getCountryCode(context),
                    countObj.getNid(),
                    countObj.getType(),
                    12,
                    "0",
                    TextUtils.isEmpty(countObj.getActionTag()) ? "0" : countObj
                            .getActionTag(), "?",
                    GetUserInfo.getDeviceID(context), imei, androidId,
                    mac, GetUserInfo.getUtdid(context));

            // 签名: 参数拼接后转小写, 加盐再转十六进制
            String sign = MgmgUtilTool.convertToHex((CountryCodeHelper.getCountryCode(context) + countObj.getAid() + countObj.getNid() + countObj.getType() + 12 + GetUserInfo.getDeviceID(context)).toLowerCase()+"YOUR_SIGN_SALT");

            // The hex signature is passed alongside the URL under the key "c" through the
            // two-argument getStatusCodeByGetType.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("c", sign);

            MgmgNetWorkHelper netWorkHelper = new MgmgNetWorkHelper();
            int statusCode = netWorkHelper.getStatusCodeByGetType(finalUrlAdsMOGOSplashCountClick, map);
            L.i("AdsMOGO SDK", "MgmgSplashCount countClick finish url"+ finalUrlAdsMOGOSplashCountClick +", code-->"+statusCode);
        } catch (Exception e) {
            L.d("AdsMOGO SDK", "MgmgSplashCount countClick e :"+e.getMessage());
        }

        // As in reportExposure, runs outside the try block, so third-party click URLs are sent
        // whatever happened to the own-host ping.
        sendClickUrls(countObj);
    }
}
