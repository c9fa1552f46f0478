/*
 * Application subclass that copies ad settings from the Firebase Realtime Database node "ipl2022"
 * into preferences, keeps one AdMob interstitial preloaded and decides when screens show it.
 * onCreate sets the static context and instance that the static helpers depend on. It then starts
 * the settings listener and the first interstitial load. Each shown or failed ad clears
 * goInterstitialAd and loads the next one, rotating among the units stored as int1, int2 and int3.
 * Both show methods keep their countdowns in int preferences, so the pacing carries over between
 * launches.
 */
package com.ixvalio.myapplication.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class AppController extends Application {

    public static final String TAG = "AppController";
    /**
     * Set in onCreate; SavePreferences, showPreferences and isOnline dereference it, so calling
     * them before the application is created throws a NullPointerException.
     */
    public static volatile Context applicationContext;
    /**
     * The single preloaded interstitial shared by both show methods. It is null until a load
     * succeeds, and again once it has been shown or has failed to show.
     */
    public static InterstitialAd goInterstitialAd;
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    /**
     * Set by check to a density label; it stays "" until a listed density is seen.
     */
    public static String size = "";
    static int bannercount;
    static int ractcount;
    static int adCoutForRect;
    static int adCoutForNative;
    static AdRequest adRequest;
    private static AppController mInstance;
    /**
     * Mirrors the "adaMaCount" preference, which is the position of the next interstitial unit in
     * the rotation.
     */
    private static int interstitialUnitIndex = 0;
    private static AppOpenManager appOpenManager;
    /**
     * Working copies of the "homellvideoCount" and "backllvideoCount" preferences; each show call
     * reloads them, so the preferences hold the real state.
     */
    private static int homeAdCountdown = 0;
    private static int backAdCountdown = 0;
    /**
     * Mirrors the "InterstialCount" preference, which limits load retries.
     */
    int interstialcount = 0;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // loadInterstitialAd at the end of onCreate calls showPreferences and SavePreferences
        // synchronously, and those need this context to be set already.
        applicationContext = getApplicationContext();

        // AdMob is initialized with an empty completion callback; the interstitial load below does
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The listener fires with the current data and again after every change to the node, so
        // each update rewrites all stored settings. onCancelled ignores errors, which leaves the
        // last saved values in place.
        FirebaseDatabase.getInstance().getReference("ipl2022").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("Snapshot:::" + snapshot);

                // String.valueOf turns a missing child into the text "null", and that text is what
                // gets saved. The three numbers are parsed later, so a missing one keeps the value
                // stored before, or its default.
                String aRect = String.valueOf(snapshot.child("aRect").getValue());
                String aRect1 = String.valueOf(snapshot.child("aRect1").getValue());
                String startAdsFlag = String.valueOf(snapshot.child("startAdsFlag").getValue());
                String backAdsFlag = String.valueOf(snapshot.child("backAdsFlag").getValue());
                String adsCounter = snapshot.hasChild("adsCounter")
                        ? String.valueOf(snapshot.child("adsCounter").getValue())
                        : AdManager.AdsshowPreferences(AppController.this, "adsCounter");
                String adscountBack = snapshot.hasChild("adscountBack")
                        ? String.valueOf(snapshot.child("adscountBack").getValue())
                        : AdManager.AdsshowPreferences(AppController.this, "adscountBack");
                String appOpen = String.valueOf(snapshot.child("appOpen").getValue());
                String appOpen1 = String.valueOf(snapshot.child("appOpen1").getValue());
                String banner = String.valueOf(snapshot.child("banner").getValue());
                String banner1 = String.valueOf(snapshot.child("banner1").getValue());
                String int1 = String.valueOf(snapshot.child("int1").getValue());
                String int2 = String.valueOf(snapshot.child("int2").getValue());
                String int3 = String.valueOf(snapshot.child("int3").getValue());
                String atmlink = String.valueOf(snapshot.child("atmlink").getValue());
                String live1 = String.valueOf(snapshot.child("live1").getValue());
                String live2 = String.valueOf(snapshot.child("live2").getValue());
                String live3 = String.valueOf(snapshot.child("live3").getValue());
                String live4 = String.valueOf(snapshot.child("live4").getValue());
                String live5 = String.valueOf(snapshot.child("live5").getValue());
                String live6 = String.valueOf(snapshot.child("live6").getValue());
                String alink = String.valueOf(snapshot.child("Alink").getValue());
                String refreshtime = snapshot.hasChild("refreshtime")
                        ? String.valueOf(snapshot.child("refreshtime").getValue())
                        : AdManager.AdsshowPreferences(AppController.this, "refreshtime");

                AdManager.AdsSavePreferences(AppController.this, "Alink", alink);
                AdManager.AdsSavePreferences(AppController.this, "live1", live1);
                AdManager.AdsSavePreferences(AppController.this, "live2", live2);
                AdManager.AdsSavePreferences(AppController.this, "live3", live3);
                AdManager.AdsSavePreferences(AppController.this, "live4", live4);
                AdManager.AdsSavePreferences(AppController.this, "live5", live5);
                AdManager.AdsSavePreferences(AppController.this, "live6", live6);
                AdManager.AdsSavePreferences(AppController.this, "refreshtime", refreshtime);
                AdManager.AdsSavePreferences(AppController.this, "aRect", aRect);
                AdManager.AdsSavePreferences(AppController.this, "aRect1", aRect1);
                AdManager.AdsSavePreferences(AppController.this, "adsCounter", adsCounter);
                AdManager.AdsSavePreferences(AppController.this, "adscountBack", adscountBack);
                AdManager.AdsSavePreferences(AppController.this, "startAdsFlag", startAdsFlag);
                AdManager.AdsSavePreferences(AppController.this, "backAdsFlag", backAdsFlag);
                AdManager.AdsSavePreferences(AppController.this, "appOpen", appOpen);
                AdManager.AdsSavePreferences(AppController.this, "appOpen1", appOpen1);
                AdManager.AdsSavePreferences(AppController.this, "banner", banner);
                AdManager.AdsSavePreferences(AppController.this, "banner1", banner1);
                AdManager.AdsSavePreferences(AppController.this, "int1", int1);
                AdManager.AdsSavePreferences(AppController.this, "int2", int2);
                AdManager.AdsSavePreferences(AppController.this, "int3", int3);
                AdManager.AdsSavePreferences(AppController.this, "atmlink", atmlink);

                // Each snapshot restarts the home countdown at adsCounter, read back from the
                // value just saved. parseInt needs whole-number text here; for example, "3" gives
                // a countdown of 3.
                SavePreferences("homellvideoCount", Integer.parseInt(AdManager.AdsshowPreferences(AppController.this, "adsCounter")));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // onStart is invoked directly once, at application creation.
        appOpenManager = new AppOpenManager(this);
        appOpenManager.onStart();

        AppController.mInstance = this;
        loadInterstitialAd();
    }

    /**
     * Starts a load only when no interstitial is held, so calls made while one is ready do
     * nothing. Each load advances the stored rotation: 0 loads int1 and stores 1, 1 loads int2 and
     * stores 2, and 2 loads int3 and stores 0.
     */
    private void loadInterstitialAd() {
        if (goInterstitialAd == null) {
            adRequest = new AdRequest.Builder().build();
            String interstitialUnitId = null;
            // Rotate through the three interstitial ad units on each load
            interstitialUnitIndex = showPreferences("adaMaCount");
            if (interstitialUnitIndex == 0) {
                interstitialUnitIndex = 1;
                SavePreferences("adaMaCount", interstitialUnitIndex);
                interstitialUnitId = AdManager.AdsshowPreferences(this, "int1");

            } else if (interstitialUnitIndex == 1) {
                interstitialUnitIndex = 2;
                SavePreferences("adaMaCount", interstitialUnitIndex);
                interstitialUnitId = AdManager.AdsshowPreferences(this, "int2");
            } else if (interstitialUnitIndex == 2) {
                interstitialUnitIndex = 0;
                SavePreferences("adaMaCount", interstitialUnitIndex);
                interstitialUnitId = AdManager.AdsshowPreferences(this, "int3");
            }
            InterstitialAd.load(this, interstitialUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            goInterstitialAd = interstitialAd;
                            // Once the ad is shown, or fails to show, it is dropped and the next
                            // unit in the rotation is loaded, so a fresh ad is on its way for the
                            // next show. Dismissal needs no action because that reload already
                            // began when the ad appeared.
                            goInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                                @Override
                                public void onAdDismissedFullScreenContent() {

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    goInterstitialAd = null;
                                    loadInterstitialAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    goInterstitialAd = null;
                                    loadInterstitialAd();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // The stored failure counter allows retries while it is below 3.
                            // Counts 0, 1 and 2 each start another load with the next unit and
                            // store 1, 2 and 3; at 3 the counter returns to 0 and no load starts.
                            // A successful load does not reset it, so earlier failures, even from
                            // past launches, count toward the limit.
                            goInterstitialAd = null;
                            interstialcount = showPreferences("InterstialCount");
                            if (interstialcount < 3) {
                                loadInterstitialAd();
                                interstialcount++;
                                SavePreferences("InterstialCount", interstialcount);
                            } else {
                                SavePreferences("InterstialCount", 0);
                            }
                        }
                    });

        }
    }

    /**
     * Counts calls down from adsCounter and shows the interstitial only when the count is 0. With
     * adsCounter 2 and a stored 2, the first two calls store 1 and 0 without an ad, and the third
     * resets the count to 2 and shows the ad. When offline, only a toast appears and the count
     * does not move. The count resets even if no ad is loaded yet. context must be an Activity
     * whenever an ad is shown, because of the cast.
     */
    public static void showInterstitialAd(Context context) {
        if (getInstance().isOnline()) {
            homeAdCountdown = showPreferences("homellvideoCount");
            int adsCounter = Integer.parseInt(AdManager.AdsshowPreferences(context, "adsCounter"));
            if (homeAdCountdown <= adsCounter && homeAdCountdown != 0) {
                homeAdCountdown--;
                SavePreferences("homellvideoCount", homeAdCountdown);
            } else if (homeAdCountdown == 0) {

                homeAdCountdown = adsCounter;
                SavePreferences("homellvideoCount", homeAdCountdown);
                if (goInterstitialAd != null) {
                    goInterstitialAd.show((Activity) context);
                }
            }
        } else {
            Toast.makeText(context, "Check your Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same countdown as showInterstitialAd, driven by "adscountBack". It runs only when
     * backAdsFlag is "1" and skips the connectivity check. The activity is finished whenever
     * finish is "true". A stored count above a lowered adscountBack counts down from the new value.
     */
    public static void showInterstitialAdBackPress(Context context, String finish) {
        if (AdManager.AdsshowPreferences(context, "backAdsFlag").equals("1")) {
            // With adscountBack at its default of 2 and nothing stored yet (0), the first back
            // press shows the ad and stores 2. The next two presses store 1 and 0, and the fourth
            // shows the ad again. onDataChange never resets this count.
            backAdCountdown = showPreferences("backllvideoCount");
            int adscountBack = Integer.parseInt(AdManager.AdsshowPreferences(context, "adscountBack"));
            backAdCountdown = Math.min(backAdCountdown, adscountBack);
            if (backAdCountdown <= adscountBack && backAdCountdown != 0) {
                backAdCountdown--;
                SavePreferences("backllvideoCount", backAdCountdown);
                if (finish.equalsIgnoreCase("true")) {
                    ((Activity) context).finish();
                }
            } else if (backAdCountdown == 0) {
                backAdCountdown = adscountBack;
                SavePreferences("backllvideoCount", backAdCountdown);
                if (goInterstitialAd != null) {
                    goInterstitialAd.show((Activity) context);
                }
                if (finish.equalsIgnoreCase("true")) {
                    ((Activity) context).finish();
                }
            }
        } else {
            if (finish.equalsIgnoreCase("true")) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Stores an int under key in a private file that is also named key, so every counter lives in
     * its own file. commit returns only after writing, so the next showPreferences sees the value.
     */
    public static void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = applicationContext
                .getSharedPreferences(key, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads the int saved by SavePreferences, or 0 when none has been saved. A 0 starts the
     * interstitial rotation at int1 and makes the first back press show an ad.
     */
    public static int showPreferences(String key) {
        SharedPreferences sh = applicationContext
                .getSharedPreferences(key, Context.MODE_PRIVATE);

        return sh.getInt(key, 0);
    }

    /**
     * Treats the device as online only when an active network exists and reports itself both
     * connected and available; with no active network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) applicationContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Returns the instance set in onCreate, or null before the application has been created.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }


    /**
     * Builds the Volley queue on first use and reuses it afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    public ImageLoader getImageLoader() {
        getRequestQueue();

        return this.mImageLoader;
    }


    /**
     * A request with an empty or null tag gets TAG, so cancelPendingRequests(TAG) also cancels it.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue is only built on first use.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Only low, medium, high and extra-high densities set size; any other density leaves size at
     * its previous value.
     */
    public static void check(Activity mActivity) {
        int density = mActivity.getResources().getDisplayMetrics().densityDpi;
        if (density == DisplayMetrics.DENSITY_LOW) {
            size = "LDPI";
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            size = "MDPI";
        } else if (density == DisplayMetrics.DENSITY_HIGH) {
            size = "HDPI";
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            size = "XHDPI";
        }
        boolean smallScreen = (mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
