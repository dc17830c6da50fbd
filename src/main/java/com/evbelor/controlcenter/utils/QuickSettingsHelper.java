/*
 * Gives a control-center UI one object that reads device state (wifi, Bluetooth, ringer, rotation,
 * brightness, airplane mode, mobile data) from system services and settings, changes it, and sets
 * the matching ImageView drawable. The constructor fetches the wifi, Bluetooth and audio handles
 * and caches the ring stream's maximum, which the volume icon thresholds depend on. Each public
 * toggle reads the current state through a private query, writes the opposite value, then shows
 * the icon for the new state; the update methods only read and set icons. The torch needs
 * openCamera before toggleFlash and releaseCamera afterward, with the on/off flags carrying state
 * between those calls. Airplane mode is written to settings on old API levels, sent through su
 * commands on rooted devices, and otherwise left to the system settings screen.
 */
package com.evbelor.controlcenter.utils;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.customwidgets.Custombar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Reads and toggles quick settings (wifi, bluetooth, flash, sound, rotation,
 * brightness, airplane mode) and updates their icons.
 */
public class QuickSettingsHelper {

	private Context context;
	/**
	 * Stays null until openCamera succeeds; the flash methods return early while it or
	 * cameraParams is null.
	 */
	private Camera camera;

	Camera.Parameters cameraParams;

	public boolean flashOn;
	/**
	 * Static, so it is shared by every instance, while flashOn belongs to this one; both are set
	 * and cleared together.
	 */
	public static boolean torchActive = false;
	// Bluetooth
	private BluetoothAdapter bluetoothAdapter;
	// Wifi manager
	private WifiManager wifiManager;
	// AudioManager
	private AudioManager audioManager = null;
	/**
	 * Ring stream maximum, read once in the constructor; setVolumeIcon and updateVolume scale
	 * against it.
	 */
	private int maxVolume;

