/*
 * Splash screen that decides whether the user must be offered an app update before reaching
 * HomeScreen. onCreate stores the application object and hands fetchRemoteConfig a listener that,
 * when invoked, runs checkVersion. checkVersion compares the installed version with the remotely
 * set mandatory and optional versions, then either shows the update dialog or calls proceedToHome.
 * When the user taps the update button, returnedFromStore is set. On the next onResume,
 * isVersionOk re-runs the same comparison and goes home once the app is current.
 */
package com.evbelor.controlcenter.screeens

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.evbelor.ads.library.util.AppUtils.getVersionName as getAppVersion
import com.evbelor.ads.library.util.AppUtils.isValidString as isNotEmpty
import com.evbelor.ads.library.util.AppUtils.log
import com.evbelor.ads.library.util.AppUtils.parseVersion
import com.evbelor.controlcenter.R
import com.evbelor.controlcenter.utils.AdPlacements
import com.evbelor.controlcenter.utils.ControlCentreiosApplication

class SplashActivity : AppCompatActivity() {
    /**
     * Set in onCreate; the later `!!` uses need onCreate to have run first.
     */
    private var application: ControlCentreiosApplication? = null
    /**
     * Stays false until the update button is tapped, so onResume ignores ordinary resumes.
     */
    private var returnedFromStore: Boolean = false
    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread, so the
     * delayed launch runs on the UI thread.
     */
    private val handler = Handler()
    /**
     * Returns true only when the installed version string is present and both parsed remote
     * versions are at or below it. If both remote strings are empty, or the installed version is
     * missing, it returns false, so onResume then leaves the user on the dialog.
     */
    private fun isVersionOk(): Boolean {
        if (!isNotEmpty(application!!.mandatoryVersion) && !isNotEmpty(application!!.optionalVersion)) return false
        if (isNotEmpty(getAppVersion(this@SplashActivity))) {
            val appVersion = parseVersion(getAppVersion(this@SplashActivity))
            val mandatoryVersion = parseVersion(application!!.mandatoryVersion)
            val optionalVersion = parseVersion(application!!.optionalVersion)
            if (mandatoryVersion <= appVersion && optionalVersion <= appVersion) return true
        }
        return false
    }

    /**
     * Ads are initialised and the splash interstitial requested before a fixed 800 ms delay.
     * finish() then drops the splash from the back stack. A splash destroyed before then opens
     * nothing.
     */
    private fun proceedToHome() {
        application?.initAds()
        application?.loadInterstitial(AdPlacements.splashAdLoad)
        handler.postDelayed({
            val intent = Intent(this@SplashActivity, HomeScreen::class.java)
            startActivity(intent)
            finish()
        }, 800)
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches cannot dismiss it. A
     * mandatory update leaves the update button as the only way out. Any exception while building
     * or showing the dialog falls back to proceedToHome.
     */
    private fun showUpdateDialog() {
        try {
            val builder = AlertDialog.Builder(this@SplashActivity)
            builder.setMessage(application!!.updateMessage)
            builder.setTitle(getString(R.string.app_name))
            builder.setCancelable(false)
            builder.setPositiveButton(
                application!!.updateButtonTitle
            ) { dialog: DialogInterface?, which: Int ->
                log(application!!.updateLink)
                returnedFromStore = true
                // A button tap dismisses the current dialog, so a fresh one is shown before the
                // store opens. That way the user finds it again on returning without updating.
                showUpdateDialog()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse(application!!.updateLink)
                startActivity(intent)
            }
            // A mandatory update gets no cancel button.
            if (!application!!.isMandatoryUpdate) builder.setNegativeButton(
                getString(R.string.alert_dialog_cancel)
            ) { dialog: DialogInterface, which: Int ->
                proceedToHome()
                dialog.cancel()
            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            proceedToHome()
        }
    }

    /**
     * If the mandatory version is newer, it wins even when the optional one is also newer. The
     * isMandatoryUpdate flag it sets is what showUpdateDialog reads to decide on a cancel button.
     * A missing installed version, or any exception here, sends the user home.
     */
    fun checkVersion() {
        try {
            if (!isNotEmpty(application!!.mandatoryVersion) && !isNotEmpty(application!!.optionalVersion)) {
                proceedToHome()
                return
            }
            if (isNotEmpty(getAppVersion(this@SplashActivity))) {
                val appVersion = parseVersion(getAppVersion(this@SplashActivity))
                val mandatoryVersion = parseVersion(application!!.mandatoryVersion)
                val optionalVersion = parseVersion(application!!.optionalVersion)
                if (mandatoryVersion > appVersion) {
                    application!!.isMandatoryUpdate = true
                    showUpdateDialog()
                } else if (optionalVersion > appVersion) {
                    application!!.isMandatoryUpdate = false
                    showUpdateDialog()
                } else {
                    proceedToHome()
                }
            } else {
                proceedToHome()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            proceedToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finally change the color
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }
        // Must precede fetchRemoteConfig, because the listener's checkVersion dereferences this
        // field.
        application = applicationContext as ControlCentreiosApplication
        log("got into getApplicationContext")
        val listener: View.OnClickListener = View.OnClickListener {
            checkVersion()
        }
        application!!.fetchRemoteConfig(listener)
    }

    override fun onResume() {
        super.onResume()
        // Only acts after a trip to the store. If the versions still fail the check, nothing
        // happens and the reshown dialog stays up.
        if (returnedFromStore && isVersionOk()) proceedToHome()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
