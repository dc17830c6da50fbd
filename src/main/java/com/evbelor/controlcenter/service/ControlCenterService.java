/*
 * Runs as a started service that keeps a thin coloured strip over other apps on one screen edge
 * and, when it is tapped, adds a full-screen panel with quick toggles, brightness and volume bars
 * and eight favourite-app shortcuts. onStartCommand stops the service unless the stored switch is
 * on and overlays are allowed; otherwise it attaches the handle and applies any change extras to
 * it. The panel is inflated once and reused, and each opening refreshes it from system state and
 * preferences. handleAdded and panelShown track what is attached to the WindowManager, so each add
 * and remove happens once.
 */
package com.evbelor.controlcenter.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.broadcast.MainServiceBroadcaste;
import com.evbelor.controlcenter.customwidgets.Custombar;
import com.evbelor.controlcenter.screeens.BackgroundImages;
import com.evbelor.controlcenter.screeens.SettingsScreen;
import com.evbelor.controlcenter.utils.DeviceUtils;
import com.evbelor.controlcenter.utils.LocationHelper;
import com.evbelor.controlcenter.utils.PrefsManager;
import com.evbelor.controlcenter.utils.QuickSettingsHelper;
import com.evbelor.controlcenter.utils.WifiApHelper;

import app.base.core.model.AppItem;

/**
 * Keeps a small handle over other apps on the screen edge chosen in the settings; a tap on it
 * opens the control centre panel. Started by HomeScreen, SettingsScreen (CHANGE_POSITION,
 * CHANGE_SIZE, TEMPERATURE_VIEW, INTENSITY_VIEW) and MainServiceBroadcaste (CHECK_SERVICE).
 */
