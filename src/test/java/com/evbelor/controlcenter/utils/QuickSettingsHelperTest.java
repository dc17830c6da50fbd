/*
 * Tests the icon and setting logic of QuickSettingsHelper against Robolectric's audio and settings
 * shadows. Each test passes one ImageView to a helper method and reads back which drawable
 * resource it was given. The ring maximum is fixed at 7 in setUp so the volume levels map to known
 * icons.
 */
package com.evbelor.controlcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.evbelor.controlcenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// toggleAirplaneMode and isDeviceRooted run commands on the machine: no test calls them.
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsHelperTest {

    private Application app;
    private AudioManager audio;
    private QuickSettingsHelper helper;
    private ImageView icon;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Set before the helper is built, so every volume case is measured against a maximum of 7.
        shadowOf(audio).setStreamMaxVolume(7);
        helper = new QuickSettingsHelper(app);
        icon = new ImageView(app);
    }

    /**
     * Robolectric records the resource id a drawable was created from, so this names the icon the
     * helper set.
     */
    private int shown() {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void volumeIconLevelsWithMaxSeven() {
        // Pairs of volume and expected icon with a maximum of 7. Only these sample points are
        // checked, not the exact boundaries between them.
        int[][] levels = {{0, R.drawable.ic_d_volumn_lv0}, {1, R.drawable.ic_volumn_lv1},
                {3, R.drawable.ic__pvolumn_lv2}, {5, R.drawable.ic_k_volumn_lv3},
                {6, R.drawable.ic__l_volumn_lv4}};
        for (int[] level : levels) {
            helper.setVolume(level[0], icon);
            assertEquals("volume " + level[0], level[1], shown());
        }
    }

    @Test
    public void brightnessIconLevels() {
        // Brightness 190 still shows the third icon and 191 shows the fourth, so the fourth level
        // starts above 190.
        int[][] levels = {{60, R.drawable.brightness_lv1}, {130, R.drawable.brightness_lv2},
                {190, R.drawable.brightness_lv3}, {191, R.drawable.brightness_lv4}};
        for (int[] level : levels) {
            helper.setBrightness(level[0], icon);
            assertEquals("brightness " + level[0], level[1], shown());
        }
    }

    @Test
    public void soundModeCyclesSilentNormalAndVibrateToSilent() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        helper.toggleSoundMode(icon);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.ic_n_nightmode_off, shown());

        helper.toggleSoundMode(icon);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ic_p_nightmode_on, shown());

        // Vibrate is not a third step in the cycle: it must also go to silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        helper.toggleSoundMode(icon);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void airplaneIconFollowsTheAirplaneModeSetting() {
        // The icon must follow Settings.Global.AIRPLANE_MODE_ON, with 1 showing the on icon and 0
        // the off icon.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        helper.updateAirplaneIcon(icon, app);
        assertEquals(R.drawable.airplane_on, shown());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        helper.updateAirplaneIcon(icon, app);
        assertEquals(R.drawable.airplane_off, shown());
    }
}
