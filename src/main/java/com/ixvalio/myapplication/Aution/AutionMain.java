/*
 * Builds the auction menu screen: it shows an interstitial on entry, sets up a toolbar with a back
 * arrow, starts two native ad loads, and wires two tiles that open SoldActivity and
 * UnSoldActivity. Each ad load picks one of two ad ids from a 0/1 value kept in preferences and
 * stores the flipped value. SoldActivity reads and writes the same keys, so the choice keeps
 * alternating as the user moves between the two screens. The toolbar arrow and the system back
 * action both end in AppController.showInterstitialAdBackPress.
 */
package com.ixvalio.myapplication.Aution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class AutionMain extends AppCompatActivity
{
    RelativeLayout sold,unsold;

    /**
     * These are static copies of the alternation values. Each show method reloads its value from
     * preferences before using it, so the stored value, not the field, decides which ad id is
     * picked.
     */
    static int adCoutForNative,adCoutForRect;
    /**
     * These hold the most recent native ads passed to the loader callbacks. Each successful load
     * replaces the previous reference, and because the fields are public static, other classes can
     * read them.
     */
    public static NativeAd nativeBannerAd,nativeRect;


    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aution_main);

        // The interstitial is requested first, before the toolbar and ad views are wired.
        AppController.showInterstitialAd(this);

        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to run before the next line so that getSupportActionBar refers
        // to this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // The back arrow calls onBackPressed, so the arrow and the system back action take the
        // same interstitial path.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Native Ad Code Start
        new AppController();
        // R.id.my_template takes the rectangle ad and R.id.my_template1 takes the banner.
        TemplateView rectTemplate = findViewById(R.id.my_template);
        // Both ad loads are asynchronous. The calls return at once, and the templates are filled
        // later by the loader callbacks.
        showNativeRectAd(this,rectTemplate);

        TemplateView bannerTemplate = findViewById(R.id.my_template1);
        showNativeBannerad(this,bannerTemplate);


        // Native Ad code Ends


        sold = findViewById(R.id.sold);
        unsold = findViewById(R.id.unsold);
        sold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent soldIntent = new Intent(AutionMain.this, SoldActivity.class);
                startActivity(soldIntent);
            }
        });


        unsold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent unSoldIntent =new Intent(AutionMain.this, UnSoldActivity.class);
                startActivity(unSoldIntent);
            }
        });







    }
    /**
     * Alternates between the "banner" and "banner1" ad ids on each call and saves which one comes
     * next. Example: stored 0 picks "banner" and stores 1. The next call, here or in SoldActivity,
     * which reads the same key, then picks "banner1" and stores 0. Any stored value other than 0
     * or 1 leaves adUnitId null.
     */
    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer)
    {

        String adUnitId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if(adCoutForNative == 0){

            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative",1);
            adUnitId =AdManager.AdsshowPreferences(context,"banner");

        }else if(adCoutForNative == 1){

            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative",0);
            adUnitId =AdManager.AdsshowPreferences(context,"banner1");

        }


        // The builder gets whatever adUnitId the branch chose, including null when the stored
        // value was neither 0 nor 1.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeBannerAd = nativeAd;

                // The container is made visible only here, after a successful load. A failed load
                // leaves it unchanged.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }



            }
        });


        // Both listener methods are empty, so impressions and failures trigger no action from this
        // screen.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        })

                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * This uses the same alternation as the banner, on key "adCoutForRect" with ids "aRect" and
     * "aRect1". For example, a stored 1 picks "aRect1" and stores 0. SoldActivity uses the same
     * key, so the next screen picks "aRect". Any value other than 0 or 1 leaves adUnitId null.
     */
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {

        String adUnitId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if(adCoutForRect == 0){

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect",1);
            adUnitId =AdManager.AdsshowPreferences(context,"aRect");

        }else if(adCoutForRect == 1){

            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect",0);
            adUnitId =AdManager.AdsshowPreferences(context,"aRect1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeRect = nativeAd;

                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }

            }
        });


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }
        })

                .build()
                .loadAd(new AdRequest.Builder().build());
    }


    /**
     * This replaces the default back handling. super is not called, so this method does not finish
     * the activity itself. It only passes the activity and the string "true" to
     * AppController.showInterstitialAdBackPress.
     */
    @Override
    public void onBackPressed() {
        AppController.showInterstitialAdBackPress(this,"true");
    }

}
