/*
 * Robolectric tests for CommonDialogs, which add a CommonDialog fragment tagged "CommonDialog" to
 * a FragmentActivity's fragment manager, and for DialogFactory's progress dialog. SettingsScreen
 * serves only as the host activity. Each test finds the fragment by tag after idling the looper,
 * reads its texts by view id, clicks a button and checks that the fragment is gone. One test
 * recreates the activity to check that the texts and the positive action survive.
 */
package com.evbelor.ads.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evbelor.ads.library.core.CommonDialog;
import com.evbelor.ads.library.core.CommonDialogs;
import com.evbelor.controlcenter.screeens.SettingsScreen;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {
    private ActivityController<SettingsScreen> controller;
    private FragmentActivity host;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume so fragment transactions can
        // commit.
        controller = Robolectric.buildActivity(SettingsScreen.class).setup();
        host = controller.get();
    }

    private CommonDialog shown() {
        // Fragment transactions commit on the main looper, so it is idled before the lookup; after
        // a dismissal this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonDialog) host.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static View view(CommonDialog dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    private static String text(CommonDialog dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void showSimpleShowsHeaderTextAndOneButtonThatCloses() {
        CommonDialogs.INSTANCE.showSimple("Saved.", "Done", host.getSupportFragmentManager(), "OK");
        CommonDialog dialog = shown();
        assertEquals("Done", text(dialog, R.id.dialog_header));
        assertEquals("Saved.", text(dialog, R.id.txt_description));
        assertEquals("OK", text(dialog, R.id.btn_positive_dialog));
        assertEquals(View.GONE, view(dialog, R.id.btn_negative_dialog).getVisibility());
        view(dialog, R.id.btn_positive_dialog).performClick();
        assertNull(shown());
    }

    @Test
    public void showWithNegativeRunsTheBlockOnlyOnPositive() {
        // A one-element array lets the lambda count runs, since a captured local must be
        // effectively final.
        int[] runs = {0};
        // The negative button is clicked first, then the positive one. The count is cumulative, so
        // 0 then 1 shows that only positive runs the block.
        for (int button : new int[] {R.id.btn_negative_dialog, R.id.btn_positive_dialog}) {
            CommonDialogs.INSTANCE.showWithNegative("Delete it?", "Delete", host.getSupportFragmentManager(),
                    "Yes", "No", () -> { runs[0]++; return Unit.INSTANCE; });
            CommonDialog dialog = shown();
            assertEquals("Delete", text(dialog, R.id.dialog_header));
            assertEquals("Delete it?", text(dialog, R.id.txt_description));
            assertEquals("Yes", text(dialog, R.id.btn_positive_dialog));
            assertEquals("No", text(dialog, R.id.btn_negative_dialog));
            assertEquals(View.VISIBLE, view(dialog, R.id.btn_negative_dialog).getVisibility());
            view(dialog, button).performClick();
            assertNull(shown());
            assertEquals(button == R.id.btn_positive_dialog ? 1 : 0, runs[0]);
        }
    }

    @Test
    public void rotationKeepsTheTextsAndThePositiveAction() {
        int[] runs = {0};
        CommonDialogs.INSTANCE.showWithNegative("Delete it?", "Delete", host.getSupportFragmentManager(),
                "Yes", "No", () -> { runs[0]++; return Unit.INSTANCE; });
        shown();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog. host must be replaced with the new instance.
        host = controller.recreate().get();
        CommonDialog dialog = shown();
        assertEquals("Delete", text(dialog, R.id.dialog_header));
        assertEquals("Yes", text(dialog, R.id.btn_positive_dialog));
        // The block was given to the dialog before recreation; the count reaching 1 shows the
        // restored dialog still runs it.
        view(dialog, R.id.btn_positive_dialog).performClick();
        assertEquals(1, runs[0]);
    }

    @Test
    public void progressDialogShowsItsMessage() {
        Dialog dialog = DialogFactory.ProgressDialogBuilder.createProgressDialog(host, "Loading ad");
        dialog.show();
        assertEquals("Loading ad", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The dialog must not be cancelable, so back presses and outside touches do not close it.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
