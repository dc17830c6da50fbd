/*
 * Static helpers for reading the app's version name, validating strings and DataSnapshot entries,
 * checking network connectivity and turning a dotted version string into an integer. The methods
 * share no state and can be called in any order.
 */
package com.evbelor.ads.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;

public class AppUtils {
    public static String getVersionName(Context context) {
        // The empty string remains the result when there is no PackageManager or the app's own
        // package is not found.
        String result = "";
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            try {
                PackageInfo info;
                info = manager.getPackageInfo(
                        context.getPackageName(), 0);
                result = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                result = "";
            }
        }
        return result;
    }


    public static boolean isValidString(String string) {
        // Rejects null, blank and the literal text "null" in any case: "  " and "NULL" give false,
        // while " a " gives true.
        if (string != null && string.trim().length() > 0 && !string.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * DataSnapshot accessors c() and e() are checked the same way as isValidString: c() must be
     * non-null and e() rendered as text must be non-blank and not "null".
     */
    public static boolean isValidEntry(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c() != null && dataSnapshot.e() != null
                && dataSnapshot.e().toString().trim().length() > 0
                && !dataSnapshot.e().toString().equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEntryMatching(DataSnapshot dataSnapshot, String matchingKey) {
        // Adds a case-insensitive comparison of c() with matchingKey to isValidEntry's checks; a
        // null matchingKey makes equalsIgnoreCase return false, so the result is false.
        if (dataSnapshot.c() != null && dataSnapshot.c().equalsIgnoreCase(matchingKey)
                && dataSnapshot.e() != null
                && dataSnapshot.e().toString().trim().length() > 0
                && !dataSnapshot.e().toString().equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean isNetworkConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false rather than null.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Strips every dot and parses the rest, so "1.2.3" becomes "123" and then 123. Any other
     * non-digit character makes Integer.parseInt throw NumberFormatException, and a null
     * versionName throws NullPointerException at contains.
     */
    public static Integer parseVersion(String versionName){
        log("removeVersionDots " +versionName );
        boolean dotPresent = versionName.contains(".");
        if (dotPresent){
            log("removeVersionDots2 " +versionName );
            versionName = versionName.replaceAll("\\.", "");
            log("removeVersionDots3 " +versionName );
        }

        return Integer.parseInt(versionName);

    }

    public static void log(String str) {
    }
}
