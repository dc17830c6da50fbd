/*
 * Reads and writes the app's settings in one private SharedPreferences file named by
 * AppConfig.sharedPrefName. Each setter writes one key through an editor shared by the instance
 * and commits at once; each getter reads its key with a fallback default, several taken from
 * AppConfig. Besides primitives, it stores a bitmap as Base64 JPEG text and eight app slots as
 * Gson JSON. The slot getters return a default AppItem when nothing is stored. Keys are string
 * literals repeated in the setter and the getter, so both must change together.
 */
package com.evbelor.controlcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.base.core.model.AppItem;
import com.evbelor.controlcenter.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;

public class PrefsManager {

    private Context context;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    public PrefsManager(Context mContext) {
        context = mContext;
        prefs = mContext.getSharedPreferences(AppConfig.sharedPrefName, Context.MODE_PRIVATE);
        // One editor is created per instance and reused by every setter. commit writes
        // synchronously on the calling thread and returns a success flag, which these setters do
        // not read.
        editor = prefs.edit();
    }

    public boolean isPlaying() {
        return prefs.getBoolean("STATUS_PLAY", false);
    }

    public boolean isShowNotification() {
        // Notifications count as on until setShowNotification stores a value.
        return prefs.getBoolean("STATUS_SHOW_NOTI", true);
    }

    public boolean isTouchEnabled() {
        return prefs.getBoolean("STATUS_TOUCH", false);
    }

    public boolean isVibrationEnabled() {
        return prefs.getBoolean("STATUS_VIBRATION", false);
    }

    public int getTemperature() {
        // Returns 20 when no temperature has been saved; setTemperature stores any int with no
        // range check.
        return prefs.getInt("TEMPERATURE", 20);
    }

    public void setAdmobReward(String value) {
        editor.putString("ADMOB_REWARD", value).commit();
    }

    public void setAdType(String value) {
        editor.putString("ADTYPE", value).commit();
    }

    public void setAdTypeAlternative(String value) {
        editor.putString("ADTYPE_ALTERNATIVE", value).commit();
    }

    public void setAppId(String value) {
        editor.putString("APPID", value).commit();
    }

    public void setBanner(String value) {
        editor.putString("BANNER", value).commit();
    }

