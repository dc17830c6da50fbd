package com.evbelor.controlcenter.utils

/**
 * Each getter returns a fixed key string. splashAdLoad is the key passed to loadInterstitial on
 * the splash.
 */
object AdPlacements {
    private val splashAdLoadKey = "splash_ad_load"
    val splashAdLoad: String
        get() = splashAdLoadKey
    private val permissionScreenAdsKey = "permission_screen_ads"
    val permissionScreenAds: String
        get() = permissionScreenAdsKey
    private val favouritesScreenAdsKey = "favourites_screen_ads"
    val favouritesScreenAds: String
        get() = favouritesScreenAdsKey
    private val homeRewardAdLoadKey = "home_screen_reward_ad_load"
    val homeRewardAdLoad: String
        get() = homeRewardAdLoadKey
    private val homeRewardAdShowKey = "home_screen_reward_ad_show"
    val homeRewardAdShow: String
        get() = homeRewardAdShowKey
}
