/*
 * Shows one player's details, passed in through the launching Intent, and fills the screen with
 * two native ads. onCreate first asks for an interstitial, then starts both native ad loads, then
 * copies the seven string extras into the views and hands the image string to Picasso. Each ad
 * method reads a stored 0/1 value, flips it, saves it, and picks one of two ad unit keys from it,
 * so successive screens alternate between the pair. Loaded ads are kept in static fields shared by
 * every instance of the class, and each template is set visible when its ad arrives.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

public class SlodPlayerView extends AppCompatActivity {
    TextView txtcountry,txtname;
    TextView txtsell,txtbase,txtskill,txtteam,nationality;
    ImageView ic_image;
    String name,skill,country,sellprice,baseprice,image,team;
    Toolbar toolbar;
    //Native ad view
    static int adCoutForNative;
    static int adCoutForRect;
    /**
     * Hold the most recently loaded ads from any instance. Each arrival overwrites the previous
     * one.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slod_player_view);

        AppController.showInterstitialAd(SlodPlayerView.this);

        new AppController();
        TemplateView template1 = findViewById(R.id.my_template1);
        showNativeBannerad(this, template1);

        TemplateView template = findViewById(R.id.my_template);
        showNativeRectAd(this, template);

        // Extras are read as strings, and a missing key gives null. That value is passed unchanged
        // to setText and Picasso.
        name = getIntent().getStringExtra("p_name");
        skill = getIntent().getStringExtra("p_type");
        team = getIntent().getStringExtra("p_teamname");
        country = getIntent().getStringExtra("p_countery");
        sellprice = getIntent().getStringExtra("p_sellprice");
        baseprice = getIntent().getStringExtra("p_baseprice");
        image = getIntent().getStringExtra("p_image");

        txtcountry=findViewById(R.id.dp_nationality);
        txtname=findViewById(R.id.playername);
        txtsell=findViewById(R.id.sell);
        txtbase=findViewById(R.id.base);
        txtskill=findViewById(R.id.skill);
        txtteam=findViewById(R.id.team);
        ic_image=findViewById(R.id.dplayer_pic);
        nationality=findViewById(R.id.nationality);

        // Picasso shows ic_no_image while the image loads. Any exception thrown while building the
        // request is caught and printed, so the text fields below are still set.
        try {
            Picasso.get().load(image).placeholder(R.drawable.ic_no_image).into(ic_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtteam.setText(team);
        // country fills both the dp_nationality and the nationality views.
        txtcountry.setText(country);
        txtname.setText(name);
        txtsell.setText(sellprice);
        txtbase.setText(baseprice);
        txtskill.setText(skill);
        nationality.setText(country);

    }
    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer) {


        String strAdsId = null;
        //load Ads ID, alternating between the two banner units
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            //add banner -1
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            strAdsId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            //add banner -2
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            strAdsId = AdManager.AdsshowPreferences(context, "banner1");
        }

        // The loader is built for the chosen unit and requests only the native ad format.
        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(context, strAdsId);
        nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // Runs when the ad arrives, possibly after onCreate has long returned. The
                // container is the view captured when the load started.
                nativeBannerAd = nativeAd;
                if (nativeBannerAd != null) {
                    //show the ad template
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }

            }
        });
        // The failure and impression callbacks do nothing, so a failed load leaves the template as
        // the layout set it.
        AdLoader adLoader = nativeAdBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

// Start the Native Ad Loading
        adLoader.loadAd(new AdRequest.Builder().build());

    }
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {


        String strAdsId = null;
        //load Ads ID, alternating between the two rect units
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            //add rect -1
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            strAdsId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            //add rect -2
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            strAdsId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(context, strAdsId);
        nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                nativeRect = nativeAd;
                if (nativeRect != null) {
                    //show the ad template
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }

            }
        });
        AdLoader adLoader = nativeAdBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

// Start the Native Ad Loading
        adLoader.loadAd(new AdRequest.Builder().build());

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen depends on this AppController
        // call.
        AppController.showInterstitialAdBackPress(SlodPlayerView.this, "true");
    }
}
