/*
 * Loads interstitial, banner and rewarded ads from Google Mobile Ads, Facebook Audience Network
 * and a StartAppSdk instance, and when a load fails hands off once to a configured alternative
 * network. All state lives in the AdManager2 singleton. configure stores the primary and
 * alternative network names plus the unit IDs, and the load paths read them, so it must run before
 * them or the lateinit reads throw. Interstitials are created once and kept in shared fields, then
 * shown and logged through AdManager. Failure listeners route into showFallbackAd, which calls the
 * alternative network's loader for the same ad kind.
 */
package com.evbelor.ads.library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ads.external.sdk.interstitial.core.AdFormat
import ads.external.sdk.interstitial.core.StartAppSdk
import ads.external.sdk.interstitial.core.callbacks.StartAppAdCallbacks
import ads.external.sdk.interstitial.core.callbacks.StartAppLoadCallbacks
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.startapp.android.publish.ads.banner.e.a_2
import java.lang.ref.WeakReference

object AdManager2{
    /**
     * Sub-type tags passed to showFallbackAd, which compares them case-insensitively; any value
     * other than bannerSubType is treated as an interstitial.
     */
    private val interstitialSubType = "intestrialAd"
    private val bannerSubType = "bannerAd"

    /**
     * showFallbackAd acts only on failures reported by this primary network, compared
     * case-insensitively.
     */
    lateinit var globalAdType:String
    /**
     * The network tried after a primary failure; failures reported by it end the chain.
     */
    lateinit var globalAdTypeAlternative:String

    /**
     * Tags passed as fromType and used in analytics event names; the when in showFallbackAd
     * matches globalAdTypeAlternative against them exactly, unlike its case-insensitive equals
     * checks.
     */
    val admobType = "admob"
    val startAppType = "startapp"
    val facebookType = "facebook"

    /**
     * When null, the safe calls skip StartApp interstitial loads and shows without any callback or
     * fallback.
     */
    private var startAppSdk:StartAppSdk? = null

    lateinit var globaladmomInstestrial: String
    lateinit var globaladmobBanner: String
    lateinit var globalfacebookIntestrial: String
    lateinit var globalfacebookbanner: String

    /**
     * Created on first load and then reused; the show functions read these directly, so calling
     * one before its load has run throws because the lateinit is unset.
     */
    lateinit var globalFacebookIntestrialAd: InterstitialAd
    lateinit var globalAdmobInstestrial: com.google.android.gms.ads.InterstitialAd
    /**
     * Set true only by a successful StartApp load, and cleared on failure, display failure, click,
     * hide or close.
     */
    var startAppInterstitialReady = false

    lateinit var globalAdmobRewardAd: RewardedVideoAd
    lateinit var globaladmobReward: String

    fun configure(
            adType: String,
            adTypeAlternative: String,
            startAppSdk: StartAppSdk?,
            admomInstestrial: String,
            admobBanner: String,
            facebookIntestrial: String,
            facebookbanner: String,
            admobRewardId:String
    ){
        globalAdType = adType
        globalAdTypeAlternative = adTypeAlternative
        this.startAppSdk = startAppSdk
        globaladmomInstestrial = admomInstestrial
        globaladmobBanner = admobBanner
        globalfacebookIntestrial = facebookIntestrial
        globalfacebookbanner = facebookbanner
        globaladmobReward = admobRewardId
    }


    /**
     * isInitialized is checked first so this returns false instead of throwing before
     * loadAdmobInterstitial has created the ad.
     */
    fun isAdmobInterstitialLoaded(): Boolean {
        if (this::globalAdmobInstestrial.isInitialized && globalAdmobInstestrial.isLoaded) {
            return true
        }
        return false
    }

    fun isAdmobRewardLoaded(): Boolean {
        if (this::globalAdmobRewardAd.isInitialized && globalAdmobRewardAd.isLoaded) {
            return true
        }
        return false
    }


    /**
     * Not a pure query: an invalidated ad starts a fresh loadAd and reports false, so a later call
     * can return true once that load finishes.
     */
    fun isFacebookInterstitialLoaded(): Boolean {
        if (!this::globalFacebookIntestrialAd.isInitialized) {
            return false
        }
        if (globalFacebookIntestrialAd.isAdInvalidated) {
            globalFacebookIntestrialAd.loadAd()
            return false
        }
        return globalFacebookIntestrialAd.isAdLoaded
    }