    /**
     * A null bitmap stores an empty string, which getBitmapImage reads back as no image.
     */
    public void setBitmapImage(Bitmap myBitmap) {
        String encodedImage = "";
        if (myBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100 still drops any alpha channel, and the whole Base64 text is kept
            // inside the preferences file.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        editor.putString("BITMAP_IMAGE", encodedImage).commit();
    }

    public void setFbBanner(String value) {
        editor.putString("FB_BANNER", value).commit();
    }

    public void setFbInterstitial(String value) {
        // Writes key FB_INTESTRIAL, exactly as getFbInterstitial reads it.
        editor.putString("FB_INTESTRIAL", value).commit();
    }

    public void setBackgroundIndex(int value) {
        editor.putInt("INDEX_BACKGROUND", value).commit();
    }

    public void setCustomBackgroundIndex(int value) {
        editor.putInt("INDEX_BACKGROUND_CUSTOM", value).commit();
    }

    public void setPositionIndex(int value) {
        // Writes key INDEX_POSTION, the spelling getPositionIndex reads with default 1.
        editor.putInt("INDEX_POSTION", value).commit();
    }

    public void setIntensity(int value) {
        editor.putInt("INTENSITY", value).commit();
    }

    public void setInterstitial(String value) {
        editor.putString("INTESTRIAL", value).commit();
    }


    /**
     * Serializes the slot to JSON and commits; the other setItemApp methods repeat this for their
     * own keys. A null app becomes the JSON text null, which the matching getter reads back as
     * null and replaces with the default item.
     */
    public void setItemApp1(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_1", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp2(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_2", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp21(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_21", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp22(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_22", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp33(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_33", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp44(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_44", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp3(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_3", gson.toJson(app));
        editor.commit();
    }
    public void setItemApp4(AppItem app) {
        Gson gson = new Gson();
        editor.putString("ITEM_APP_4", gson.toJson(app));
        editor.commit();
    }

    public String getAdmobReward() {
        // The AppConfig default is read at call time, so changing AppConfig.admobRewardId affects
        // only installs with no stored value.
        return prefs.getString("ADMOB_REWARD", AppConfig.admobRewardId);
    }

    public void setRatingDialog(boolean value) {
        editor.putBoolean("RATING_DIALOG", value).commit();
    }

    public String getAdType() {
        // Falls back to the admob type; getAdTypeAlternative below falls back to facebook instead.
        return prefs.getString("ADTYPE", AppConfig.adTypeAdmob);
    }

    public void setShowAdsStatus(Boolean value) {
        // Uses a lowercase key, which getShowAdsStatus reads with the same spelling.
        editor.putBoolean("show_ads_status", value).commit();
    }

    public String getAdTypeAlternative() {
        return prefs.getString("ADTYPE_ALTERNATIVE", AppConfig.adTypeFacebook);
    }

    public void setServiceAd(String value) {
        editor.putString("SERVICE_AD", value).commit();
    }

    public String getBanner() {
        return prefs.getString("BANNER", AppConfig.admobBannerId);
    }

    public void setSingerName(String value) {
        editor.putString("SINGER_NAME", value).commit();
    }


    public Bitmap getBitmapImage() {
        Bitmap decodedByte = null;
        String encodedImage = prefs.getString("BITMAP_IMAGE", "");
        // An empty string yields null, whether it came from setBitmapImage(null) or the
        // missing-key default. BitmapFactory also returns null for bytes it cannot decode.
        if (!encodedImage.equalsIgnoreCase("")) {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return decodedByte;
    }

    public void setViewSize(int value) {
        editor.putInt("SIZE_VIEW", value).commit();
    }

    public String getFbBanner() {
        return prefs.getString("FB_BANNER", AppConfig.fbBannerId);
    }

    public void setMusicName(String value) {
        editor.putString("MUSIC_NAME", value).commit();
    }

    public String getFbInterstitial() {
        return prefs.getString("FB_INTESTRIAL", AppConfig.fbInterstitialId);
    }

    public void setStartAppId(String value) {
        editor.putString("STARTAPPID", value).commit();
    }

    public int getBackgroundIndex() {
        // Background index defaults to 2 and the custom index to 0 when unset.
        return prefs.getInt("INDEX_BACKGROUND", 2);
    }

    public void setKeyStatusControl(boolean value) {
        editor.putBoolean("KEY_STATUS_CONTROL", value).commit();
    }

    public int getCustomBackgroundIndex() {
        return prefs.getInt("INDEX_BACKGROUND_CUSTOM", 0);
    }

    public void setPlaying(boolean value) {
        editor.putBoolean("STATUS_PLAY", value).commit();
    }

    public int getPositionIndex() {
        return prefs.getInt("INDEX_POSTION", 1);
    }

    public void setShowNotification(boolean value) {
        editor.putBoolean("STATUS_SHOW_NOTI", value).commit();
    }

    public int getIntensity() {
        return prefs.getInt("INTENSITY", 50);
    }

    public void setTouchEnabled(boolean value) {
        editor.putBoolean("STATUS_TOUCH", value).commit();
    }

    public String getInterstitial() {
        return prefs.getString("INTESTRIAL", AppConfig.admobInterstitialId);
    }

    public void setVibrationEnabled(boolean value) {
        editor.putBoolean("STATUS_VIBRATION", value).commit();
    }

    public AppItem getApp1() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_1", null);
        // Gson returns null for a null string, so a missing key leads to the default item below.
        // Malformed stored JSON instead makes Gson throw.
        AppItem obj = gson.fromJson(json, new ItemApp1TypeToken().getType());
        if (obj == null) {
            // Every slot getter builds the same default from false, NON_APP twice and 0.
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }

    public void setTemperature(int value) {
        editor.putInt("TEMPERATURE", value).commit();
    }

    public AppItem getApp2() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_2", null);
        AppItem obj = gson.fromJson(json, new ItemApp2TypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }

    public AppItem getApp21() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_21", null);
        // All four token classes describe AppItem, so the choice of token does not change what a
        // getter returns.
        AppItem obj = gson.fromJson(json, new ItemAppTypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }
    public AppItem getApp22() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_22", null);
        AppItem obj = gson.fromJson(json, new ItemAppTypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }
    public AppItem getApp33() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_33", null);
        AppItem obj = gson.fromJson(json, new ItemAppTypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }
    public AppItem getApp44() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_44", null);
        AppItem obj = gson.fromJson(json, new ItemAppTypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }
    public AppItem getApp3() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_3", null);
        AppItem obj = gson.fromJson(json, new ItemApp3TypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }
    public AppItem getApp4() {
        Gson gson = new Gson();
        String json = prefs.getString("ITEM_APP_4", null);
        AppItem obj = gson.fromJson(json, new ItemAppTypeToken().getType());
        if (obj == null) {
            obj = new AppItem(false, "NON_APP", "NON_APP", 0);
        }
        return obj;
    }

    public boolean isRatingDialog() {
        return prefs.getBoolean("RATING_DIALOG", true);
    }

    /**
     * Subclassing TypeToken captures the generic type AppItem for Gson at runtime.
     */
    class ItemApp1TypeToken extends TypeToken<AppItem> {
    }
    class ItemApp2TypeToken extends TypeToken<AppItem> {
    }
    class ItemApp3TypeToken extends TypeToken<AppItem> {
    }
    class ItemAppTypeToken extends TypeToken<AppItem> {
    }

    public Boolean getShowAdsStatus() {
        // Unboxes AppConfig.showAdsDefault as the fallback and returns the result boxed.
        return prefs.getBoolean("show_ads_status", AppConfig.showAdsDefault);
    }

    public String getSingerName() {
        return prefs.getString("SINGER_NAME", "");
    }

    public int getViewSize() {
        // View size defaults to 150 when unset.
        return prefs.getInt("SIZE_VIEW", 150);
    }

    public String getMusicName() {
        // The fallback is resolved from resources on each call, so it follows the current locale's
        // string.
        return prefs.getString("MUSIC_NAME", context.getString(R.string.str_default_music));

    }

    public boolean isKeyStatusControl() {
        // Returns true until setKeyStatusControl stores a value.
        return prefs.getBoolean("KEY_STATUS_CONTROL", true);
    }
}
