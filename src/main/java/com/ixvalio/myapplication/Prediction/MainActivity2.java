/*
 * Lists the names from the btn_array string resource through ExpertAdapter, which mixes in
 * native-ad rows. A toolbar back arrow routes to the same back-press path as the back key. On
 * creation the screen shows an interstitial and loads one native banner ad into my_template1,
 * choosing between two ad unit keys by a 0/1 toggle persisted through AppController. The rect ads
 * inside the list flip a separate toggle of the same kind.
 */
package com.ixvalio.myapplication.Prediction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Static references overwritten by each successful load here.
     */
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    /**
     * Working copies; the lasting toggle state is read and saved through AppController, under keys
     * that ExpertAdapter and ExpertViewActivity also use.
     */
    static int adCoutForNative, adCoutForRect;
    RecyclerView recyclerView;
    ExpertAdapter expertAdapter;
    String expertNames[];
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed below.
                onBackPressed();
            }
        });

        AppController.showInterstitialAd(this);

        new AppController();
        // Only the banner template is filled here; the rect ads come from the adapter's own ad
        // rows.
        showNativeBannerad(this, findViewById(R.id.my_template1));

        recyclerView = findViewById(R.id.expert);
        // The array length sets the row count, plus one ad row per three names once there are at
        // least four: 9 names give 12 rows.
        expertNames = getResources().getStringArray(R.array.btn_array);
        expertAdapter = new ExpertAdapter(this, expertNames);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(expertAdapter);


    }
    @Override
    public void onBackPressed() {
        // Does not call super; leaving the screen depends on
        // AppController.showInterstitialAdBackPress.
        AppController.showInterstitialAdBackPress(this,"true");
    }

    public void showNativeBannerad(Context context, TemplateView templateView) {
        // Reads, flips and saves the toggle before choosing the key. A stored 0 gives "banner" and
        // saves 1, and a stored 1 gives "banner1" and saves 0.
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        String ad_id = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // Visibility changes only after an ad arrives; the empty failure callback leaves
                // the template untouched.
                if (nativeBannerAd != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeBannerAd);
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

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void showNativeRectAd(Context context, TemplateView templateView) {
        // Same alternation between "aRect" and "aRect1", on the toggle that ExpertAdapter's ad
        // rows flip.
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String ad_id = null;

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeRect);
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

        // Returns at once; the listener above fills the template when the ad loads.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
