/*
 * Robolectric tests for picking a favourite app into slot 1. AddFavrateAppsActivity opens
 * AllAppsActivity for a result with EXTRA_POS. The picker lists a "NON APP" row followed by the
 * installed launcher apps, and tapping a row stores the choice in PrefsManager and finishes. Two
 * fake launchable apps are registered in the shadow package manager before each test. The list is
 * filled off the main thread, so openList polls until the adapter is set.
 */
package com.evbelor.controlcenter.screeens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import app.base.core.model.AppItem;

import com.evbelor.controlcenter.R;
import com.evbelor.controlcenter.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FavouriteAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager(app);

    @Before
    public void installTwoLaunchableApps() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String name : new String[] {"Zeta Notes", "alpha Mail"}) {
            // The package comes from the first word in lower case: "alpha Mail" becomes
            // org.example.alpha.
            String pkg = "org.example." + name.split(" ")[0].toLowerCase();
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // The non-localized label is the name shown in the list.
            pm.addActivityIfNotPresent(main).nonLocalizedLabel = name;
            pm.setApplicationIcon(pkg, new ColorDrawable());
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // The MAIN and LAUNCHER filter is what makes the app count as launchable.
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    // AppsLoadTask loads on its own thread and posts to the main looper
    private static List<RadioButton> openList(Intent intent) throws InterruptedException {
        ListView list = Robolectric.buildActivity(AllAppsActivity.class, intent).setup().get()
                .findViewById(R.id.lv_item_add);
        // Up to 500 waits of 20 ms, about ten seconds. Each wait is followed by draining the main
        // looper so the posted result can set the adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<RadioButton> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter directly, giving the RadioButton that carries the
            // app name and checked state.
            rows.add(list.getAdapter().getView(i, null, list).findViewById(R.id.cb_item));
        }
        return rows;
    }

    private static List<String> names(List<RadioButton> rows, boolean checkedOnly) {
        return rows.stream().filter(r -> !checkedOnly || r.isChecked())
                .map(r -> r.getText().toString()).collect(Collectors.toList());
    }

    private static int iconRes(Activity activity) {
        // Reads the resource the image drawable was created from; ic_default is expected while the
        // slot is empty.
        return shadowOf(((ImageView) activity.findViewById(R.id.img_1)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slotStoresThePickedAppAndNonAppClearsIt() throws Exception {
        Activity favourites = Robolectric.buildActivity(AddFavrateAppsActivity.class,
                new Intent(app, AddFavrateAppsActivity.class)).setup().get();
        assertEquals(R.drawable.ic_default, iconRes(favourites));
        favourites.findViewById(R.id.rl_1).performClick();
        Intent pick = shadowOf(favourites).getNextStartedActivityForResult().intent;
        assertEquals(AllAppsActivity.class.getName(), pick.getComponent().getClassName());
        // Slot rl_1 passes position 0.
        assertEquals(0, pick.getIntExtra("EXTRA_POS", -1));

        List<RadioButton> rows = openList(pick);
        List<String> names = names(rows, false);
        int alpha = names.indexOf("alpha Mail");
        assertEquals("NON APP", names.get(0));
        // Names are expected in case-insensitive order: "alpha Mail" before "Zeta Notes", although
        // plain string order puts 'Z' before 'a'.
        assertTrue(alpha > 0 && names.indexOf("Zeta Notes") > alpha);
        // Taken before the click, because the click finishes the picker.
        Activity picker = AllAppsActivity.instance;
        rows.get(alpha).performClick();
        assertEquals("org.example.alpha", prefs.getApp1().getPackageName());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The picker's result is delivered by hand, after which favourites must show an icon other
        // than the default.
        shadowOf(favourites).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNotEquals(R.drawable.ic_default, iconRes(favourites));

        // Row 0 is "NON APP"; it is stored with the package name "NON_APP", with an underscore.
        openList(pick).get(0).performClick();
        assertEquals("NON_APP", prefs.getApp1().getPackageName());
    }

    /** The list opens with the slot's stored app checked. */
    @Test
    public void listOpensWithTheStoredAppChecked() throws Exception {
        Intent pick = new Intent(app, AllAppsActivity.class).putExtra("EXTRA_POS", 0);
        // With nothing stored, only the "NON APP" row is checked.
        assertEquals(List.of("NON APP"), names(openList(pick), true));
        // Stores zeta in slot 1 directly; the reopened list must check that row alone.
        prefs.setItemApp1(new AppItem(false, "Zeta Notes", "org.example.zeta", 0));
        assertEquals(List.of("Zeta Notes"), names(openList(pick), true));
    }
}
