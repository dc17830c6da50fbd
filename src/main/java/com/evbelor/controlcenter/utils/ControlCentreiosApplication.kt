/*
 * Application class that picks an ad network and its unit ids, keeps them in PrefsManager with
 * AppConfig as fallback, and loads and shows banners, interstitials and rewarded ads through
 * AdManager2. onCreate sets up analytics and preferences first, then initAds passes the resolved
 * type and ids to AdManager2. The getters return a stored preference only when it passes a
 * placeholder check, and otherwise return the AppConfig default. fetchRemoteConfig reads one
 * Firebase Realtime Database node and copies its values into AppConfig, preferences and the update
 * fields here. It calls the caller's listener on data, on cancel, on error, or after a 9000 ms
 * timeout. Every load and show method depends on preferences reporting showAdsStatus as true.
 */
package com.evbelor.controlcenter.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.multidex.MultiDex
import app.ads.core.event.callback.AdEventCallback
import c.c.b.a.c.e_2
import com.evbelor.ads.library.AdManager2
import com.evbelor.ads.library.BaseApplication
import com.evbelor.ads.library.util.AppUtils
import com.evbelor.controlcenter.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.lang.ref.WeakReference

class ControlCentreiosApplication : BaseApplication() {

    /**
     * Null until onCreate assigns it, and every read goes through ?. so earlier calls see null.
     * The getters turn that null into their AppConfig defaults, and the ad methods treat it as ads
     * switched off.
     */
    private var preferences: PrefsManager? = null
    /**
     * Assigned only inside fetchRemoteConfig when the device is online; the three database fields
     * stay null otherwise.
     */
    private var firebaseDatabase: FirebaseDatabase? = null
    private var databaseReference: DatabaseReference? = null
    /**
     * Child named by AppConfig.multiAdsName under the database root; its value listener fills
     * AppConfig, preferences and the update fields.
     */
    private var adsReference: DatabaseReference? = null

    /**
     * lateinit, so calling logEvent before onCreate has assigned it throws instead of logging.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    var isMandatoryUpdate: Boolean = false

    /**
     * Each fetchRemoteConfig resets these three to resource strings and a store link built from
     * packageName, and matching keys under the update node replace them later. They therefore hold
     * defaults until data arrives.
     */
    var updateMessage = ""
    var updateButtonTitle = ""
    var updateLink = ""
    /**
     * Unlike the three fields above, fetchRemoteConfig does not reset these two; they start empty
     * and keep the last value read from the update node.
     */
    var mandatoryVersion = ""
    var optionalVersion = ""

    /**
     * Built when the application object is constructed and handed to AdManager2.configure on each
     * initAds call.
     */
    private val adCallback = AdEventCallback(this)

    override fun attachBaseContext(base: Context) {
        // MultiDex.install runs right after super so classes in secondary dex files can be loaded
        // before other code needs them.
        super.attachBaseContext(base)
        MultiDex.install(this)

    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Analytics is set up first because logEvent relies on firebaseAnalytics being assigned.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        // preferences must exist before initAds runs. Otherwise every getter would fall back to
        // AppConfig and ignore ids stored by an earlier fetch.
        preferences = PrefsManager(applicationContext)
        initAds()

    }


    override fun logEvent(key: String) {

        // Events carry no parameters; only the key is sent.
        val params = Bundle()
        firebaseAnalytics.logEvent(key, params)

    }

    fun loadInterstitial(screenName: String) {
        // Only a stored true enables loading. false, or a null preferences before onCreate, skips
        // it.
        if (preferences?.showAdsStatus == true) {
            val adType =
                getAdType(WeakReference<Context>(this@ControlCentreiosApplication))
            // getAdType returns the stored string unchanged, and == compares it case-sensitively
            // with AdManager2's constants. A value matching none of the three, for example one
            // that differs only in case, loads nothing.
            if (adType == AdManager2.admobType) {
                AdManager2.loadAdmobInterstitial(screenName,WeakReference<Context>(this@ControlCentreiosApplication))
            } else if (adType == AdManager2.facebookType) {
                AdManager2.loadFacebookInterstitial(screenName,
                    WeakReference<Context>(this@ControlCentreiosApplication))
            } else if (adType == AdManager2.startAppType) {
                AdManager2.loadStartAppInterstitial(screenName,WeakReference<Context>(this@ControlCentreiosApplication))
            }
        }
    }

