/*
 * Walks the user through granting overlay and notification-listener access, and closes with
 * `RESULT_OK` once both are granted. `refreshPermissionState` runs at the end of `initViews` and
 * again on every `onResume`, so returning from a system settings screen re-checks both
 * permissions. Buttons for permissions already granted are relabelled and faded. The overlay
 * button opens this package's overlay settings on API 23 and above, and the notification button
 * opens the listener settings in a new task.
 */
package com.evbelor.controlcenter.screeens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evbelor.controlcenter.R
import com.evbelor.controlcenter.utils.AdPlacements
import com.evbelor.controlcenter.utils.ControlCentreiosApplication
import com.evbelor.controlcenter.utils.DeviceUtils

class PermissionsScreen : Activity() {
    private var drawOverlayButton: TextView? = null
    private var notificationButton: TextView? = null
    private var drawOverlayRow: LinearLayout? = null
    private var notificationRow: LinearLayout? = null
    private var homeBack: RelativeLayout? = null
    /**
     * Before API 23 there is no runtime check, so this reports `true`.
     */
    private fun hasOverlayPermission(): Boolean {
        var hasPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = Settings.canDrawOverlays(this)
        }
        return hasPermission
    }

    /**
     * Returns early until views are bound. Both permissions granted ends the screen, while a
     * partial grant only updates the buttons. The overlay row is hidden below API 23, where
     * `hasOverlayPermission` always counts as granted.
     */
    private fun refreshPermissionState() {
        try {
            if (drawOverlayRow == null) return
            // The full check uses `DeviceUtils`, while the per-button overlay check below uses the
            // local `hasOverlayPermission`.
            if (DeviceUtils.hasOverlayPermission(this) && DeviceUtils.hasNotificationAccess(this)) {
                setResult(RESULT_OK)
                finish()
                return
            }
            if (notificationButton != null && DeviceUtils.hasNotificationAccess(this)) markGranted(notificationButton!!)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawOverlayRow!!.visibility = View.VISIBLE
                if (hasOverlayPermission() && drawOverlayButton != null) markGranted(drawOverlayButton!!)
            } else {
                drawOverlayRow!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the text and opacity change; the click listener stays attached.
     */
    private fun markGranted(textView: TextView) {
        textView.text = resources.getString(R.string.done_lable)
        textView.alpha = 0.5f
    }

    private fun initViews() {
        drawOverlayRow = findViewById(R.id.ll_draw_overlay)
        notificationRow = findViewById(R.id.ll_notifiction_service)
        homeBack = findViewById(R.id.rl_home_back)
        drawOverlayButton = findViewById(R.id.btn_draw_overlay)
        notificationButton = findViewById(R.id.btn_notifiction_service)
        drawOverlayButton!!.setOnClickListener(View.OnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Does nothing when the permission is already granted.
                if (!hasOverlayPermission()) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + applicationContext.packageName))
                    // No `onActivityResult` is defined here for 333; the new state is picked up by
                    // `refreshPermissionState` in `onResume`.
                    startActivityForResult(intent, 333)
                }
            }
        })
        notificationButton!!.setOnClickListener(View.OnClickListener {
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        })
        homeBack!!.setOnClickListener(View.OnClickListener { onBackPressed() })
        refreshPermissionState()
        // Bound after the first refresh but before `onCreate` calls `loadAds`, which depends on
        // it.
        adsContainer = findViewById(R.id.adsLayout)
    }

    private var adsContainer: RelativeLayout? = null
    private fun loadAds() {
        if (adsContainer != null) (applicationContext as ControlCentreiosApplication).showBanner(AdPlacements.permissionScreenAds, adsContainer!!, true)
        (applicationContext as ControlCentreiosApplication).showAd(AdPlacements.permissionScreenAds)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        initViews()
        loadAds()
    }

    /**
     * Runs after returning from either settings screen, so grants made there update the buttons or
     * close this screen.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionState()
    }
}