    /**
     * Builds and loads the interstitial only on the first call and returns at once on later calls;
     * the listener keeps the single instance fresh by reloading after each close.
     */
    fun loadAdmobInterstitial(screenName: String, context: WeakReference<Context>) {
        if (!this::globalAdmobInstestrial.isInitialized) {
            globalAdmobInstestrial = com.google.android.gms.ads.InterstitialAd(context.get())
            globalAdmobInstestrial.adUnitId = globaladmomInstestrial
            globalAdmobInstestrial.loadAd(AdRequest.Builder().build())
            globalAdmobInstestrial.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    globalAdmobInstestrial.loadAd(AdRequest.Builder().build())

                }

                // Hands over to the alternative network's interstitial; the fallback is skipped if
                // the context has been collected, but the fail event is logged either way.
                override fun onAdFailedToLoad(i: Int) {
                    super.onAdFailedToLoad(i)
                    context.get()?.let {
                        showFallbackAd(it, admobType, interstitialSubType, screenName)
                    }
                    AdManager.logFirebaseEvents("admob_intestrial_total_fail", AdManager.buildBannerEventName(screenName, false, admobType))
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            }
        }

    }

    /**
     * Kept on the object, so they are shared by every loadAdmobReward call rather than held per
     * request.
     */
    private var rewardGranted = false
    private var rewardRetryCount = 0
    private val maxRewardRetries = 8

    /**
     * Shows the loading state, gets the rewarded instance, installs a listener and starts the
     * load. With autoShow the ad is shown on the first successful load. sucessBlock runs only on a
     * close that follows onRewarded, and noAdCallback only when retries run out before any close.
     */
    fun loadAdmobReward(
            screenName: String,
            context: WeakReference<Activity>,
            sucessBlock: () -> Unit,
            loadingBlock: (Boolean) -> Unit,
            noAdCallback: () -> Unit,
            autoShow: Boolean
    ) {
        // Local to this call and captured by the listener, so each call carries its own auto-show
        // and closed flags.
        var autoShowPending = autoShow
        // Once the ad has been closed, failed reloads no longer report "no ad" to the caller.
        var adClosed = false
        loadingBlock(true)
        globalAdmobRewardAd = MobileAds.getRewardedVideoAdInstance(context.get())
        rewardRetryCount = 0   // reset retry counter when loading fresh
        globalAdmobRewardAd.rewardedVideoAdListener = object : com.google.android.gms.ads.reward.RewardedVideoAdListener {

            override fun onRewarded(item: RewardItem) {
                // Mark reward as granted; sucessBlock() runs when the ad is closed.
                rewardGranted = true
            }

            override fun onRewardedVideoAdLeftApplication() {}

            override fun onRewardedVideoAdClosed() {
                adClosed = true
                // Load the next reward ad
                globalAdmobRewardAd.loadAd(globaladmobReward, AdRequest.Builder().build())
                // Give the reward only if onRewarded fired
                if (rewardGranted) {
                    sucessBlock()
                }
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                // Retry up to maxRewardRetries times before giving up
                rewardRetryCount++
                rewardGranted = false
                // Worked count: the first failure makes the count 1 and a reload follows; this
                // repeats until the eighth failure makes it 8, which is not below
                // maxRewardRetries, so eight failed loads, each logged, come before the caller is
                // told.
                if (rewardRetryCount < maxRewardRetries) {
                    globalAdmobRewardAd.loadAd(globaladmobReward, AdRequest.Builder().build())
                } else {
                    // Ad not available after max retries — notify caller
                    if (!adClosed) {
                        loadingBlock(false)
                        noAdCallback()
                    }
                    // Resetting lets a later series of reload failures start again from zero.
                    rewardRetryCount = 0
                }
                AdManager.logFirebaseEvents("admob_reward_ad_fail", AdManager.buildRewardEventName(screenName, false, admobType))
            }

            override fun onRewardedVideoAdLoaded() {
                // Reward ad is ready — auto-show if requested
                rewardGranted = false
                rewardRetryCount = 0
                if (autoShowPending && isAdmobRewardLoaded()) {
                    autoShowPending = false  // prevent showing twice if callback fires again
                    showAdmobReward(screenName, loadingBlock)
                }
            }

            override fun onRewardedVideoAdOpened() {}

            override fun onRewardedVideoStarted() {}

            override fun onRewardedVideoCompleted() {}
        }
        globalAdmobRewardAd.loadAd(globaladmobReward, AdRequest.Builder().build())

    }

    /**
     * Needs loadAdmobReward to have set globalAdmobRewardAd, or the lateinit read throws; the
     * listener calls it for auto-show, and it can also be called directly once isAdmobRewardLoaded
     * is true.
     */
    fun showAdmobReward(
            screenName: String,
            loadingBlock: (Boolean) -> Unit
    ) {
        // Hide spinner and show the ad immediately.
        // sucessBlock() runs in onRewardedVideoAdClosed() once onRewarded has fired.
        loadingBlock(false)
        // Clearing before show means only an onRewarded during this showing leads the close
        // handler to call sucessBlock.
        rewardGranted = false
        globalAdmobRewardAd.show()
        AdManager.logFirebaseEvents("admob_reward_ad_show", AdManager.buildRewardEventName(screenName, true, admobType))
    }

    fun loadFacebookInterstitial(screenname: String, mContext: WeakReference<Context>) {
        // As with AdMob, only the first call creates and loads the ad; later calls do nothing.
        if (!this::globalFacebookIntestrialAd.isInitialized) {
            val context = mContext.get()
            globalFacebookIntestrialAd = InterstitialAd(context, globalfacebookIntestrial)
            globalFacebookIntestrialAd.let {
                it.setAdListener(object : InterstitialAdListener, com.google.android.gms.ads.AdListener() {
                    override fun onInterstitialDisplayed(ad: Ad?) {

                    }

                    override fun onAdLoaded(ad: Ad?) {
                    }

                    // Reloads after a click as well as after dismissal, so the single instance is
                    // refreshed for the next show.
                    override fun onAdClicked(ad: Ad?) {
                        globalFacebookIntestrialAd.loadAd()
                    }

                    // An error loads the alternative network's interstitial when the context is
                    // still alive, then logs a fail event.
                    override fun onError(ad: Ad?, error: AdError?) {
                        mContext.get()?.let {
                            showFallbackAd(it, facebookType, interstitialSubType, screenname)
                        }
                        AdManager.logFirebaseEvents("facebook_banner_total_fail", AdManager.buildBannerEventName(screenname, false, facebookType))
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        globalFacebookIntestrialAd.loadAd()
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                    }

                })
            }

            globalFacebookIntestrialAd.loadAd()
        }

    }

    /**
     * Needs loadFacebookInterstitial to have run; the shown event is logged as soon as show is
     * requested.
     */
    fun showFacebookInterstitial(screenname: String) {
        globalFacebookIntestrialAd.show()
        AdManager.logFirebaseEvents("facebook_banner_total_showed", AdManager.buildBannerEventName(screenname, true, facebookType))
    }


    /**
     * Clears the ready flag before asking for a new ad, so it stays false until onAdLoaded
     * arrives.
     */
    fun loadStartAppInterstitial(screenName: String, context: WeakReference<Context>) {
        try {
            startAppInterstitialReady = false
            startAppSdk?.loadAd(object : StartAppLoadCallbacks {
                override fun onAdLoaded(ad: AdFormat) {
                    startAppInterstitialReady = true
                }

                override fun onFailedToLoad(ad: AdFormat) {
                    startAppInterstitialReady = false
                    context.get()?.let {
                        showFallbackAd(it, startAppType, interstitialSubType, screenName)
                    }
                    AdManager.logFirebaseEvents("startapp_intestrial_total_fail", AdManager.buildInterstitialEventName(screenName, false, startAppType))
                }
            })
        } catch (e: Exception) {
            // An exception from loadAd clears the flag and prints the trace; no fallback is tried
            // on this path.
            startAppInterstitialReady = false
            e.printStackTrace()
        }

    }

    /**
     * Each way the ad ends (hidden, closed or failed to display) starts a new load so the next
     * show has an ad; a click only clears the flag.
     */
    fun showStartAppInterstitial(screenName: String, weakReference: WeakReference<Context>) {
        startAppSdk?.showAd(object : StartAppAdCallbacks {
            override fun onAdHidden(ad: AdFormat?) {
                loadStartAppInterstitial(screenName, weakReference)
                startAppInterstitialReady = false
            }

            override fun onFailedToDisplay(ad: AdFormat?) {
                startAppInterstitialReady = false
                loadStartAppInterstitial(screenName, weakReference)
            }

            override fun onAdClosed(ad: AdFormat?) {
                loadStartAppInterstitial(screenName, weakReference)
                startAppInterstitialReady = false
            }

            override fun onAdClicked(ad: AdFormat?) {
                startAppInterstitialReady = false
            }

        })

        // Logged as soon as showAd is requested, before any display callback.
        AdManager.logFirebaseEvents("startapp_intestrial_total_showed", AdManager.buildInterstitialEventName(screenName, true, startAppType))

    }

    /**
     * Needs loadAdmobInterstitial to have created the ad, or the lateinit read throws.
     */
    fun showAdmobInterstitial(screenName: String) {
        globalAdmobInstestrial.show()
        AdManager.logFirebaseEvents("admob_intestrial_total_showed", AdManager.buildBannerEventName(screenName, true, admobType))

    }


    /**
     * Creates a fresh AdView on every call; it goes into the container only once loaded, replacing
     * whatever was there.
     */
    fun loadAdmobBanner(screenName: String, context: WeakReference<Context>, view: ViewGroup, largeBanner: Boolean?) {
        val adView = AdView(context.get())
        adView.adUnitId = globaladmobBanner

        // The larger threshold must come first. With largeBanner true, a 1920 px tall screen gives
        // MEDIUM_RECTANGLE, 1600 gives LARGE_BANNER and 1280 gives BANNER. A false or null flag,
        // or a collected context read as height 0, gives BANNER.
        when {
            largeBanner == true && (context.get()?.resources?.displayMetrics?.heightPixels
                    ?: 0) > 1820 -> adView.adSize = AdSize.MEDIUM_RECTANGLE
            largeBanner == true && (context.get()?.resources?.displayMetrics?.heightPixels
                    ?: 0) > 1500 -> adView.adSize = AdSize.LARGE_BANNER
            largeBanner == true -> adView.adSize = AdSize.BANNER
            else -> adView.adSize = AdSize.BANNER
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            // Failure loads the alternative network's banner into the same container with the same
            // size flag.
            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                context.get()?.let {
                    showFallbackAd(it, admobType, bannerSubType, screenName, view, largeBanner)
                }
                AdManager.logFirebaseEvents("admob_banner_total_fail", AdManager.buildBannerEventName(screenName, false, admobType))
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                view.removeAllViews()
                view.addView(adView)
                AdManager.logFirebaseEvents("admob_banner_total_showed", AdManager.buildBannerEventName(screenName, true, admobType))
            }
        }
    }

    /**
     * Same thresholds as loadAdmobBanner: above 1820 px RECTANGLE_HEIGHT_250, above 1500 px
     * BANNER_HEIGHT_90, otherwise BANNER_HEIGHT_50.
     */
    fun loadFacebookBanner(screenname: String, context: WeakReference<Context>, viewToAdd: ViewGroup, largeBanner: Boolean?) {
        var size = com.facebook.ads.AdSize.BANNER_HEIGHT_50
        when {
            largeBanner == true && (context.get()?.resources?.displayMetrics?.heightPixels
                    ?: 0) > 1820 -> size = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250
            largeBanner == true && (context.get()?.resources?.displayMetrics?.heightPixels
                    ?: 0) > 1500 -> size = com.facebook.ads.AdSize.BANNER_HEIGHT_90
        }
        val adView = com.facebook.ads.AdView(context.get(), globalfacebookbanner, size)
        // Unlike the AdMob banner, the view is added before loading, and existing children are not
        // removed.
        viewToAdd.addView(adView)

        adView.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
                AdManager.logFirebaseEvents("facebook_intestrial_total_showed", AdManager.buildBannerEventName(screenname, true, facebookType))

            }

            override fun onAdClicked(ad: Ad?) {
            }

            // Hands the same container and size flag to the alternative network, then logs a fail
            // event.
            override fun onError(ad: Ad?, error: AdError?) {
                context.get()?.let {
                    showFallbackAd(it, facebookType, bannerSubType, screenname, viewToAdd, largeBanner)
                }
                AdManager.logFirebaseEvents("facebook_intestrial_total_fail", AdManager.buildBannerEventName(screenname, false, facebookType))
            }

            override fun onInterstitialDismissed(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

        })

        adView.loadAd()
    }

    /**
     * Clears the container and adds the StartApp banner view. Any exception while building or
     * starting it triggers the fallback with the banner sub-type and logs a fail event.
     */
    @SuppressLint("MissingPermission")
    fun loadStartAppBanner(screenName: String, context: WeakReference<Context>, view: ViewGroup, largeBanner: Boolean?) {
        try {
            val startAppBanner = a_2(context.get())
            view.removeAllViews()
            view.addView(startAppBanner)
            startAppBanner.I()
            // Logged once the calls return without throwing, not on a load callback.
            AdManager.logFirebaseEvents("startapp_banner_total_showed", AdManager.buildInterstitialEventName(screenName, true, startAppType))
        } catch (e: Exception) {
            e.printStackTrace()
            context.get()?.let {
                showFallbackAd(it, startAppType, bannerSubType, screenName, view, largeBanner)
            }
            AdManager.logFirebaseEvents("startapp_banner_total_fail", AdManager.buildInterstitialEventName(screenName, false, startAppType))
        }

    }

    /**
     * Entry point for every failure listener. Only a failure of the primary network, when it
     * differs from the alternative, leads anywhere. Example: with primary admob and alternative
     * startapp, an AdMob banner failure calls loadStartAppBanner into the same group. If that
     * throws, fromType startapp equals the alternative, so nothing more happens. A banner failure
     * with a null group loads nothing.
     */
    fun showFallbackAd(context: Context, fromType: String, failedAdSubType: String, screenName: String, group: ViewGroup? = null, largeBanner: Boolean? = false) {
        // If the failing network is the alternative, or any network other than the primary (so one
        // the fallback itself tried, such as the one swapped in for facebook), nothing further is
        // tried. The fallback chain therefore stops after one hop and cannot loop.
        if (fromType.equals(globalAdTypeAlternative, true) || !fromType.equals(globalAdType, true)) {

        } else {
            when (globalAdTypeAlternative
            ) {
                admobType -> {
                    // AdMob serves as the alternative only when both its interstitial and banner
                    // IDs are non-blank; otherwise the failure is dropped.
                    if (globaladmomInstestrial.isNotBlank() && globaladmobBanner.isNotBlank()) {
                        if (failedAdSubType.equals(bannerSubType, true))
                            group?.let {
                                loadAdmobBanner(screenName, WeakReference(context), it, largeBanner
                                )
                            }
                        else loadAdmobInterstitial(screenName, WeakReference(context))
                    }
                }
                startAppType -> {
                    if (failedAdSubType.equals(bannerSubType, true))
                        group?.let { loadStartAppBanner(screenName, WeakReference(context), it, largeBanner) }
                    else loadStartAppInterstitial(screenName, WeakReference(context))
                }
                facebookType -> {
                    // Facebook is used only when AdManager reports its app installed. Otherwise
                    // AdMob is substituted when the primary is startapp, and StartApp in every
                    // other case. Example: with primary startapp and the app missing, a StartApp
                    // banner failure calls loadAdmobBanner; a later AdMob failure has fromType
                    // admob, which is not the primary, so it stops there.
                    if (globalAdTypeAlternative.equals(facebookType, true) && AdManager.isFacebookAppInstalled(context)) {
                        if (failedAdSubType.equals(bannerSubType, true))
                            group?.let {
                                loadFacebookBanner(screenName, WeakReference(context), it, largeBanner)
                            }
                        else loadFacebookInterstitial(screenName, WeakReference(context))
                    } else {
                        if (globalAdType.equals(startAppType, true)) {
                            if (failedAdSubType.equals(bannerSubType, true))
                                group?.let {
                                    loadAdmobBanner(screenName, WeakReference(context), it, largeBanner)
                                }
                            else loadAdmobInterstitial(screenName, WeakReference(context))
                        } else {
                            if (failedAdSubType.equals(bannerSubType, true))
                                group?.let {
                                    loadStartAppBanner(screenName, WeakReference(context), it, largeBanner)
                                }
                            else loadStartAppInterstitial(screenName, WeakReference(context))
                        }
                    }
                }
            }

        }

    }
}
