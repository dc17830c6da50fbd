/*
 * Shows interstitial and banner ads from AdMob, Facebook and StartApp, and logs the outcome of
 * each attempt as named events through BaseApplication.logEvent. Each show or load method attaches
 * a listener that shows the ad once it has loaded, logs a showed or fail event and dismisses one
 * shared progress dialog. When a load fails, showAlternativeAd reads the global fallback settings
 * (network, screen name, container view and ids) and retries with that network. It does not retry
 * when the failed network is itself the fallback. The dialog, its context and the handler are
 * state shared by every call.
 */
package com.evbelor.ads.library

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.view.ViewGroup
import c.c.b.a.c.a_2
import c.c.b.a.c.d_2
import c.c.b.a.c.i.b_2
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.InterstitialAd as FacebookInterstitialAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

object AdManager {

    /**
     * Read by showAlternativeAd on every call that gets past the appContext check. Being lateinit,
     * each must be assigned before that call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var globalAdTypeAlternative: String
    lateinit var globalscreenName: String
    lateinit var globalview: ViewGroup

    /**
     * Read only when the fallback is StartApp (globalstartAppAd) or Facebook (the interstitial and
     * banner placement ids).
     */
    lateinit var globalstartAppAd: d_2
    lateinit var globalfacebookIntestrial: String
    lateinit var globalfacebookbanner: String

    /**
     * The AdMob fallback runs only if both ids are non-null, even when only a banner is needed;
     * otherwise showAlternativeAd does nothing for AdMob.
     */
    private var admobInterstitialId: String? = null
    private var admobBannerId: String? = null

    // Constants
    private const val adTypeAdmob = "admob"
    /**
     * showAlternativeAd compares fromType with the fallback ignoring case, but picks the fallback
     * network with exact equality against these lowercase values.
     */
    private const val adTypeStartapp = "startapp"
    private const val adTypeFacebook = "facebook"
    private const val interstitialAdKey = "intestrialAd"
    private const val bannerAdKey = "bannerAd"

    /**
     * showAlternativeAd returns at once while this is null.
     */
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    /**
     * One dialog for all calls; showProgressDialog replaces it when it is asked for a different
     * context.
     */
    private var progressDialog: Dialog? = null
    /**
     * Created with no looper argument, so it posts to the looper of the thread that first touches
     * AdManager.
     */
    private val handler = Handler()
    /**
     * Kept as a single instance so that removeCallbacks in showProgressDialog can cancel a pending
     * 6 s dismissal before posting a new one.
     */
    private val dismissDialogRunnable = Runnable { hideProgressDialog() }

    /** Generic Methods **/
    private fun finishActivity(context: Context) {
        // Non-Activity contexts are ignored.
        if (context is Activity) context.finish()
    }

