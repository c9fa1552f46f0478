/*
 * Shows a list of live match entries taken from stored preference values, rebuilds that list on a
 * timer while the screen is visible, and fills a native ad slot. onCreate reads the six live1 to
 * live6 values once, looks up the views and calls setpage to build the first adapter. onResume
 * then schedules setpage every refreshtime milliseconds, and onPause cancels that schedule. Each
 * ad helper alternates between two stored ad unit codes by flipping a persisted counter every time
 * it is called.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class MatchnoActivity extends AppCompatActivity {
    /**
     * Replaced by a new instance on every setpage call, so it always wraps the list built in that
     * call.
     */
    MatchesAdapter adapter;
    TextView txtt1,txtt2,txt_score,txt_recent,txt_update;
    RecyclerView matchscore;

    Toolbar toolbar;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so setpage runs where it may touch views.
     */
    Handler handler = new Handler();
    /**
     * Holds the repeating task so that onPause can remove the same instance that onResume posted.
     */
    Runnable runnable;

    @Override
    protected void onResume() {

        // The stored value must be a decimal integer in milliseconds, or parseInt throws
        // NumberFormatException; for example "30000" gives one refresh every 30 seconds.
        String data = AdManager.AdsshowPreferences(MatchnoActivity.this,"refreshtime");
        int delay=Integer.parseInt(data);
        // The runnable is stored in the field inside this call, and run reposts it before
        // refreshing, so it fires every delay milliseconds until it is removed. onPause always
        // comes before the next onResume, so only one chain is pending at a time.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                handler.postDelayed(runnable, delay);
                setpage();
            }
        }, delay);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Because run reposts itself first, removing the pending post here is the only thing that
        // ends the cycle.
        handler.removeCallbacks(runnable); //stop handler when activity not visible
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        // super is not called, so the back key leaves this screen only through whatever
        // AppController does with the "true" flag.
        AppController.showInterstitialAdBackPress(MatchnoActivity.this,"true");
    }

    /**
     * Read once in onCreate and never re-read, so every timed refresh rebuilds from these same
     * values.
     */
    String match1,match2,match3,match4,match5,match6;
    ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchno);


        AppController.showInterstitialAd(this);


        new AppController();
        TemplateView mtemp1=findViewById(R.id.mini_ads);
        showNativeBannerad(this,mtemp1);


        toolbar = findViewById(R.id.toolbar);

        // Setting ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigate back from the toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A stored value of "0" marks an empty slot, and setpage skips it.
        match1 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live1");
        match2 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live2");
        match3 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live3");
        match4 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live4");
        match5 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live5");
        match6 = AdManager.AdsshowPreferences(MatchnoActivity.this,"live6");
        matchscore=findViewById(R.id.matchscore);

        // matchscore is looked up above, and initViews runs here, because setpage sets its adapter
        // on matchscore straight away.
        initViews();
        setpage();
    }

    private void initViews()
    {
        txtt1 =findViewById(R.id.txtt1);
        txtt2 =findViewById(R.id.txtt2);

        txt_score =findViewById(R.id.txt_score);
        txt_recent =findViewById(R.id.txt_recent);
        txt_update =findViewById(R.id.txt_update);

    }


    /**
     * Builds the list in slot order and drops slots equal to "0". For example, live1 "A", live2
     * "0", live3 "B" and the rest "0" give [A, B]. Each match field must be non-null, because
     * equals is called on it.
     */
    private void setpage() {
        list = new ArrayList<>();
        if(!match1.equals("0")) list.add(match1);
        if(!match2.equals("0")) list.add(match2);
        if(!match3.equals("0")) list.add(match3);
        if(!match4.equals("0")) list.add(match4);
        if(!match5.equals("0")) list.add(match5);
        if(!match6.equals("0")) list.add(match6);

        adapter = new MatchesAdapter(MatchnoActivity.this, list);
        matchscore.setAdapter(adapter);
    }





    /**
     * Static, so every instance shares the same counters; each helper reloads its counter from
     * preferences before using it.
     */
    static int adCoutForNative;
    static int adCoutForRect;

    /**
     * A stored counter of 0 selects the "banner" code and saves 1, and 1 selects "banner1" and
     * saves 0, so successive calls alternate. Any other stored value leaves adCode null. The
     * container becomes visible only when an ad loads, and load failures are ignored.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adCode = null;

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adCode = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adCode = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adCode);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                // Static, so each load overwrites the ad kept from any earlier call.
                nativeBannerAd = mNativeBannerAd;
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    // show the native banner on the screen
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                }
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static NativeAd nativeBannerAd;

    /**
     * Uses the same alternation as the banner helper, but with the adCoutForRect key and the
     * "aRect" and "aRect1" codes.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String adCode = null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adCode = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adCode = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adCode);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                nativeRect = mNativeBannerAd;
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    // show the native ad on the screen
                    nativeRectAdContainer.setNativeAd(nativeRect);

                }
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {

            }
        }).build();
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static NativeAd nativeRect;


}