public class ControlCenterService extends Service
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** Thickness of the handle across the screen edge. */
    static final int HANDLE_THICKNESS_DP = 12;

    /** Backgrounds of the word placeholders (flash, hotspot, location), white text on both. */
    static final int PLACEHOLDER_ON_COLOR = 0xFF1E88E5;
    static final int PLACEHOLDER_OFF_COLOR = 0xFF616161;

    /** Slots in the order getApp1..4, getApp21, getApp22, getApp33, getApp44. */
    private static final int[] FAVOURITE_IDS = {
            R.id.cc_fav_1, R.id.cc_fav_2, R.id.cc_fav_3, R.id.cc_fav_4,
            R.id.cc_fav_5, R.id.cc_fav_6, R.id.cc_fav_7, R.id.cc_fav_8
    };

    /**
     * Package name stored in a favourites slot that holds no app; such a slot shows no icon and
     * ignores taps.
     */
    private static final String NON_APP = "NON_APP";

    private PrefsManager prefs;
    private WindowManager windowManager;
    private QuickSettingsHelper quickSettingsHelper;
    private LocationHelper locationHelper;
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private MainServiceBroadcaste screenReceiver;

    private View handleView;
    /**
     * True while handleView is attached; showHandle and removeHandle check it, so the view is
     * never added twice or removed while detached.
     */
    private boolean handleAdded;

    private View panelView;
    /**
     * True while panelView is attached to the window manager.
     */
    private boolean panelShown;
    // True while the panel is filled from the current settings, so the bars' listeners don't
    // write the values they were just given back to the system.
    private boolean refreshing;

    /**
     * The inner cc_panel view whose background refreshBackground sets; panelView is the
     * full-screen root around it.
     */
    private View panel;
    private ImageView wifiIcon;
    private ImageView bluetoothIcon;
    private ImageView airplaneIcon;
    private ImageView mobileDataIcon;
    private ImageView soundModeIcon;
    private ImageView rotateIcon;
    private TextView flashText;
    private TextView hotspotText;
    private TextView locationText;
    private Custombar brightnessBar;
    private ImageView brightnessIcon;
    private Custombar volumeBar;
    private ImageView volumeIcon;
    /**
     * Parallel arrays indexed like FAVOURITE_IDS: slot i's icon view and the package that
     * refreshFavourites last read for it, which openFavourite launches.
     */
    private final ImageView[] favouriteIcons = new ImageView[FAVOURITE_IDS.length];
    private final String[] favouritePackages = new String[FAVOURITE_IDS.length];

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound: returning null refuses any bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PrefsManager(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        quickSettingsHelper = new QuickSettingsHelper(this);
        locationHelper = new LocationHelper(this);

        // Screen on/off reach only receivers registered at runtime; boot comes through the
        // manifest. Both are system broadcasts, so no export flag is needed.
        screenReceiver = new MainServiceBroadcaste();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service keeps running only while the stored switch is on and overlays can be drawn;
        // otherwise it stops itself, and START_NOT_STICKY keeps the system from recreating it.
        if (!prefs.isKeyStatusControl() || !DeviceUtils.hasOverlayPermission(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // The handle has to be attached before applyExtras, whose updateViewLayout and visibility
        // changes act on handleView.
        showHandle();
        // A sticky restart delivers a null intent: the handle is shown from the stored values.
        if (intent != null) {
            applyExtras(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the handle back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
        // catching it lets the panel, handle and camera still be released.
        try {
            unregisterReceiver(screenReceiver);
        } catch (IllegalArgumentException e) {
        }
        closePanel();
        removeHandle();
        // Frees the camera that flash toggling may have opened.
        quickSettingsHelper.releaseCamera();
        super.onDestroy();
    }

    private void applyExtras(Intent intent) {
        // Position and size both live in the layout params, so either change rebuilds them from
        // the stored values; the view is attached here because onStartCommand called showHandle
        // first.
        if (intent.hasExtra("CHANGE_POSITION") || intent.hasExtra("CHANGE_SIZE")) {
            windowManager.updateViewLayout(handleView, handleParams());
        }
        if (intent.hasExtra("TEMPERATURE_VIEW") || intent.hasExtra("INTENSITY_VIEW")) {
            // Temperature and intensity change only the handle's colour and alpha.
            colourHandle();
        }
        if (intent.hasExtra("CHECK_SERVICE")) {
            // The extra carries the screen state: true shows the handle again; the default true is
            // used only if the value isn't a boolean.
            if (intent.getBooleanExtra("CHECK_SERVICE", true)) {
                handleView.setVisibility(View.VISIBLE);
            } else {
                // Screen off: nothing stays open behind the lock screen.
                closePanel();
                handleView.setVisibility(View.GONE);
            }
        }
    }

    // ---- The handle ----

    private void showHandle() {
        // The view and its tap listener are made once and kept across removing and re-adding.
        if (handleView == null) {
            handleView = new View(this);
            handleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPanel();
                }
            });
        }
        if (!handleAdded) {
            // Colouring before addView makes the handle appear in the stored colour from its first
            // frame.
            colourHandle();
            windowManager.addView(handleView, handleParams());
            handleAdded = true;
        }
    }

    private void removeHandle() {
        if (handleAdded) {
            windowManager.removeView(handleView);
            handleAdded = false;
        }
    }

    /**
     * Same colour and alpha as SettingsScreen's previews: the sampled pixel without its alpha,
     * faded by the intensity.
     */
    private void colourHandle() {
        int pixel = SettingsScreen.sampleColor(this, prefs.getTemperature());
        handleView.setBackgroundColor(Color.rgb(Color.red(pixel), Color.green(pixel),
                Color.blue(pixel)));
        // Example: intensity 30 gives alpha 0.7, and intensity 0 gives a fully opaque handle.
        handleView.setAlpha((100 - prefs.getIntensity()) / 100.0f);
    }

    /**
     * Position 0 is the left edge, 1 the right edge and 2 the bottom; the stored size runs along
     * the edge.
     */
    private WindowManager.LayoutParams handleParams() {
        // Example: a stored size of 100 dp on a 2.0-density screen gives a length of 200 px and a
        // thickness of 24 px.
        int length = DeviceUtils.dpToPx(prefs.getViewSize(), this);
        int thickness = DeviceUtils.dpToPx(HANDLE_THICKNESS_DP, this);
        // Arguments are width then height, so by default the strip is thickness wide and length
        // tall, which fits the left and right edges; case 2 swaps them for the bottom.
        WindowManager.LayoutParams params = overlayParams(thickness, length);
        switch (prefs.getPositionIndex()) {
            case 0:
                params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 2:
                params.width = length;
                params.height = thickness;
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            // Position 1, and any value other than 0 or 2, ends up on the right edge.
            default:
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        return params;
    }

    private WindowManager.LayoutParams overlayParams(int width, int height) {
        int type;
        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O on; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and TRANSLUCENT lets the
        // handle's alpha show what is behind it.
        return new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    // ---- The panel ----

    void openPanel() {
        // WindowManager rejects adding a view that is already attached, so a second tap while the
        // panel shows does nothing.
        if (panelShown) {
            return;
        }
        if (panelView == null) {
            createPanel();
        }
        // Refreshed on every opening, since toggles, volume or preferences may have changed while
        // the panel was closed; it is done before addView so the panel first appears with current
        // values.
        refreshPanel();
        windowManager.addView(panelView, overlayParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        panelShown = true;
    }

    void closePanel() {
        if (panelShown) {
            windowManager.removeView(panelView);
            panelShown = false;
        }
    }

    private void createPanel() {
        // Inflated with a null parent because an overlay has none; its layout params come from
        // overlayParams when it is added.
        panelView = LayoutInflater.from(this).inflate(R.layout.control_center_panel, null);
        panel = panelView.findViewById(R.id.cc_panel);
        wifiIcon = (ImageView) panelView.findViewById(R.id.cc_wifi);
        bluetoothIcon = (ImageView) panelView.findViewById(R.id.cc_bluetooth);
        airplaneIcon = (ImageView) panelView.findViewById(R.id.cc_airplane);
        mobileDataIcon = (ImageView) panelView.findViewById(R.id.cc_mobile_data);
        soundModeIcon = (ImageView) panelView.findViewById(R.id.cc_sound_mode);
        rotateIcon = (ImageView) panelView.findViewById(R.id.cc_rotate);
        flashText = (TextView) panelView.findViewById(R.id.cc_flash);
        hotspotText = (TextView) panelView.findViewById(R.id.cc_hotspot);
        locationText = (TextView) panelView.findViewById(R.id.cc_location);
        brightnessBar = (Custombar) panelView.findViewById(R.id.cc_brightness_bar);
        brightnessIcon = (ImageView) panelView.findViewById(R.id.cc_brightness_icon);
        volumeBar = (Custombar) panelView.findViewById(R.id.cc_volume_bar);
        volumeIcon = (ImageView) panelView.findViewById(R.id.cc_volume_icon);

        // The root covers the screen around the panel: a tap on it closes the panel.
        panelView.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        bluetoothIcon.setOnClickListener(this);
        airplaneIcon.setOnClickListener(this);
        mobileDataIcon.setOnClickListener(this);
        soundModeIcon.setOnClickListener(this);
        rotateIcon.setOnClickListener(this);
        flashText.setOnClickListener(this);
        hotspotText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        // Binds slot i of FAVOURITE_IDS to favouriteIcons[i], the same index that
        // refreshFavourites and openFavourite use.
        for (int i = 0; i < FAVOURITE_IDS.length; i++) {
            favouriteIcons[i] = (ImageView) panelView.findViewById(FAVOURITE_IDS[i]);
            favouriteIcons[i].setOnClickListener(this);
        }

        // 255 is the top of the system screen-brightness setting, so progress maps straight onto
        // it.
        brightnessBar.setMax(255);
        brightnessBar.setOnSeekBarChangeListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Shows the current state of every control, the favourites and the background.
     */
    private void refreshPanel() {
        refreshing = true;
        quickSettingsHelper.updateWifiIcon(wifiIcon);
        quickSettingsHelper.updateBluetoothIcon(bluetoothIcon);
        quickSettingsHelper.updateAirplaneIcon(airplaneIcon, this);
        quickSettingsHelper.updateMobileDataIcon(mobileDataIcon);
        quickSettingsHelper.updateSoundModeIcon(soundModeIcon);
        quickSettingsHelper.updateAutoRotateIcon(rotateIcon);
        // Flash uses the helper's remembered flashOn, while hotspot and location are read fresh;
        // location counts as on only when isGpsEnabled returns 1.
        showPlaceholderState(flashText, quickSettingsHelper.flashOn);
        showPlaceholderState(hotspotText, WifiApHelper.isWifiApOn(this));
        showPlaceholderState(locationText, locationHelper.isGpsEnabled() == 1);
        quickSettingsHelper.updateBrightness(brightnessBar, brightnessIcon);
        quickSettingsHelper.updateVolume(volumeBar, volumeIcon);
        refreshFavourites();
        refreshBackground();
        refreshing = false;
    }

    private void refreshFavourites() {
        // The order must match FAVOURITE_IDS, since slot i's package goes to icon i.
        AppItem[] apps = {
                prefs.getApp1(), prefs.getApp2(), prefs.getApp3(), prefs.getApp4(),
                prefs.getApp21(), prefs.getApp22(), prefs.getApp33(), prefs.getApp44()
        };
        for (int i = 0; i < apps.length; i++) {
            favouritePackages[i] = apps[i].getPackageName();
            // Cleared first so a slot that is now empty or points to an uninstalled app doesn't
            // keep the icon it showed last time.
            favouriteIcons[i].setImageDrawable(null);
            // The package is recorded even for an empty slot, so openFavourite sees NON_APP there
            // and does nothing.
            if (NON_APP.equals(favouritePackages[i])) {
                continue;
            }
            try {
                favouriteIcons[i].setImageDrawable(
                        getPackageManager().getApplicationIcon(favouritePackages[i]));
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled app leaves its slot empty.
            }
        }
    }

    /**
     * Background index 2 is a picture picked in BackgroundImages; otherwise the panel's own.
     */
    private void refreshBackground() {
        // Any index other than 2 falls back to the panel's default drawable.
        if (prefs.getBackgroundIndex() == 2) {
            panel.setBackgroundResource(BackgroundImages.images[prefs.getCustomBackgroundIndex()]);
        } else {
            panel.setBackgroundResource(R.drawable.control_center_panel_bg);
        }
    }

    private void showPlaceholderState(TextView placeholder, boolean on) {
        placeholder.setBackgroundColor(on ? PLACEHOLDER_ON_COLOR : PLACEHOLDER_OFF_COLOR);
    }

    @Override
    public void onClick(View v) {
        // A tap on any view not listed here, the favourites included, goes to openFavourite, which
        // ignores ids outside FAVOURITE_IDS.
        switch (v.getId()) {
            case R.id.cc_root:
                closePanel();
                break;
            case R.id.cc_wifi:
                quickSettingsHelper.toggleWifi(wifiIcon);
                break;
            case R.id.cc_bluetooth:
                quickSettingsHelper.toggleBluetooth(bluetoothIcon);
                break;
            case R.id.cc_airplane:
                quickSettingsHelper.toggleAirplaneMode(this);
                // The icon is redrawn after the toggle because toggleAirplaneMode isn't given it.
                quickSettingsHelper.updateAirplaneIcon(airplaneIcon, this);
                break;
            case R.id.cc_mobile_data:
                quickSettingsHelper.openMobileDataSettings();
                break;
            case R.id.cc_sound_mode:
                quickSettingsHelper.toggleSoundMode(soundModeIcon);
                break;
            case R.id.cc_rotate:
                quickSettingsHelper.toggleAutoRotate(rotateIcon);
                break;
            case R.id.cc_flash:
                // hasFlash is read only after checkFlash, and the camera is opened before the
                // flash is toggled.
                quickSettingsHelper.checkFlash();
                if (quickSettingsHelper.hasFlash()) {
                    quickSettingsHelper.openCamera();
                    // The flash placeholder is no ImageView; the helper doesn't use the view.
                    quickSettingsHelper.toggleFlash(null);
                }
                // Updated even without a flash, so the placeholder shows flashOn as the helper
                // holds it.
                showPlaceholderState(flashText, quickSettingsHelper.flashOn);
                break;
            case R.id.cc_hotspot:
                WifiApHelper.toggleWifiAp(this);
                // The state is read back rather than assumed flipped, so a toggle that didn't take
                // effect still shows correctly.
                showPlaceholderState(hotspotText, WifiApHelper.isWifiApOn(this));
                break;
            case R.id.cc_location:
                // Only opens the system screen; the placeholder catches up the next time the panel
                // opens.
                locationHelper.openLocationSettings();
                break;
            default:
                openFavourite(v.getId());
                break;
        }
    }

    private void openFavourite(int viewId) {
        // Linear search for the tapped slot; an id that matches none of the eight leaves the loop
        // without doing anything.
        for (int i = 0; i < FAVOURITE_IDS.length; i++) {
            if (FAVOURITE_IDS[i] != viewId) {
                continue;
            }
            if (NON_APP.equals(favouritePackages[i])) {
                return;
            }
            Intent launch = getPackageManager().getLaunchIntentForPackage(favouritePackages[i]);
            // getLaunchIntentForPackage gives null for a package with no launcher activity or one
            // no longer installed; the panel then stays open.
            if (launch == null) {
                return;
            }
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
            // Closed after the launch so the started app isn't covered by the panel.
            closePanel();
            return;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Custombar sets its progress itself on touch, so fromUser is false there too.
        if (refreshing) {
            return;
        }
        // Each change goes straight to the helper while the bar moves, not only when it is
        // released.
        switch (seekBar.getId()) {
            case R.id.cc_brightness_bar:
                quickSettingsHelper.setBrightness(progress, brightnessIcon);
                break;
            case R.id.cc_volume_bar:
                quickSettingsHelper.setVolume(progress, volumeIcon);
                break;
        }
    }

    /**
     * Nothing happens when a touch starts or ends; onProgressChanged has already applied each
     * value.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
