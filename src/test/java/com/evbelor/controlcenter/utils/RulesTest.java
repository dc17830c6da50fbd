/*
 * Tests small rules in three areas. AppUtils checks which strings and database entries count as
 * valid, and parses version strings. PrefsManager returns a placeholder for an empty or cleared
 * favourite slot. DeviceUtils checks overlay and notification-listener access. The entry checks
 * write a temporary JSON file and name it in the firebase.database.file system property before
 * reading the database. clearDatabase removes that property after each test.
 */
package com.evbelor.controlcenter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import app.base.core.model.AppItem;
import com.evbelor.ads.library.util.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearDatabase() {
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void appUtilsRules() throws Exception {
        // Blank text, the word NULL and null are all invalid, while any other text such as "x" is
        // valid.
        assertFalse(AppUtils.isValidString("  "));
        assertFalse(AppUtils.isValidString("NULL"));
        assertFalse(AppUtils.isValidString(null));
        assertTrue(AppUtils.isValidString("x"));

        File db = File.createTempFile("database", ".json");
        db.deleteOnExit();
        // The JSON holds one real value, a blank, the word Null in different case from "NULL", and
        // a JSON null, one case for each rule below.
        Files.write(db.toPath(), "{\"AdType\":\"admob\",\"Blank\":\" \",\"Word\":\"Null\",\"None\":null}".getBytes());
        System.setProperty("firebase.database.file", db.getPath());
        Map<String, DataSnapshot> s = new HashMap<>();
        // Stores each child of the root under the name the child reports, so the checks below can
        // look entries up by key.
        FirebaseDatabase.getInstance().getReference().b(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot root) {
                for (DataSnapshot child : root.getChildren()) s.put(child.c(), child);
            }
            @Override public void onCancelled(DatabaseError error) { }
        });
        // The value callback arrives through the main looper, so it must be idled before the map
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isValidEntry(s.get("AdType")));
        // Key matching ignores case but needs the whole name, so "adtype" matches and a longer
        // name does not. A blank value fails the match even when the key is equal.
        assertTrue(AppUtils.isEntryMatching(s.get("AdType"), "adtype"));
        assertFalse(AppUtils.isEntryMatching(s.get("AdType"), "AdTypeAlternative"));
        assertFalse(AppUtils.isEntryMatching(s.get("Blank"), "Blank"));
        assertFalse(AppUtils.isValidEntry(s.get("Blank")));
        // "Null" is rejected like "NULL", so the null-word check ignores case.
        assertFalse(AppUtils.isValidEntry(s.get("Word")));
        assertFalse(AppUtils.isValidEntry(s.get("None")));

        // The dots are dropped and the digits read as one number, so "1.2.3" gives 123. A letter
        // makes parsing throw NumberFormatException.
        assertEquals(Integer.valueOf(123), AppUtils.parseVersion("1.2.3"));
        assertThrows(NumberFormatException.class, () -> AppUtils.parseVersion("1.2b"));
    }

    @Test
    public void emptyOrClearedSlotReadsAsPlaceholder() {
        PrefsManager prefs = new PrefsManager(app);
        // An empty slot reads as the placeholder package "NON_APP".
        assertEquals("NON_APP", prefs.getApp1().getPackageName());
        prefs.setItemApp1(new AppItem(false, "Maps", "com.maps", 0));
        // A fresh PrefsManager still sees the saved app, so the slot is stored, not held in the
        // instance.
        assertEquals("com.maps", new PrefsManager(app).getApp1().getPackageName());
        prefs.setItemApp1(null);
        assertEquals("NON_APP", prefs.getApp1().getPackageName());
    }

    @Test
    public void permissionChecks() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(DeviceUtils.hasOverlayPermission(app));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(DeviceUtils.hasOverlayPermission(app));

        // Access is false with no setting at all.
        assertFalse(DeviceUtils.hasNotificationAccess(app));
        String key = "enabled_notification_listeners";
        // The package name followed by "x" must be rejected, so a mere prefix of the package name
        // does not count.
        Settings.Secure.putString(app.getContentResolver(), key, app.getPackageName() + "x/a.B");
        assertFalse(DeviceUtils.hasNotificationAccess(app));
        // The colon-separated list is searched entry by entry, so this app's component anywhere in
        // it counts.
        Settings.Secure.putString(app.getContentResolver(), key,
                "com.other/a.B:" + app.getPackageName() + "/a.C");
        assertTrue(DeviceUtils.hasNotificationAccess(app));
    }
}
