package com.evbelor.controlcenter.screeens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evbelor.controlcenter.R
import com.evbelor.controlcenter.service.ControlCenterService
import com.evbelor.controlcenter.service.PowerService
import com.evbelor.controlcenter.utils.AdPlacements
import com.evbelor.controlcenter.utils.ControlCentreiosApplication
import com.evbelor.controlcenter.utils.DeviceUtils
import com.evbelor.controlcenter.utils.PermissionDialogActivity
import com.evbelor.controlcenter.utils.PrefsManager
import java.lang.ref.WeakReference

class HomeScreen : AppCompatActivity(), View.OnClickListener {
    private var application: ControlCentreiosApplication? = null
    private var settings: PrefsManager? = null
    private var controlSwitch: Switch? = null
    private var settingsEntry: TextView? = null
    private var favouritesEntry: TextView? = null
    private var backgroundsEntry: TextView? = null
    private var permissionsEntry: TextView? = null
    private var loadingView: ProgressBar? = null

    /**
     * Both checks are needed before the service starts; the accessibility service is checked
     * separately in onControlSwitched.
     */
    private fun hasPermissions(): Boolean {
        return DeviceUtils.hasOverlayPermission(this) && DeviceUtils.hasNotificationAccess(this)
    }

    private fun startControlService() {
        startService(Intent(this, ControlCenterService::class.java))
    }

    private fun stopControlService() {
        stopService(Intent(this, ControlCenterService::class.java))
    }

    /**
     * The stored state is written first, so the boot receiver and the next opening see it even
     * when the permissions are still missing. Without both permissions the service starts only
     * once PermissionsScreen reports RESULT_OK (see onActivityResult).
     */
    private fun onControlSwitched(isChecked: Boolean) {
        if (isChecked) {
            // This must come before startControlService: onStartCommand stops the service while
            // the stored switch is off.
            settings!!.setKeyStatusControl(true)
            if (hasPermissions()) {
                startControlService()
            } else {
                startActivityForResult(Intent(this, PermissionsScreen::class.java), PERMISSIONS_REQUEST)
            }
            // A null instance means the accessibility service is not connected, so the user is
            // asked to turn it on.
            if (PowerService.instance == null) {
                val intent = Intent(this, PermissionDialogActivity::class.java)
                intent.putExtra("PERMISSION_TYPE", 2)
                startActivity(intent)
            }
        } else {
            settings!!.setKeyStatusControl(false)
            stopControlService()
        }
    }

    /**
     * The switch is checked from the stored state before its listener is set, so opening the
     * screen does not run the switch logic.
     */
    private fun initViews() {
        settings = PrefsManager(this)
        controlSwitch = findViewById(R.id.sw_control)
        settingsEntry = findViewById(R.id.tv_settings)
        favouritesEntry = findViewById(R.id.tv_favourites)
        backgroundsEntry = findViewById(R.id.tv_backgrounds)
        permissionsEntry = findViewById(R.id.tv_permissions)
        loadingView = findViewById(R.id.pb_loading)
        controlSwitch!!.isChecked = settings!!.isKeyStatusControl()
        controlSwitch!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onControlSwitched(isChecked)
        })
        settingsEntry!!.setOnClickListener(this)
        favouritesEntry!!.setOnClickListener(this)
        backgroundsEntry!!.setOnClickListener(this)
        permissionsEntry!!.setOnClickListener(this)
    }

    private fun openBackgrounds() {
        startActivity(Intent(this, BackgroundImages::class.java))
    }

    private fun showLoading(isLoading: Boolean) {
        // Guards a call that arrives before initViews has found the view.
        if (loadingView == null) return
        loadingView!!.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The preload keeps the show's success callback: a reward preloaded here reports its close to
     * the listener of this load, not to the later loadAdWithCallbacks call. Its loading and no-ad
     * callbacks do nothing, since nothing was asked of the user yet.
     */
    private fun preloadReward() {
        application!!.loadReward(
            AdPlacements.homeRewardAdLoad,
            WeakReference<Activity>(this),
            ::openBackgrounds,
            {},
            {}
        )
    }

    /**
     * With ads off, loadAdWithCallbacks runs the success callback at once, so the screen opens
     * straight away.
     */
    private fun showRewardThenBackgrounds() {
        // openBackgrounds is passed as both the first and the last callback, so the screen opens
        // whichever of them runs; showLoading receives the loading state.
        application!!.loadAdWithCallbacks(
            AdPlacements.homeRewardAdShow,
            WeakReference<Activity>(this),
            ::openBackgrounds,
            ::showLoading,
            ::openBackgrounds
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_settings -> startActivity(Intent(this, SettingsScreen::class.java))
            R.id.tv_favourites -> startActivity(Intent(this, AddFavrateAppsActivity::class.java))
            R.id.tv_backgrounds -> showRewardThenBackgrounds()
            R.id.tv_permissions -> startActivity(Intent(this, PermissionsScreen::class.java))
            else -> {
            }
        }
    }

    /**
     * Only the permissions request is handled: once both permissions are granted the service
     * the switch asked for is started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or refused permissions screen leaves the stored switch on with no service
        // running; the next onCreate starts it once both permissions are present.
        if (requestCode == PERMISSIONS_REQUEST && resultCode == RESULT_OK) {
            startControlService()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Throws ClassCastException unless the application class is ControlCentreiosApplication.
        application = applicationContext as ControlCentreiosApplication
        initViews()
        // The switch stored on with both permissions granted means the service should be running.
        if (settings!!.isKeyStatusControl() && hasPermissions()) startControlService()
        // The reward is loaded before any tap; see preloadReward for which of its callbacks apply.
        preloadReward()
    }

    companion object {
        /**
         * This is only matched in onActivityResult; it must differ from any other request code
         * this activity uses.
         */
        private const val PERMISSIONS_REQUEST = 101
    }
}
