/*
 * Builds the sold-players menu: it shows an interstitial on entry, loads a rectangle and a banner
 * native ad, and wires four tiles that open Batting, Bowlers, Wicket and Rounds. The ad loads
 * follow the same pattern as AutionMain. Each reads a 0/1 preference, picks one of two ad ids and
 * writes back the flipped value, and the keys are shared with AutionMain. Because of that, which
 * ad id appears here depends on what the previous screen stored. Back presses are sent to
 * AppController.showInterstitialAdBackPress instead of the default handler.
 */
package com.ixvalio.myapplication.Aution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Aution.Sold.Batting;
import com.ixvalio.myapplication.Aution.Sold.Bowlers;
import com.ixvalio.myapplication.Aution.Sold.Rounds;
import com.ixvalio.myapplication.Aution.Sold.Wicket;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class SoldActivity extends AppCompatActivity {



    /**
     * These are looked up without null checks, so the layout must contain all four ids or the
     * listener setup fails.
     */
    RelativeLayout btn_batting,btn_bowling,btn_wicket,btn_rounds;
    /**
     * These static fields are separate from AutionMain's. They are reloaded from the same
     * preference keys on every call, so the alternation is shared only through the stored values.
     */
    static int adCoutForNative,adCoutForRect;

    /**
     * These hold the most recently loaded ads for this screen. They are distinct from AutionMain's
     * fields, and each successful load overwrites them.
     */
    public static NativeAd nativeBannerAd,nativeRect;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sold);

        // The interstitial is requested before any ad views are looked up or native loads start.
        AppController.showInterstitialAd(this);
        new AppController();
        // R.id.my_template shows the rectangle ad and R.id.my_template1 shows the banner.
        TemplateView rectTemplate = findViewById(R.id.my_template);
        // The rectangle load runs first and flips "adCoutForRect". The banner load then flips
        // "adCoutForNative" on its own, so the two keys never affect each other.
        showNativeRectAd(this,rectTemplate);

        TemplateView bannerTemplate = findViewById(R.id.my_template1);
        showNativeBannerad(this,bannerTemplate);



        btn_batting = findViewById(R.id.btn_batting);
        btn_bowling = findViewById(R.id.btn_bowling);
        btn_wicket = findViewById(R.id.btn_wicket);
        btn_rounds = findViewById(R.id.btn_round);


        // Each tile starts a new activity without finishing this one, so this menu stays
        // underneath and is shown again after back.
        btn_batting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent battingIntent = new Intent(SoldActivity.this,Batting.class);
                startActivity(battingIntent);
            }
        });

        btn_bowling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bowlingIntent = new Intent(SoldActivity.this,Bowlers.class);
                startActivity(bowlingIntent);
            }
        });

        btn_wicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wicketIntent = new Intent(SoldActivity.this,Wicket.class);
                startActivity(wicketIntent);
            }
        });


        btn_rounds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent roundIntent = new Intent(SoldActivity.this,Rounds.class);
                startActivity(roundIntent);
            }
        });

    }
    /**
     * Picks "banner" when the stored value is 0 and "banner1" when it is 1, then saves the
     * opposite value. Example: if AutionMain just stored 1, this screen uses "banner1" and stores
     * 0. Other stored values leave adUnitId null.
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


        // When the stored value is neither 0 nor 1, adUnitId reaches the builder as null.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeBannerAd = nativeAd;

                // The container becomes visible only once an ad actually arrives. Without a load
                // it keeps whatever visibility it had.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }



            }
        });


        // Both callbacks are empty, so a failed load is ignored and no retry is made.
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
     * This alternates "aRect" and "aRect1" through the "adCoutForRect" key, which is shared with
     * AutionMain. For example, a stored 0 picks "aRect" and stores 1, so the next screen to load a
     * rectangle picks "aRect1". Values other than 0 or 1 leave adUnitId null.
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


        // The builder is created with the chosen id, and loadAd below sends a default request with
        // no extra targeting.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeRect = nativeAd;

                // The template is filled and shown only after a successful load, the same way as
                // for the banner.
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }

            }
        });


        // Impressions and load failures are ignored here as well.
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
     * super is not called, so back does not finish this activity by itself. The activity and the
     * string "true" are passed to AppController.showInterstitialAdBackPress instead.
     */
    @Override
    public void onBackPressed() {
        AppController.showInterstitialAdBackPress(this,"true");
    }

}
