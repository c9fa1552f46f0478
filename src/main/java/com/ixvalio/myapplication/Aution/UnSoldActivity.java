/*
 * Shows the unsold players menu, where four buttons each open a screen for one player category. On
 * creation it shows an interstitial and loads two native ads, a rect ad into my_template and a
 * banner ad into my_template1. The two loaders work like SoldAdapter's: each reads a stored
 * counter, flips it, picks one of two ad unit keys and shows its container once an ad arrives.
 * Both classes use the same preference keys, so the alternation carries over between the two
 * screens. Back presses go to AppController without calling the superclass handler.
 */
package com.ixvalio.myapplication.Aution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Aution.UnSold.UnBatting;
import com.ixvalio.myapplication.Aution.UnSold.UnBowlers;
import com.ixvalio.myapplication.Aution.UnSold.UnRounds;
import com.ixvalio.myapplication.Aution.UnSold.UnWicket;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class UnSoldActivity extends AppCompatActivity {
    RelativeLayout btn_batting, btn_bowling, btn_wicket, btn_rounds;
    /**
     * Overwritten from the shared preference keys at the start of each loader call.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    /**
     * Hold the latest loaded ads; static, so they outlive this activity instance and each new load
     * replaces them.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ad loaders and the findViewById calls below, which look up views in
        // this layout.
        setContentView(R.layout.activity_un_sold);

        // Admob
        AppController.showInterstitialAd(this);
        new AppController();
        // The looked-up views are passed as TemplateViews, so my_template and my_template1 must be
        // TemplateViews in the layout; both loads run at the same time.
        showNativeRectAd(this, findViewById(R.id.my_template));
        showNativeBannerad(this, findViewById(R.id.my_template1));


        btn_batting = findViewById(R.id.btn_batting);
        btn_bowling = findViewById(R.id.btn_bowling);
        btn_wicket = findViewById(R.id.btn_wicket);
        btn_rounds = findViewById(R.id.btn_round);

        // Each button starts its screen with no extras, and this activity stays on the back stack.
        btn_batting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(UnSoldActivity.this, UnBatting.class));
            }
        });

        btn_bowling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnSoldActivity.this, UnBowlers.class));
            }
        });

        btn_wicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnSoldActivity.this, UnWicket.class));
            }
        });

        btn_rounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnSoldActivity.this, UnRounds.class));
            }
        });
    }

    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String bannerAdUnitId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        // A stored 0 picks the "banner" unit and saves 1; a stored 1 picks "banner1" and saves 0.
        // Any other value leaves the unit id null.
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            bannerAdUnitId = AdManager.AdsshowPreferences(context,"banner");


        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            bannerAdUnitId = AdManager.AdsshowPreferences(context,"banner1");

        }
        AdLoader.Builder builder = new AdLoader.Builder(context,bannerAdUnitId);

        // The container becomes visible only here, after an ad loads; the failure callback does
        // nothing.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeBannerAd) {

                UnSoldActivity.nativeBannerAd = nativeBannerAd;
                if (UnSoldActivity.nativeBannerAd != null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(UnSoldActivity.nativeBannerAd);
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

    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String rectAdUnitId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        // Same flip as the banner loader, on the "adCoutForRect" key, between "aRect" and
        // "aRect1".
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            rectAdUnitId = AdManager.AdsshowPreferences(context,"aRect");


        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            rectAdUnitId = AdManager.AdsshowPreferences(context,"aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context,rectAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeRect) {

                // Stored in the static field first and then shown; the null check guards the
                // container calls.
                UnSoldActivity.nativeRect = nativeRect;
                if (UnSoldActivity.nativeRect != null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(UnSoldActivity.nativeRect);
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends on what
        // AppController does with this activity and the "true" argument.
        AppController.showInterstitialAdBackPress(this, "true");

    }
}
