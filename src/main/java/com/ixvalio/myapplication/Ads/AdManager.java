/*
 * Stores and reads string ad settings in SharedPreferences, giving each key its own private
 * preferences file named after the key. AppController writes remote values through
 * AdsSavePreferences and reads them back through AdsshowPreferences. When nothing has been saved
 * yet, AdsshowPreferences falls back to a fixed default for each key it knows. The instance side
 * only keeps a Context.
 */
package com.ixvalio.myapplication.Ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AdManager {

    private static DatabaseReference reference;
    private static FirebaseDatabase rootNode;
    private final String TAG = AdManager.class.getSimpleName();
    public InterstitialAd interstitialAd;
    int adaMaCount = 0;
    private Context ctx;

    /**
     * Only the context is kept; the static methods below take their own context instead of using
     * it.
     */
    public AdManager(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Writes one string under key into a file that is also named key. commit writes synchronously,
     * so a read straight afterwards sees the value.
     */
    public static void AdsSavePreferences(Context ctx, String key, String value) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The key picks both the file and its default. For example, with nothing stored, "adsCounter"
     * gives "1", "adscountBack" gives "2" and "refreshtime" gives "30000".
     */
    public static String AdsshowPreferences(Context ctx, String key) {
        SharedPreferences preferences = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (key.equals("aRect")) {
            return preferences.getString(key, "YOUR_NATIVE0_AD_UNIT_ID");
        } else if (key.equals("aRect1")) {
            return preferences.getString(key, "YOUR_NATIVE1_AD_UNIT_ID");
        } else if (key.equals("startAdsFlag")) {
            return preferences.getString(key, "0");
        } else if (key.equals("adsCounter")) {
            return preferences.getString(key, "1");
        } else if (key.equals("backAdsFlag")) {
            return preferences.getString(key, "0");
        } else if (key.equals("adscountBack")) {
            return preferences.getString(key, "2");
        } else if (key.equals("appOpen")) {
            return preferences.getString(key, "YOUR_APP_OPEN0_AD_UNIT_ID");
        } else if (key.equals("banner")) {
            return preferences.getString(key, "YOUR_NATIVE2_AD_UNIT_ID");
        } else if (key.equals("live1")) {
            return preferences.getString(key, "0");
        } else if (key.equals("live2")) {
            return preferences.getString(key, "0");
        } else if (key.equals("live3")) {
            return preferences.getString(key, "0");
        } else if (key.equals("live4")) {
            return preferences.getString(key, "0");
        } else if (key.equals("live5")) {
            return preferences.getString(key, "0");
        } else if (key.equals("live6")) {
            return preferences.getString(key, "0");
        } else if (key.equals("refreshtime")) {
            return preferences.getString(key, "30000");
        } else if (key.equals("Alink")) {
            return preferences.getString(key, "");
        } else if (key.equals("banner1")) {
            return preferences.getString(key, "YOUR_NATIVE3_AD_UNIT_ID");
        } else if (key.equals("int1")) {
            return preferences.getString(key, "YOUR_INTERSTITIAL0_AD_UNIT_ID");
        } else if (key.equals("int2")) {
            return preferences.getString(key, "YOUR_INTERSTITIAL1_AD_UNIT_ID");
        } else if (key.equals("int3")) {
            return preferences.getString(key, "YOUR_INTERSTITIAL2_AD_UNIT_ID");
        }
        // Reached for any key not in the chain above, such as "appOpen1" or "atmlink", even though
        // AppController saves values under them; the file is not read at all.
        return null;
    }
}
