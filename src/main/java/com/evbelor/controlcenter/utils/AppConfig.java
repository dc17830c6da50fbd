/*
 * Holds app-wide static settings: the preferences file name, ad network identifiers and a default
 * for showing ads. It also offers two small helpers, a running-service check and a short toast.
 */
package com.evbelor.controlcenter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

public class AppConfig {
    /**
     * PrefsManager opens its SharedPreferences file under this name, so changing it hides every
     * value stored under the old name.
     */
    public static String sharedPrefName = "NAME_SHAREDPREF";

    public static String adTypeAdmob = "admob";
    public static String adTypeFacebook = "facebook";
    public static String startAppId = "YOUR_STARTAPP_ID";
    public static String multiAdsName = "MultiAds";

    //Facebook ads id
    public static String fbBannerId = "YOUR_FACEBOOK_BANNER_ID";
    public static String fbInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_ID";

    //Admob ads id
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    public static String admobRewardId = "YOUR_ADMOB_REWARD_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    /**
     * Fallback used by PrefsManager.getShowAdsStatus when nothing has been stored yet.
     */
    public static Boolean showAdsDefault = true;


    /**
     * Compares the service's fully qualified class name against each entry ActivityManager
     * reports, with Integer.MAX_VALUE asking for an uncapped list. Returns false when no entry
     * matches.
     */
    public static boolean isServiceRunning(Context mContext, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showToast(Context context, String mess) {
        Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
    }
}