	/**
	 * Initialize all objects.
	 */
	public QuickSettingsHelper(Context context){
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		try {
			BluetoothManager bluetoothManager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			// The default adapter can be null on hardware without Bluetooth; isBluetoothEnabled
			// turns the resulting exception into false.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) {
			Toast.makeText(context, "No Bluetooth!", Toast.LENGTH_SHORT).show();
		}


		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Settings.System.getInt(
				context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
				0);

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING);
	}

	/**
	 * Opens the system data usage settings screen.
	 */
	private void openDataUsageSettings() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName("com.android.settings",
				"com.android.settings.Settings$DataUsageSummaryActivity"));
		context.startActivity(intent);
	}

	/**
	 * Maps a brightness value to four icon levels at 60, 130 and 190; for example 128 is above 60
	 * and at most 130, so it gets level 2.
	 */
	private void setBrightnessIcon(ImageView imgusage, int brightvalue) {
		if (brightvalue <= 60) {
			imgusage.setImageResource(R.drawable.brightness_lv1);
		} else if (brightvalue <= 130) {
			imgusage.setImageResource(R.drawable.brightness_lv2);
		} else if (brightvalue <= 190) {
			imgusage.setImageResource(R.drawable.brightness_lv3);
		} else {
			imgusage.setImageResource(R.drawable.brightness_lv4);
		}
	}

	/**
	 * Integer division sets the cut points; with maxVolume 7 they are 1, 3 and 5, so volume 1
	 * shows level 1, 2–3 level 2, 4–5 level 3 and 6–7 level 4, while 0 always shows the muted
	 * icon.
	 */
	private void setVolumeIcon(ImageView imgusage, int volume) {
		if (volume == 0) {
			imgusage.setImageResource(R.drawable.ic_d_volumn_lv0);
		} else if (volume <= (maxVolume / 4)) {
			imgusage.setImageResource(R.drawable.ic_volumn_lv1);
		} else if (volume <= (maxVolume / 2)) {
			imgusage.setImageResource(R.drawable.ic__pvolumn_lv2);
		} else if (volume <= (maxVolume * 3 / 4)) {
			imgusage.setImageResource(R.drawable.ic_k_volumn_lv3);
		} else {
			imgusage.setImageResource(R.drawable.ic__l_volumn_lv4);
		}
	}

	private void turnFlashOff(ImageView imgButton) {
		if (flashOn) {
			if (camera == null || cameraParams == null) {
				return;
			}
			// Parameters are fetched fresh each time, so only the flash mode changes and the rest
			// of the camera's current setup is kept.
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			// Stopping the preview after setting FLASH_MODE_OFF ends the torch; turnFlashOn starts
			// the preview to light it.
			camera.stopPreview();
			flashOn = false;
			torchActive = false;
		}
	}

	private void disableAutoRotate() {
		Settings.System.putInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	private void turnFlashOn(ImageView imgButton) {
		if (!flashOn) {
			if (camera == null || cameraParams == null) {
				return;
			}
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
			camera.startPreview();
			flashOn = true;
			torchActive = true;
		}
	}

	private void enableAutoRotate() {
		Settings.System.putInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 1);
	}

	/**
	 * True only when the command ran and exited with 0, as "which" does when it finds the file.
	 */
	private static boolean execCommand(String command) {
		try {
			// waitFor blocks the caller until the process exits; an exec failure, such as a
			// missing binary, lands in the catch and gives false.
			return Runtime.getRuntime().exec(command).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	private Boolean isBluetoothEnabled() {
		try {
			return bluetoothAdapter.isEnabled();
		} catch (Exception e) {
			return false;
		}
	}

	private Boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	private void runSuCommand(Context context, String command, String cmdparam) {
		String suCMD = "su";
		// Tries "su" on the PATH, then /system/xbin/su, then /system/bin/su, and stops at the first
		// that launches; only when none does is the airplane mode settings screen opened.
		for (int i = 0; i < 3; ++i) {
			if (i == 1) {
				suCMD = "/system/xbin/su";
			} else if (i == 2) {
				suCMD = "/system/bin/su";
			}
			try {
				// Returns as soon as exec launches the process, without waiting for its exit code,
				// so a command that runs but fails still counts as success here.
				Runtime.getRuntime().exec(new String[] { suCMD, command, cmdparam });
				return;
			} catch (IOException e) {
				Log.e("ContentValues", "su command has failed due to: "
						+ e.fillInStackTrace());
				// "su" command has not been found or has failed..." Showing
				// settings screen...
				if (i == 2) {
					Intent i1 = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i1);
				}
			}
		}
	}

	private boolean isAirplaneModeOn(Context context) {
		boolean on = false;
		// Above API 16 the flag is read from Settings.Global, otherwise from Settings.System; a
		// missing value reads as 0, meaning off.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			on = Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		} else {
			on = Settings.System.getInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		}
		return on;
	}

	/**
	 * Returns true on a test-keys build tag, a present Superuser.apk, or a "which su" that finds
	 * su.
	 */
	public static boolean isDeviceRooted() {
		// get from build info
		String buildTags = android.os.Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) {
			return true;
		}
		// check if /system/app/Superuser.apk is present
		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) {
				return true;
			}
		} catch (Exception e1) {
			// ignore
		}

		// try executing commands
		return execCommand("/system/xbin/which su")
				|| execCommand("/system/bin/which su")
				|| execCommand("which su");
	}

	private boolean isMobileDataEnabled() {
		ConnectivityManager conManager;
		boolean mobileDataEnabled;
		conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobileDataEnabled = false; // Assume disabled
		try {
			// Reflection on the runtime class of the service; any failure, including a missing
			// method or a null result, is logged and leaves the answer false.
			Class<?> cmClass = Class
					.forName(conManager.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(conManager);
		} catch (Exception e) {
			Log.e("Binhnv", "BUG: " + e.getMessage());
		}
		return mobileDataEnabled;
	}

	private Boolean isAutoRotateOn() {
		return (Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
	}

	public void updateBluetoothIcon(ImageView imgButton) {
		if (isBluetoothEnabled()) {
			imgButton.setImageResource(R.drawable.bluetooth_on);
		} else {
			imgButton.setImageResource(R.drawable.bluetooth_off);
		}
	}

	public void setVolume(int volume, ImageView imgusage) {
		// FLAG_ALLOW_RINGER_MODES lets this volume change also switch the ringer mode, for example
		// at 0.
		audioManager.setStreamVolume(AudioManager.STREAM_RING, volume,
				AudioManager.FLAG_ALLOW_RINGER_MODES);
		setVolumeIcon(imgusage, volume);
	}

	public void setWifiEnabled(Boolean b) {
		wifiManager.setWifiEnabled(b);
	}

	public void toggleSoundMode(ImageView imgusage) {
		// Silent goes to normal, while vibrate and normal both go to silent; the icon set is the
		// one for the mode being entered.
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			imgusage.setImageResource(R.drawable.ic_n_nightmode_off);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			imgusage.setImageResource(R.drawable.ic_p_nightmode_on);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			imgusage.setImageResource(R.drawable.ic_p_nightmode_on);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		}
	}

	public void setScreenTimeout(int time) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, time);
	}

	/**
	 * Setting camera back to null lets a later openCamera open it again. The torch goes off with
	 * the camera.
	 */
	public void releaseCamera() {
		// Clearing the flags here keeps toggleFlash from trying to turn off a torch on a camera
		// that no longer exists.
		try {
			if (camera != null) {
				camera.release();
				camera = null;
				flashOn = false;
				torchActive = false;
			}
		} catch (Exception e) {
		}
	}

	public void toggleWifi(ImageView imgusage) {
		if (isWifiEnabled()) {
			setWifiEnabled(false);
			imgusage.setImageResource(R.drawable.ic_wifi_off);
		} else {
			setWifiEnabled(true);
			imgusage.setImageResource(R.drawable.ic_wifi_on);
		}
	}

	public void disableBluetooth() {
		// Throws if the adapter is null, since this call has no catch.
		bluetoothAdapter.disable();
	}

	public void enableBluetooth(ImageView imgusage) {
		try {
			// If enable throws, the catch shows a toast and reverts the icon to off.
			bluetoothAdapter.enable();
			imgusage.setImageResource(R.drawable.bluetooth_on);
		} catch (Exception e) {
			Toast.makeText(context, "Enable Bluetooth Fail, Try again!",
					Toast.LENGTH_SHORT).show();
			imgusage.setImageResource(R.drawable.bluetooth_off);
		}
	}

	public void toggleAutoRotate(ImageView imgusage) {
		try {
			if (isAutoRotateOn()) {
				disableAutoRotate();
				imgusage.setImageResource(R.drawable.ic_o_orientation_off);
			} else {
				enableAutoRotate();
				imgusage.setImageResource(R.drawable.ic_o_orientation_on);
			}
		} catch (Exception e) {
			// Writing ACCELEROMETER_ROTATION can throw, for example without permission to change
			// system settings; the icon then stays as it was.
			AppConfig.showToast(context, "Setting Fail, Try Again!");
		}
	}

	public void toggleBluetooth(ImageView imgusage) {
		if (isBluetoothEnabled()) {
			disableBluetooth();
			imgusage.setImageResource(R.drawable.bluetooth_off);
		} else {
			enableBluetooth(imgusage);
		}
	}

	public Boolean hasFlash() {
		//Check flash hardware
		return context.getApplicationContext().getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public void updateMobileDataIcon(ImageView imgusage) {
		if (isMobileDataEnabled()) {
			imgusage.setImageResource(R.drawable.ic_d_datamobile_on);
		} else {
			imgusage.setImageResource(R.drawable.ic__ddatamobile_off);
		}
	}

	public void toggleFlash(ImageView lampbutton) {
		if (flashOn) {
			turnFlashOff(lampbutton);
		} else {
			turnFlashOn(lampbutton);
		}
	}

	public void checkFlash() {
		if (!hasFlash()) {
			AppConfig.showToast(context, "No Flash!");
		}
	}

	/**
	 * Both branches open the same data usage screen.
	 */
	public void openMobileDataSettings() {
		if (isMobileDataEnabled()) {
			openDataUsageSettings();
		} else {
			openDataUsageSettings();
		}
	}

	public void openCamera() {
		if (camera == null) {
			try {
				// Camera.open throws RuntimeException when the camera is busy or absent; it is
				// swallowed, leaving camera null so later flash calls do nothing.
				camera = Camera.open();
				cameraParams = camera.getParameters();
			} catch (RuntimeException e) {
			}
		}
	}

	public void updateBrightness(Custombar mbrightness, ImageView imgusage) {
		try {
			int current = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			mbrightness.setProgress(current);
			setBrightnessIcon(imgusage, current);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateVolume(Custombar mvolume, ImageView imgusage) {

		int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		mvolume.setMax(maxVolume);
		mvolume.setProgress(volume);
		setVolumeIcon(imgusage, volume);
	}

	public void updateSoundModeIcon(ImageView imgusage) {
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			imgusage.setImageResource(R.drawable.ic_p_nightmode_on);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			imgusage.setImageResource(R.drawable.ic_n_nightmode_off);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			imgusage.setImageResource(R.drawable.ic_n_nightmode_off);
			break;
		}
	}

	public void updateAutoRotateIcon(ImageView imgorientation) {
		if (isAutoRotateOn()) {
			imgorientation.setImageResource(R.drawable.ic_o_orientation_on);
		} else {
			imgorientation.setImageResource(R.drawable.ic_o_orientation_off);
		}
	}

	public void updateWifiIcon(ImageView imgwifi) {
		if (isWifiEnabled()) {
			imgwifi.setImageResource(R.drawable.ic_wifi_on);
		} else {
			imgwifi.setImageResource(R.drawable.ic_wifi_off);
		}
	}
	
	public void updateAirplaneIcon(ImageView imgairplane,Context context) {
		if (isAirplaneModeOn(context)) {
			imgairplane.setImageResource(R.drawable.airplane_on);
		} else {
			imgairplane.setImageResource(R.drawable.airplane_off);
		}
	}

	public void setBrightness(int brightcontrol, ImageView imgusage) {
		try {
			Settings.System.putInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, brightcontrol);
			// Runs only if the write succeeded, so a failed write does not change the icon.
			setBrightnessIcon(imgusage, brightcontrol);
		} catch (Exception e) {

		}
	}

	public void toggleAirplaneMode(Context context) {
		// At API 16 and below the app writes the setting itself; current ^ 1 flips it, so on (1)
		// becomes 0 and the broadcast carries state false.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			// getting the current mode
			int current = isAirplaneModeOn(context) ? 1 : 0;
			// Change the system setting
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, current ^ 1);

			// Post an intent to reload
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", (current ^ 1) != 0);
			context.sendBroadcast(intent);
		} else {
			if (isDeviceRooted()) {
				// if device has "su" binary, get root and run system commands
				// new airplane mode value
				int current = isAirplaneModeOn(context) ? 0 : 1;
				// Writes the setting first, then broadcasts the change in a separate su process,
				// each trying the same three su paths.
				runSuCommand(context, "-c", "settings put global airplane_mode_on "
						+ current);
				runSuCommand(context, "-c",
						"am broadcast -a android.intent.action.AIRPLANE_MODE --ez state "
								+ current);
			} else {
				// if no "su" binary has been found, open system settings screen
				try {
					Intent i1 = new Intent(
							android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i1);
				} catch (ActivityNotFoundException e) {
					Log.e("Binh",
							"Setting screen not found due to: "
									+ e.fillInStackTrace());
				}
			}
		}
	}
}
