/*
 * Base for dialog fragments whose dialog has no title bar and whose window size comes from the
 * subclass. onCreateDialog strips the title, and each onStart passes getDialogWidth and
 * getDialogHeight to the window through applyDialogSize.
 */
package com.evbelor.ads.library.core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here, before any content is set on the dialog, because requesting a window
        // feature after content has been added throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Apply width and height settings to dialog
     */
    public void applyDialogSize() {
        int width = getDialogWidth();
        int height = getDialogHeight();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so the size set here replaces the
        // window's default layout on every start.
        applyDialogSize();
    }

    /**
     * Get desired dialog width from child class
     */
    protected abstract int getDialogWidth();

    /**
     * Get desired dialog height from child class
     */
    protected abstract int getDialogHeight();
}
