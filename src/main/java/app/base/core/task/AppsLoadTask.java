/*
 * Queries every launcher activity on a new background thread, builds one unselected AppItem with
 * icon 0 from each label and package name, sorts them case-insensitively by label and posts the
 * list to the listener through a main-looper Handler. Each execute call starts its own thread and
 * calls the listener once, with the list it built. A package with two launcher activities gives
 * two items.
 */
package app.base.core.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import app.base.core.model.AppItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the installed apps that have a launcher entry off the main thread and hands them, sorted
 * by name, to the listener on the main thread.
 */
public class AppsLoadTask {

    public interface Listener {
        void onAppsLoaded(ArrayList<AppItem> apps);
    }

    private final Activity activity;
    private final Listener listener;

    public AppsLoadTask(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute() {
        final PackageManager packageManager = activity.getPackageManager();
        // Bound to the main looper whatever thread calls execute, so the listener always runs on
        // the main thread and may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                final ArrayList<AppItem> apps = new ArrayList<>();
                for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                    apps.add(new AppItem(false, String.valueOf(info.loadLabel(packageManager)),
                            info.activityInfo.packageName, 0));
                }
                // Sorting happens on the worker thread, so the main thread only receives the
                // finished list.
                Collections.sort(apps, (a, b) -> a.getAppName().compareToIgnoreCase(b.getAppName()));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same list built on the worker is handed over as is; the worker no
                        // longer touches it after this post.
                        listener.onAppsLoaded(apps);
                    }
                });
            }
        }).start();
    }
}
