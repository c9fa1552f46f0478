package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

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

/**
 * Shows one statistics image in a WebView, chosen by the "Statics" intent extra, with a native ad
 * template above and below.
 */
public class ShowStatisticsActivity extends AppCompatActivity {
        String keydata;
       Toolbar toolbar;
    //Native ad view
    static int adCoutForNative;
    /**
     * Both counters only mirror the preference values read in the ad methods. SlodPlayerView uses
     * the same keys "adCoutForNative" and "adCoutForRect", so opening either screen advances one
     * shared rotation.
     */
    static int adCoutForRect;
    /**
     * These hold the most recently loaded ads. Being static, they outlive the activity that loaded
     * them and are replaced by the next load for the same template.
     */
    public static NativeAd nativeBannerAd, nativeRect;

        WebView imageshow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_statistics);

        AppController.showInterstitialAd(ShowStatisticsActivity.this);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // The navigation arrow calls onBackPressed, so it takes the same interstitial path as the
        // hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowStatisticsActivity.this.onBackPressed();

            }
        });
        
        new AppController();
        // Both templates are filled asynchronously, and each is made visible only once its ad has
        // loaded.
        TemplateView template1 = findViewById(R.id.my_template1);
        showNativeBannerad(this, template1);

        TemplateView template = findViewById(R.id.my_template);
        showNativeRectAd(this, template);

        imageshow=findViewById(R.id.imageweb);

        // The "Statics" extra must be present, because a null keydata makes the first equals call
        // throw. A value that matches no branch leaves the WebView empty and the title unchanged.
        keydata=getIntent().getStringExtra("Statics");
        // Each stat key maps to a title and an asset under image/. For example, "mostrun" shows
        // "Most Run" with img_run.jpeg.
        if(keydata.equals("mostrun"))
        {
            toolbar.setTitle("Most Run");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_run.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("mostsix"))
        {
            toolbar.setTitle("Most Six");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_six.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("mostscore"))
        {
            toolbar.setTitle("Highest Scores");

            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_highscore.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("mostrate"))
        {
            toolbar.setTitle("Most Batting Stricks Rate");

            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_rate.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("mostfifty"))
        {
            toolbar.setTitle("Most Fifty");

            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_fifty.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }

        else if (keydata.equals("08"))
        {
            // Season keys are two-digit strings. For example, "08" gives the title "2008" and
            // img_08.jpeg, and so on up to "21" for 2021.
            toolbar.setTitle("2008");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_08.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("09"))
        {
            toolbar.setTitle("2009");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_09.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("10"))
        {
            toolbar.setTitle("2010");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_10.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("11"))
        {
            toolbar.setTitle("2011");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_11.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("12"))
        {
            toolbar.setTitle("2012");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_12.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("13"))
        {
            toolbar.setTitle("2013");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_13.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("14"))
        {
            toolbar.setTitle("2014");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_14.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("15"))
        {
            toolbar.setTitle("2015");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_15.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("16"))
        {
            toolbar.setTitle("2016");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_16.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("17"))
        {
            toolbar.setTitle("2017");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_17.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("18"))
        {
            toolbar.setTitle("2018");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_18.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("19"))
        {
            toolbar.setTitle("2019");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_19.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("20"))
        {
            toolbar.setTitle("2020");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_20.jpeg\"></body></html>",
                    "text/html","utf-8",null);
        }
        else if (keydata.equals("21"))
        {
            // This season's asset is img_21.jpg, not .jpeg like the others, and the name in the
            // HTML must match the asset file exactly.
            toolbar.setTitle("2021");
            //zoom out to show the whole page
            imageshow.getSettings().setLoadWithOverviewMode(true);

            //use a wide viewport
            imageshow.getSettings().setUseWideViewPort(true);

            //loading html with the statistics image
            imageshow.loadDataWithBaseURL(null,"<html><head></head><body><img src=\"file:///android_asset/image/img_21.jpg\"></body></html>",
                    "text/html","utf-8",null);
        }
    }
    /**
     * Loads one native ad into the given template. A persisted 0/1 toggle picks the ad unit, so
     * successive calls alternate between the "banner" and "banner1" IDs.
     */
    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer) {


        String strAdsId = null;
        //load Ads ID, alternating between the two banner units
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        // If the stored value is 0, this loads "banner" and saves 1, and the next call reads 1,
        // loads "banner1" and saves 0. Any other stored value matches neither branch, so strAdsId
        // stays null and nothing is written.
        if (adCoutForNative == 0) {
            //add banner -1
            adCoutForNative = 1;
            // The flip is saved before the ad is requested, so the next call alternates even if
            // this load fails.
            AppController.SavePreferences("adCoutForNative", 1);
            strAdsId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            //add banner -2
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            strAdsId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder nativeAdBuilder = new AdLoader.Builder(context, strAdsId);
        nativeAdBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // The listener captures the container passed in, so the ad always lands in that
                // template.
                nativeBannerAd = nativeAd;
                if (nativeBannerAd != null) {
                    //show the ad template
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }

            }
        });
        // Both callbacks are empty. On failure the template keeps its layout visibility and no
        // retry is made.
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
    /**
     * This works like showNativeBannerad but for the rectangle template, toggling between "aRect"
     * and "aRect1" under the key "adCoutForRect".
     */
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {


        String strAdsId = null;
        //load Ads ID, alternating between the two rect units
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        // If the stored value is 0, this loads "aRect" and saves 1; if it is 1, it loads "aRect1"
        // and saves 0. Other values leave strAdsId null.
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
    /**
     * super.onBackPressed() is not called, so leaving this screen is handled by
     * AppController.showInterstitialAdBackPress, which receives "true" as a string flag.
     */
    @Override
    public void onBackPressed() {
        AppController.showInterstitialAdBackPress(ShowStatisticsActivity.this, "true");
    }
}