    /**
     * Loads a rewarded ad only when ads are on and the resolved type is AdManager2.admobType. In
     * every other case this method invokes none of the three callbacks.
     */
    fun loadReward(
        screenName: String,
        activityRefrence: WeakReference<Activity>,
        sucessBlock: () -> Unit,
        loadingCallback: (Boolean) -> Unit,
        noAdCallback: () -> Unit
    ) {

        if (preferences?.showAdsStatus == true) {
            val adType = getAdType(WeakReference<Context>(this@ControlCentreiosApplication))
            if (adType == AdManager2.admobType) {
                // The callbacks go to AdManager2 unchanged; the final argument is false here,
                // where loadAdWithCallbacks passes true.
                AdManager2.loadAdmobReward(
                    screenName,
                    activityRefrence,
                    sucessBlock,
                    loadingCallback,
                    noAdCallback,
                    false
                )
            }
        }
    }


    // Each getter below returns the stored value when usable, otherwise the bundled default
    fun getAdType(activityWeakReference: WeakReference<Context>): String {
        // All six getters share this shape. A value is used only if it is non-null, not blank
        // after trimming characters up to a space, not equal ignoring case to its placeholder key,
        // and not the text null. For example, "  " trims to empty and "NULL" matches null, so both
        // return AppConfig.adTypeAdmob. A null preferences also gives null here, and so the
        // default.
        var stored: String?
        try {
            stored = preferences?.adType
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "ADTYPE",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.adType = stored
                stored
            } else {
                AppConfig.adTypeAdmob
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

        // Any exception from the preference access is printed and ends in the same default as the
        // else branch.
        return AppConfig.adTypeAdmob
    }

    fun getAlternativeAdType(activityWeakReference: WeakReference<Context>): String {

        var stored: String?
        try {
            // Same check with AD_TYPE_ALTERNATIVE as the placeholder. The fallback is
            // AppConfig.adTypeFacebook, not the Admob type used by getAdType.
            stored = preferences?.adTypeAlternative
            if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "AD_TYPE_ALTERNATIVE",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.adTypeAlternative = stored
                return stored
            } else {
                return AppConfig.adTypeFacebook
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }


        return AppConfig.adTypeFacebook
    }


    fun getAdmobInterstitialId(activityWeakReference: WeakReference<Context>): String {
        var stored: String?
        try {
            // INTESTRIAL is the placeholder here and in getFacebookInterstitialId, so both getters
            // reject the same literal.
            stored = preferences?.interstitial
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "INTESTRIAL",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {

                preferences?.interstitial = stored
                stored
            } else {
                AppConfig.admobInterstitialId
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }

        return AppConfig.admobInterstitialId
    }

    fun getAdmobBannerId(activityWeakReference: WeakReference<Context>): String {
        var stored: String?
        try {
            // BANNER is the placeholder here and in getFacebookBannerId, so a stored BANNER in
            // either preference yields its AppConfig default.
            stored = preferences?.banner
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "BANNER",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.banner = (stored)
                stored
            } else {
                AppConfig.admobBannerId
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }


        return AppConfig.admobBannerId
    }

    fun getAdmobRewardId(activityWeakReference: WeakReference<Context>): String {
        var stored: String?
        try {
            // fetchRemoteConfig never writes admobReward, so this returns a value stored by other
            // code or AppConfig.admobRewardId.
            stored = preferences?.admobReward
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "REWARD",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.admobReward = (stored)
                stored
            } else {
                AppConfig.admobRewardId
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return AppConfig.admobRewardId
    }

    fun getFacebookBannerId(activityWeakReference: WeakReference<Context>): String {
        var stored: String?
        try {
            // fetchRemoteConfig fills this preference from the Facebook group's BannerId and sets
            // AppConfig.fbBannerId to the same text, so both sources agree after a fetch.
            stored = preferences?.fbBanner
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "BANNER",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.fbBanner = (stored)
                stored
            } else {
                AppConfig.fbBannerId
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }


        return AppConfig.fbBannerId
    }

    fun getFacebookInterstitialId(activityWeakReference: WeakReference<Context>): String {
        var stored: String?
        try {
            stored = preferences?.fbInterstitial
            return if (stored != null && stored.trim { it <= ' ' }.isNotEmpty() && !stored.equals(
                    "INTESTRIAL",
                    ignoreCase = true
                ) && !stored.equals("null", ignoreCase = true)
            ) {
                preferences?.fbInterstitial = (stored)
                stored
            } else {
                AppConfig.fbInterstitialId
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }


        return AppConfig.fbInterstitialId
    }

    fun fetchRemoteConfig(listener: View.OnClickListener?) {
        try {
            // Defaults are restored before any network work. A failed or offline fetch therefore
            // leaves resource text and the store link, not values from an earlier fetch.
            updateMessage = getString(R.string.update_message)
            updateButtonTitle = getString(R.string.update)
            updateLink = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en"
            // Cleared so the timer below can tell whether this fetch, not an earlier one, has
            // finished.
            fetchComplete = false

            if (AppUtils.isNetworkConnected(this)) {

                // Only reached when online; the offline branch below calls the listener at once
                // and posts no timer.
                firebaseDatabase = FirebaseDatabase.getInstance()
                databaseReference = firebaseDatabase!!.reference
                adsReference = databaseReference!!.child(AppConfig.multiAdsName)
                // Report a connection problem if no answer has arrived in time; a later answer is
                // still read but no longer calls the listener.
                var timedOut = false
                // Handler() binds to the calling thread's Looper, so fetchRemoteConfig must be
                // called on a thread that has one, usually the main thread. Example: if data
                // arrives after 3000 ms, fetchComplete is already true at 9000 ms and the timer
                // does nothing. If no data has arrived by 9000 ms, the toast shows and the
                // listener runs.
                Handler().postDelayed({
                    if (!fetchComplete) {
                        timedOut = true
                        listener?.let { showInternetError(it) }
                    }
                }, 9000)

                adsReference!!.b(object : ValueEventListener {

                    override fun onCancelled(databaseError: DatabaseError) {

                        // A cancelled read counts as finished. fetchComplete is set, so a timer
                        // that has not fired stays silent, and the listener runs unless the timer
                        // already ran it.
                        finishFetch(if (timedOut) null else listener)
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // Marked complete as soon as data arrives, before any entry is read.
                        fetchComplete = true
                        for (child in dataSnapshot.children) {


                            // Children for which g() is true are read as groups of nested entries
                            // (Admob, StartApp, Facebook, update). The rest are read as single
                            // values through e() in the else branch.
                            if (child.g()) {
                                // Admob and StartApp are exclusive through else if. Facebook and
                                // update are tested by separate ifs, so every grouped child is
                                // checked against each of those names.
                                if (AppUtils.isEntryMatching(child, "Admob")) {
                                    if (child.g()) {
                                        for (admobVal in child.children) {
                                            try {
                                                // Each key has its own try, so an exception from one
                                                // entry is printed and the loop goes on with the
                                                // next key and entry.
                                                if (AppUtils.isEntryMatching(admobVal, "Intestrial")) {
                                                    // The id goes to AppConfig for the running process
                                                    // and to preferences, where getAdmobInterstitialId
                                                    // reads it.
                                                    AppConfig.admobInterstitialId =
                                                        admobVal.e().toString()
                                                    preferences?.interstitial =
                                                        (admobVal.e().toString())
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isEntryMatching(admobVal, "Banner1")) {
                                                    AppConfig.admobBannerId =
                                                        admobVal.e().toString()
                                                    preferences?.banner =
                                                        (admobVal.e().toString())
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                // The app id is stored through setAppId; no getter
                                                // in this class reads it back.
                                                if (AppUtils.isEntryMatching(admobVal, "AppId")) {
                                                    AppConfig.admobAppId =
                                                        admobVal.e().toString()
                                                    preferences?.setAppId(
                                                        (admobVal.e().toString()))
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                } else if (AppUtils.isEntryMatching(child, "StartApp")) {
                                    if (child.g()) {
                                        for (startVal in child.children) {


                                            try {
                                                // Only AppId is read from the StartApp group; any
                                                // other key under it is ignored.
                                                if (AppUtils.isEntryMatching(startVal, "AppId")) {
                                                    AppConfig.startAppId =
                                                        startVal.e().toString()
                                                    preferences?.setStartAppId(
                                                        (startVal.e().toString()))

                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }
                                // The writes in this group use preferences!!, which assumes
                                // onCreate has run. A null there throws inside the per-key try, so
                                // only that key is skipped.
                                if (AppUtils.isEntryMatching(child, "Facebook")) {
                                    if (child.g()) {
                                        for (appIdv in child.children) {


                                            try {
                                                if (AppUtils.isEntryMatching(appIdv, "IntestrialId")) {
                                                    AppConfig.fbInterstitialId =
                                                        appIdv.e().toString()
                                                    preferences!!.fbInterstitial =
                                                        (appIdv.e().toString())
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isEntryMatching(appIdv, "BannerId")) {
                                                    AppConfig.fbBannerId = appIdv.e().toString()
                                                    preferences!!.fbBanner =
                                                        (appIdv.e().toString())
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }


                                        }
                                    }
                                }
                                // The update group is matched by key, ignoring case, after
                                // isValidEntry rather than isEntryMatching. Its values go only to
                                // fields of this object, not to preferences.
                                if (AppUtils.isValidEntry(child)) {
                                    if (child.key.equals("update", ignoreCase = true)) {
                                        for (version in child.children) {

                                            try {
                                                if (AppUtils.isValidEntry(version)) {
                                                    // Keys are compared ignoring case, so MESSAGE also
                                                    // sets updateMessage. The other keys must match
                                                    // buttontitile and navigationlink letter for letter
                                                    // apart from case.
                                                    if (version.key
                                                            .equals("mandatoryVersion", true)
                                                    ) {
                                                        mandatoryVersion =
                                                            version.e().toString()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isValidEntry(version)) {
                                                    if (version.key
                                                            .equals("optionalVersion", true)
                                                    ) {
                                                        optionalVersion =
                                                            version.e().toString()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isValidEntry(version)) {
                                                    if (version.key
                                                            .equals("message", true)
                                                    ) {
                                                        updateMessage = version.e().toString()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isValidEntry(version)) {
                                                    if (version.key
                                                            .equals("buttontitile", true)
                                                    ) {
                                                        updateButtonTitle =
                                                            version.e().toString()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            try {
                                                if (AppUtils.isValidEntry(version)) {
                                                    if (version.key
                                                            .equals("navigationlink", true)
                                                    ) {
                                                        updateLink = version.e().toString()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }

                                    }
                                }
                            } else {

                                // Single values: the two mediation types and serviceAd go only to
                                // preferences. getAdType and getAlternativeAdType see them on
                                // their next call, while AdManager2 keeps what initAds last
                                // configured.
                                if (AppUtils.isEntryMatching(child, "MediationType")) {
                                    preferences?.adType = (child.e().toString())
                                } else if (AppUtils.isEntryMatching(child, "AlternativeMediationType")) {
                                    preferences?.adTypeAlternative = (child.e().toString())
                                } else if (AppUtils.isEntryMatching(child, "serviceAd")) {
                                    preferences?.setServiceAd(child.e().toString())
                                } else if (AppUtils.isEntryMatching(child, "ShowAdsStatus")) {
                                    // Only the exact text T enables ads; t, true or Y all give
                                    // false. The result updates both AppConfig.showAdsDefault and
                                    // the stored flag that every load and show method checks.
                                    AppConfig.showAdsDefault = child.e().toString() == "T"
                                    preferences?.showAdsStatus = (AppConfig.showAdsDefault)
                                }
                            }

                        }
                        // Runs after every child has been read, so the listener sees the updated
                        // fields. After a timeout, only fetchComplete changes here.
                        finishFetch(if (timedOut) null else listener)
                    }
                })

            } else {
                AppUtils.log("got into getFirebasedata no internet")
                // The listener receives a null view. Without a listener the thrown exception is
                // caught below, printed, and followed by finishFetch(null), so fetchComplete still
                // becomes true.
                if (listener != null)
                    listener.onClick(null)
                else
                    throw NullPointerException()
            }
        } catch (e: Exception) {
            // Reached by exceptions from getString, the database setup or the offline branch.
            // finishFetch marks the fetch done, so an already posted timer stays silent, and the
            // caller still gets its callback.
            e.printStackTrace()
            finishFetch(listener)
        }

    }

    /**
     * A failing toast is printed and does not stop the listener from being called.
     */
    private fun showInternetError(listener: View.OnClickListener?) {
        try {
            Toast.makeText(
                this@ControlCentreiosApplication,
                getString(R.string.internet_error_firebase),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        listener?.onClick(null)
    }

    /**
     * Common end for the cancel, data and exception paths. The flag is set before the listener
     * runs so the 9000 ms timer treats the fetch as done.
     */
    private fun finishFetch(listener: View.OnClickListener?) {
        fetchComplete = true

        listener?.onClick(null)
    }

    /**
     * Values are read from preferences when usable, else from AppConfig. Ids fetched
     * later are not passed on by fetchRemoteConfig, so they reach AdManager2 and the StartApp SDK
     * only at the next initAds call.
     */
    fun initAds() {
        // Takes AppConfig.startAppId directly, not a stored preference. Every argument to
        // configure below comes through a getter that prefers preferences.
        e_2.b(this, AppConfig.startAppId, false)
        // Each getter supplies its own AppConfig default when nothing usable is stored, so
        // configure gets a value for every slot even before any fetch has run.
        AdManager2.configure(
            getAdType(
                WeakReference<Context>(this@ControlCentreiosApplication)
            ), getAlternativeAdType(
                WeakReference<Context>(this@ControlCentreiosApplication)
            ),
            adCallback,
            getAdmobInterstitialId(WeakReference<Context>(this@ControlCentreiosApplication)),
            getAdmobBannerId(WeakReference<Context>(this@ControlCentreiosApplication)),
            getFacebookInterstitialId(WeakReference<Context>(this@ControlCentreiosApplication)),
            getFacebookBannerId(WeakReference<Context>(this@ControlCentreiosApplication)),
            getAdmobRewardId(WeakReference<Context>(this@ControlCentreiosApplication))
        )

    }

    /**
     * Cleared at the start of each fetchRemoteConfig and set by onDataChange and finishFetch; the
     * 9000 ms timer in fetchRemoteConfig reads it to decide whether to show the connection error.
     */
    private var fetchComplete = false
    /**
     * Banner counterpart of loadInterstitial, with the same showAdsStatus gate and type dispatch;
     * adsLayout and paddingView go to AdManager2 unchanged.
     */
    fun showBanner(screenName: String, adsLayout: ViewGroup, paddingView: Boolean?) {
        if (preferences?.showAdsStatus == true) {
            val adType =
                getAdType(WeakReference<Context>(this@ControlCentreiosApplication))
            if (adType == AdManager2.admobType) {
                AdManager2.loadAdmobBanner(screenName,WeakReference<Context>(this@ControlCentreiosApplication),adsLayout,paddingView)
            } else if (adType == AdManager2.facebookType) {
                AdManager2.loadFacebookBanner(screenName,WeakReference<Context>(this@ControlCentreiosApplication),adsLayout,paddingView)
            } else if (adType == AdManager2.startAppType) {
                AdManager2.loadStartAppBanner(screenName,WeakReference<Context>(this@ControlCentreiosApplication),adsLayout,paddingView)
            }
        }
    }

    /**
     * Shows whichever interstitial is ready, in the fixed order Admob, Facebook, StartApp,
     * regardless of getAdType. If none is ready, nothing is shown on this call and
     * loadInterstitial starts a load for a later one.
     */
    fun showAd(screenName: String) {
        if (preferences?.showAdsStatus == true) {
            if (AdManager2.isAdmobInterstitialLoaded()) {
                AdManager2.showAdmobInterstitial(screenName)
            } else if (AdManager2.isFacebookInterstitialLoaded()) {
                AdManager2.showFacebookInterstitial(screenName)
            } else if (AdManager2.startAppInterstitialReady) {
                AdManager2.showStartAppInterstitial(
                    screenName,
                    WeakReference(this@ControlCentreiosApplication)
                )
            } else {
                loadInterstitial(screenName)
            }
        }
    }

    /**
     * With ads on, a loaded reward is shown with only loadingCallback passed, so sucessBlock and
     * noAdCallback are not forwarded on that path. Otherwise a load starts with the final flag
     * true.
     */
    fun loadAdWithCallbacks(
        screenName: String,
        activityRefrence: WeakReference<Activity>,
        sucessBlock: () -> Unit,
        loadingCallback: (Boolean) -> Unit,
        noAdCallback: () -> Unit
    ) {
        if(preferences?.showAdsStatus == true) {

            if (AdManager2.isAdmobRewardLoaded()) {
                AdManager2.showAdmobReward(screenName,loadingCallback)
            } else {
                AdManager2.loadAdmobReward(screenName,activityRefrence,sucessBlock,loadingCallback,noAdCallback,true)
            }

        }else{
            // With ads off, loadingCallback(false) runs first and sucessBlock follows, so the
            // caller continues on its success path without any ad.
            loadingCallback(false)
            sucessBlock()
        }
    }

}
