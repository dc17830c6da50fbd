/*
 * Robolectric test of the settings screen's controls. Each seek bar or radio button must store its
 * value in PrefsManager and update its label or preview. It must also send ControlCenterService a
 * command, but only while the ActivityManager lists that service as running. sentExtra pops each
 * such command and returns its name, so every control change is checked against the one intent it
 * produced.
 */
package com.evbelor.controlcenter.screeens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.service.ControlCenterService;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next started-service intent, requires it to target ControlCenterService and returns
     * the first extra key, which names the command. It expects the intent to carry that one extra.
     */
    private String sentExtra() {
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(ControlCenterService.class.getName(), sent.getComponent().getClassName());
        return sent.getExtras().keySet().iterator().next();
    }

    @Test
    public void controlsStoreShowAndTellOnlyARunningService() {
        PrefsManager prefs = new PrefsManager(app);
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class,
                new Intent(app, SettingsScreen.class)).setup().get();
        DiscreteSeekBar intensity = screen.findViewById(R.id.dsb_intensity);
        intensity.setProgress(30);
        assertEquals(30, prefs.getIntensity());
        assertEquals("30%", ((TextView) screen.findViewById(R.id.txt_intensity)).getText().toString());
        // The preview alpha is (100 - intensity) / 100, so 30 gives 0.7.
        assertEquals(0.7f, screen.findViewById(R.id.profile_image_intensity).getAlpha(), 0.001f);
        // Until the ActivityManager reports ControlCenterService as running, a change is stored
        // but no command is sent.
        assertNull(shadowOf(app).getNextStartedService()); // the service is not running

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ControlCenterService.class);
        // Listing a RunningServiceInfo for ControlCenterService is what makes the later changes
        // send commands.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));

        intensity.setProgress(40);
        assertEquals("INTENSITY_VIEW", sentExtra());
        screen.findViewById(R.id.rd_bottom).performClick();
        // The bottom radio button stores position index 2, which the service lays out at the
        // bottom edge.
        assertEquals(2, prefs.getPositionIndex());
        assertEquals("CHANGE_POSITION", sentExtra());
        ((DiscreteSeekBar) screen.findViewById(R.id.dsb_size)).setProgress(180);
        assertEquals(180, prefs.getViewSize());
        assertEquals("CHANGE_SIZE", sentExtra());

        DiscreteSeekBar temperature = screen.findViewById(R.id.dsb_temperature);
        TextView label = screen.findViewById(R.id.txt_temperature);
        temperature.setProgress(60);
        assertEquals(60, prefs.getTemperature());
        assertEquals("TEMPERATURE_VIEW", sentExtra());
        String text = label.getText().toString();
        // The label is a lowercase six-digit hex colour and a mood word. 60 gives "Relaxing" and
        // 61 gives "Energetic", so the switch lies between 60 and 61.
        assertTrue(text, text.matches("#[0-9a-f]{6} Relaxing"));
        // The first seven characters, "#rrggbb", are parsed so the preview background can be
        // compared with the colour the label names.
        int colour = Color.parseColor(text.substring(0, 7));
        assertEquals(colour, ((ColorDrawable) screen.findViewById(R.id.profile_image_temperature).getBackground()).getColor());
        temperature.setProgress(61);
        assertTrue(label.getText().toString().endsWith(" Energetic"));
    }
}
