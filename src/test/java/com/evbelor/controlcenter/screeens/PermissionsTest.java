/*
 * Robolectric tests for the permission screen and the permission dialog. The first test clicks
 * each button and checks which settings screen it opens. It then changes the overlay grant and the
 * notification-listener setting between pause and resume. After each change it checks that each
 * button is marked, and that the screen finishes with RESULT_OK only once both grants hold. The
 * second test opens the dialog host for each permission type, checks the dialog text, clicks a
 * button and expects the host to finish.
 */
package com.evbelor.controlcenter.screeens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.service.NotificationListener;
import com.evbelor.controlcenter.utils.PermissionDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A granted button must read exactly "Done" and be dimmed to alpha 0.5. An ungranted one must
     * read anything else and stay fully opaque. The 0.001 tolerance absorbs float rounding.
     */
    private static void assertMarked(Activity screen, int button, boolean granted) {
        TextView view = screen.findViewById(button);
        assertEquals(granted, view.getText().toString().equals("Done"));
        assertEquals(granted ? 0.5f : 1f, view.getAlpha(), 0.001f);
    }

    @Test
    public void permissionsScreenMarksGrantsSendsSettingsIntentsAndReturnsOk() throws Exception {
        ActivityController<PermissionsScreen> controller = Robolectric.buildActivity(
                PermissionsScreen.class, new Intent(app, PermissionsScreen.class)).setup();
        PermissionsScreen screen = controller.get();
        screen.findViewById(R.id.btn_draw_overlay).performClick();
        // getNextStartedActivity removes the intent it returns, so the call after the second click
        // sees only that click's intent.
        Intent overlay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The data URI is "package:" plus the app's package name, so the overlay settings page
        // opens on this app.
        assertEquals("package:com.evbelor.controlcenter", overlay.getDataString());
        screen.findViewById(R.id.btn_notifiction_service).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Marks are checked only after a pause and resume cycle, so the screen is expected to read
        // the grants again on resume.
        controller.pause().resume();
        assertMarked(screen, R.id.btn_draw_overlay, true);
        assertMarked(screen, R.id.btn_notifiction_service, false);

        // Overlay is revoked again so this step shows that notification access alone marks its
        // button, and that with one grant missing the screen does not finish.
        ShadowSettings.setCanDrawOverlays(false);
        ComponentName listener = new ComponentName(app, NotificationListener.class);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                app.getPackageManager().getServiceInfo(listener, 0).permission); // declared
        // The secure setting holds flattened "package/class" component names. Writing this
        // listener's name there is what the screen must read as notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                listener.flattenToString());
        controller.pause().resume();
        assertMarked(screen, R.id.btn_notifiction_service, true);
        assertFalse(screen.isFinishing());

        // With both grants present, one more resume must set RESULT_OK and finish the screen.
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds the dialog host with the given PERMISSION_TYPE extra and takes the latest dialog,
     * which is the one the host just showed. It compares the dialog's message, clicks the given
     * button and returns the host so the caller can read what it started.
     */
    private Activity dialog(int type, String text, int button) {
        Activity host = Robolectric.buildActivity(PermissionDialogActivity.class,
                new Intent(app, PermissionDialogActivity.class).putExtra("PERMISSION_TYPE", type)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_upgrade_account)).getText().toString());
        dialog.findViewById(button).performClick();
        // Idling runs anything the click posted to the main looper before the host is checked for
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        return host;
    }

    @Test
    public void permissionDialogShowsItsTypeAndGrantOpensAccessibility() {
        String admin = app.getString(R.string.device_admin_header) + app.getString(R.string.msg_device_admin);
        // Type 1 shows the device-admin header and message, and its cancel button must start no
        // activity.
        assertNull(shadowOf(dialog(1, admin, R.id.btn_cancel)).getNextStartedActivity());
        String access = app.getString(R.string.usage_access) + app.getString(R.string.usage_access_msg);
        // Type 2 shows the usage-access text, and its upgrade button must open the accessibility
        // settings.
        Intent settings = shadowOf(dialog(2, access, R.id.btn_upgrade)).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
    }
}