    private fun hideProgressDialog() {
        // Any exception from dismiss is printed and swallowed, so ad listeners calling this never
        // fail. The dialog stays referenced and is reused by the next showProgressDialog with the
        // same context.
        try {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleDialogDismiss() {
        // Posts a new lambda on a new Handler, so removeCallbacks in showProgressDialog cannot
        // cancel it. The dialog closes 300 ms later even if a newer request showed it again.
        Handler().postDelayed({
            hideProgressDialog()
        }, 300)
    }

    /** End of Generic Methods **/

    /** Firebase call based on event logging **/
    @JvmStatic
    fun logFirebaseEvents(totalEventName: String, screenEventName: String) {
        // Blank names are skipped, so callers can pass "" for an event they do not want. Each
        // non-blank name goes to BaseApplication.logEvent on its own.
        if (totalEventName.isNotBlank()) {
            BaseApplication.getInstance().logEvent(totalEventName)
        }
        if (screenEventName.isNotBlank()) {
            BaseApplication.getInstance().logEvent(screenEventName)
        }
    }
    /** Firebase Util Ends **/


    /** Adapter Methods Starts **/

    /** Admob util **/

    //1.Load ADMOB Interstitial
    private fun loadAdmobInterstitial(
        screenName: String,
        context: Context,
        view: ViewGroup,
        id: String
    ) {
        try {
            // Fallback path for AdMob interstitials: it shows the ad as soon as it loads, with no
            // option to finish the Activity.
            val interstitialAd = InterstitialAd(context)
            interstitialAd.adUnitId = id
            val adRequest = AdRequest.Builder().build()

            // The dialog goes up before loading starts. The listener paths below hide it, and the
            // 6 s timer covers a load that never reports back.
            showProgressDialog(context)
            interstitialAd.adListener = object : AdListener() {

                override fun onAdLoaded() {
                    try {
                        // show can throw; the finally block still schedules the 300 ms dismissal.
                        interstitialAd.show()
                        logFirebaseEvents(
                            "intestrial_total_showed",
                            buildInterstitialEventName(screenName, true, adTypeAdmob)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        scheduleDialogDismiss()
                    }
                }

                override fun onAdClosed() {
                    hideProgressDialog()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    hideProgressDialog()
                    // If AdMob is also the configured fallback, showAlternativeAd only hides the
                    // dialog, so this call cannot loop back into AdMob.
                    showAlternativeAd(adTypeAdmob, interstitialAdKey)

                    // For screen "home" the second event is
                    // "admob_intestrial_home_admob_intestrial_home_fail".
                    logFirebaseEvents(
                        "intestrial_total_fail",
                        buildInterstitialEventName(screenName, false, adTypeAdmob)
                    )
                }

                override fun onAdLeftApplication() {
                    hideProgressDialog()
                }

                override fun onAdOpened() {
                    hideProgressDialog()
                }
            }

            // Loading starts only after the listener is attached.
            interstitialAd.loadAd(adRequest)
        } catch (e: Exception) {
            hideProgressDialog()
            e.printStackTrace()
        }

    }

    //2.Load ADMOB Banner
    private fun loadAdmobBanner(screenName: String, context: Context, view: ViewGroup, id: String) {
        // The banner enters the container only after it loads, replacing everything the container
        // held. On failure the container is left as it was, and the fallback is asked for a
        // banner.
        val adView = AdView(context)
        adView.adUnitId = id
        adView.adSize = AdSize.BANNER
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                showAlternativeAd(adTypeAdmob, bannerAdKey)
                logFirebaseEvents(
                    "banner_total_fail", buildBannerEventName(screenName, false, adTypeAdmob)
                )
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                view.removeAllViews()
                view.addView(adView)
                logFirebaseEvents(
                    "banner_total_showed", buildBannerEventName(screenName, true, adTypeAdmob)
                )
            }
        }
        val adRequestBuilder = AdRequest.Builder().build()
        adView.loadAd(adRequestBuilder)
    }

    //3.Show ADMOB Interstitial
    @JvmStatic
    fun showAdmobInterstitial(
        context: Context, adID: String, showProgressBar: Boolean, successEvent: String?,
        failEvent: String?, closeActivityIfFail: Boolean?

    ) {
        // With showProgressBar set, showProgressDialog runs twice. The second call does not
        // re-show the dialog, but it restarts the 6 s dismissal.
        if (showProgressBar) {
            showProgressDialog(context)

        }

        try {
            // No fallback network is tried here. When closeActivityIfFail is true, the Activity is
            // finished when the ad opens, when it closes, when the load fails and on an exception,
            // not only on failure.
            val interstitialAd = InterstitialAd(context)
            interstitialAd.adUnitId = adID
            val adRequest = AdRequest.Builder().build()
            interstitialAd.loadAd(adRequest)
            if (showProgressBar) {
                showProgressDialog(context)
            }

            interstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    try {
                        interstitialAd.show()
                        // A null successEvent becomes "", which logFirebaseEvents skips, so only
                        // the total event is logged.
                        logFirebaseEvents("intestrial_total_showed", successEvent ?: "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        scheduleDialogDismiss()
                    }
                }

                override fun onAdClosed() {
                    hideProgressDialog()

                    if (closeActivityIfFail == true) {
                        finishActivity(context)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    hideProgressDialog()
                    logFirebaseEvents("intestrial_total_fail", failEvent ?: "")

                    if (closeActivityIfFail == true) {
                        finishActivity(context)
                    }
                }

                override fun onAdLeftApplication() {
                }

                override fun onAdOpened() {

                    if (closeActivityIfFail == true) {
                        finishActivity(context)
                    }
                }
            }
        } catch (e: Exception) {
            hideProgressDialog()
            if (closeActivityIfFail == true) {
                finishActivity(context)
            }
            e.printStackTrace()
        }
    }
    /** Admob Util End **/

    /** Progressbar methods **/
    private fun showProgressDialog(context: Context) {
        // The shared dialog is reused when it was built with the same context. A dialog for
        // another context is dismissed and replaced, because a Dialog belongs to the context it
        // was created with.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(context)
        } else if (progressDialog!!.context != context) {
            hideProgressDialog()
            progressDialog = DialogFactory.createProgressDialog(context)
        }
        try {
            // A repeated call while the dialog is showing skips show but still resets the timer
            // below.
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
            // Auto-dismiss the dialog after 6 seconds, counted from the latest request
            handler.removeCallbacks(dismissDialogRunnable)
            handler.postDelayed(dismissDialogRunnable, 6000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /** Progressbar util Ends **/


    /**Facebook Methods**/
    @JvmStatic
    fun showFacebookInterstitial(
        mContext: Context, facebookPlacementID: String, showProgressBar: Boolean, screenname: String,
        successEvent: String,
        failEvemt: String, closeActivityIfFail: Boolean
    ) {
        // Every listener path here closes the dialog through the 300 ms scheduled dismissal
        // instead of hiding it at once.
        val interstitialAd = FacebookInterstitialAd(mContext, facebookPlacementID)

        if (showProgressBar) {
            showProgressDialog(mContext)
        }

        try {
            interstitialAd.setAdListener(object : InterstitialAdListener {
                override fun onInterstitialDisplayed(p0: Ad?) {
                    scheduleDialogDismiss()
                }

                override fun onAdClicked(p0: Ad?) {
                    scheduleDialogDismiss()
                }

                override fun onInterstitialDismissed(p0: Ad?) {
                    scheduleDialogDismiss()
                    // This runs after the user dismisses a shown ad, so closeActivityIfFail also
                    // finishes the Activity after a successful show.
                    if (closeActivityIfFail) {
                        finishActivity(mContext)
                    }
                }

                override fun onError(p0: Ad?, p1: AdError?) {
                    scheduleDialogDismiss()
                    // The fallback is skipped when the caller wants the Activity closed.
                    // showAlternativeAd passes false, so a Facebook failure there asks for the
                    // fallback again, which only hides the dialog because Facebook is the
                    // fallback.
                    if (!closeActivityIfFail) {
                        showAlternativeAd(adTypeFacebook, interstitialAdKey)
                    }
                    // Event names are built from screenname when it has non-blank text; otherwise
                    // the caller's failEvemt (or successEvent below) is logged as given.
                    if (screenname.trim().isNotEmpty()) {
                        logFirebaseEvents(
                            "intestrial_total_fail",
                            buildInterstitialEventName(screenname, false, adTypeFacebook)
                        )
                    } else {
                        logFirebaseEvents("intestrial_total_fail", failEvemt)
                    }
                    if (closeActivityIfFail) {
                        finishActivity(mContext)
                    }
                }


                override fun onAdLoaded(p0: Ad?) {
                    scheduleDialogDismiss()
                    try {
                        // The dismissal is already scheduled, so the dialog closes 300 ms later
                        // whether or not show throws.
                        interstitialAd.show()
                        if (screenname.trim().isNotEmpty()) {
                            logFirebaseEvents(
                                "intestrial_total_showed",
                                buildInterstitialEventName(screenname, true, adTypeFacebook)
                            )
                        } else {
                            logFirebaseEvents("intestrial_total_showed", successEvent)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onLoggingImpression(ad: Ad?) {
                }
            })
            interstitialAd.loadAd()
        } catch (e: Exception) {
            // Only errors thrown while attaching the listener or calling loadAd arrive here.
            e.printStackTrace()
            hideProgressDialog()
        }
    }
    /**  Facebook Util Ends **/


    /**Startapp Methods**/
    private fun showStartappBanner(screenName: String, context: Context, view: ViewGroup) {
        try {
            val banner = com.startapp.android.publish.ads.banner.e.a_2(context)
            view.removeAllViews()
            view.addView(banner)
            banner.I()
            logFirebaseEvents(
                "startapp_banner_total_showed",
                buildBannerEventName(screenName, true, adTypeStartapp)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            showAlternativeAd(
                adTypeStartapp, bannerAdKey
            )

        }

    }

    @JvmStatic
    fun showStartappInterstitial(
        context: Context, startAppAd: d_2,
        showProgressBar: Boolean, successEvent: String?,
        failEvent: String?, closeActivityIfFail: Boolean?
    ) {
        if (showProgressBar) {
            showProgressDialog(context)
        }
        try {
            // In the object passed to F, callback a calls M, logs the showed event and schedules
            // the 300 ms dismissal. Callback b hides the dialog at once and logs the fail event.
            startAppAd.F(object : b_2 {
                override fun a(ad: a_2) {
                    startAppAd.M()
                    logFirebaseEvents("startapp_intestrial_total_showed", successEvent ?: "")
                    scheduleDialogDismiss()
                }

                override fun b(ad: a_2) {
                    hideProgressDialog()
                    logFirebaseEvents("startapp_intestrial_total_fail", failEvent ?: "")
                }
            })

            // The finish is posted 10 ms after F returns and does not wait for either callback. No
            // fallback network is tried here.
            Handler().postDelayed(
                {
                    if (closeActivityIfFail == true) {
                        finishActivity(context)
                    }
                }, 10
            )
        } catch (e: Exception) {
            hideProgressDialog()
            if (closeActivityIfFail == true) {
                finishActivity(context)
            }
            e.printStackTrace()
        }
    }

    private fun loadStartappInterstitial(
        screenName: String, context: Context,
        startAppAd: d_2,
        showProgressBar: Boolean?
    ) {
        // A null showProgressBar counts as false.
        if (showProgressBar == true) {
            showProgressDialog(context)
        }
        try {
            startAppAd.F(object : b_2 {
                override fun a(ad: a_2) {
                    startAppAd.M()
                    logFirebaseEvents(
                        "startapp_intestrial_total_showed",
                        buildInterstitialEventName(screenName, true, adTypeStartapp)
                    )
                    scheduleDialogDismiss()
                }

                override fun b(ad: a_2) {
                    hideProgressDialog()
                    // If StartApp is the configured fallback, this call only hides the dialog.
                    showAlternativeAd(adTypeStartapp, interstitialAdKey)
                    logFirebaseEvents(
                        "startapp_intestrial_total_fail",
                        buildInterstitialEventName(screenName, false, adTypeStartapp)
                    )
                }

            })
        } catch (e: Exception) {
            hideProgressDialog()
            e.printStackTrace()
        }
    }
    /** StartApp Util Ends  **/


    /** Adapter Methods Ends **/


    /** AdManager Methods Starts **/

    //1. Show Alternative Ad incase original ad fails
    fun showAlternativeAd(
        fromType: String,
        failedAdSubType: String
    ) {

        // Returns without hiding the dialog when there is no appContext.
        val context = appContext ?: return

        // Example: with the fallback set to "AdMob", a failure from "admob" matches here and only
        // hides the dialog. A failure from "facebook" misses every exact branch below and reaches
        // the final else.
        if (fromType.equals(globalAdTypeAlternative, ignoreCase = true)) {
            hideProgressDialog()
        } else if (globalAdTypeAlternative == adTypeAdmob) {
            if (admobInterstitialId != null && admobBannerId != null) {
                if (failedAdSubType.equals(bannerAdKey, ignoreCase = true)) {
                    loadAdmobBanner(
                        globalscreenName,
                        context,
                        globalview,
                        admobBannerId!!
                    )
                } else {
                    loadAdmobInterstitial(
                        globalscreenName,
                        context,
                        globalview,
                        admobInterstitialId!!
                    )
                }
            }
        } else if (globalAdTypeAlternative == adTypeStartapp) {
            if (failedAdSubType.equals(bannerAdKey, ignoreCase = true)) {
                showStartappBanner(globalscreenName, context, globalview)
            } else {
                loadStartappInterstitial(
                    globalscreenName,
                    context,
                    globalstartAppAd,
                    true
                )
            }
        } else if (globalAdTypeAlternative == adTypeFacebook) {
            if (globalAdTypeAlternative.equals(adTypeFacebook, ignoreCase = true)) {
                // The Facebook fallback runs only when some installed package name starts with
                // "com.facebook" in any case. Otherwise nothing runs and the dialog is left to its
                // 6 s timer.
                if (isFacebookAppInstalled(context)) {
                    if (failedAdSubType.equals(bannerAdKey, ignoreCase = true)) {
                        loadFacebookBanner(
                            globalview,
                            globalscreenName,
                            globalfacebookbanner,
                            context
                        )
                    } else {
                        // Passes false for closeActivityIfFail and empty events, so event names
                        // come from globalscreenName. If that name is blank, only the total events
                        // are logged.
                        showFacebookInterstitial(
                            context,
                            globalfacebookIntestrial,
                            true,
                            globalscreenName, "",
                            "",
                            false
                        )
                    }
                }
            }
        } else {
            // Fallback names that match no branch, including case variants such as "AdMob", just
            // hide the dialog.
            hideProgressDialog()
        }
    }

    //2 . Build  events name for firebase
    fun buildBannerEventName(screen_name: String, status: Boolean, ad_type: String): String {
        // Example: ("home", true, "admob") gives prefix "admob_banner_home" and returns
        // "admob_banner_home_admob_banner_home_sucess".
        val prefix = "${ad_type}_banner_$screen_name"
        return if (status) "${prefix}_${prefix}_sucess" else "${prefix}_${prefix}_fail"
    }

    fun buildInterstitialEventName(
        screen_name: String, status: Boolean, ad_type: String
    ): String {
        val prefix = "${ad_type}_intestrial_$screen_name"
        return if (status) "${prefix}_${prefix}_sucess" else "${prefix}_${prefix}_fail"
    }

    fun buildRewardEventName(screen_name: String, status: Boolean, ad_type: String): String {
        // Here the prefix appears once: ("home", false, "admob") gives "admob_reward_home_fail".
        val prefix = "${ad_type}_reward_$screen_name"
        return if (status) "${prefix}_sucess" else "${prefix}_fail"
    }

    fun isFacebookAppInstalled(context: Context): Boolean {
        // Any package under the "com.facebook" prefix counts, not only one specific app.
        return context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .any {
                it.packageName.startsWith(
                    "com.facebook",
                    ignoreCase = true
                )
            }
    }

    fun loadFacebookBanner(
        viewToAdd: ViewGroup, screenname: String, facebookbanner: String, context: Context
    ) {
        // Unlike the AdMob banner, the view is added right away, without clearing the container,
        // before the load result is known.
        val adView = com.facebook.ads.AdView(
            context,
            facebookbanner,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        viewToAdd.addView(adView)
        adView.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDismissed(p0: Ad?) {

            }

            override fun onAdLoaded(p0: Ad?) {
                logFirebaseEvents(
                    "banner_total_showed", buildBannerEventName(screenname, true, adTypeFacebook)
                )
            }

            override fun onAdClicked(p0: Ad?) {

            }

            override fun onInterstitialDisplayed(p0: Ad?) {

            }

            override fun onError(p0: Ad?, p1: AdError?) {
                // The failed view is not removed here. The AdMob and StartApp fallback banners
                // clear the container they draw into before adding themselves.
                showAlternativeAd(adTypeFacebook, bannerAdKey)
                logFirebaseEvents(
                    "banner_total_fail", buildBannerEventName(screenname, false, adTypeFacebook)
                )
            }

            override fun onLoggingImpression(p0: Ad?) {
            }
        })
        adView.loadAd()
    }

    /** AdManager Methods Ends **/
}
