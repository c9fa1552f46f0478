/*
 * Hosts a three-tab screen whose pages come from MyAdapter in a ViewPager, shows an interstitial
 * on entry and loads a native banner into a template view. Tab taps move the pager and pager
 * swipes move the tab indicator, so the two stay in step. Each ad loader picks an ad unit by
 * flipping a 0/1 counter stored through AppController, so back-to-back calls alternate between two
 * unit ids. The same counter keys are used by the other screens in this package, so the
 * alternation runs across the whole app rather than per screen.
 */
package com.ixvalio.myapplication.Result;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Fregment.MyAdapter;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;

public class ResultActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Hold the last native ads delivered to this class's loaders. Being static, they outlive the
     * activity instance and are overwritten by each later load.
     */
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    /**
     * In-memory copies of the stored alternation counters. The stored value is re-read on every
     * call, so these never decide the next unit on their own.
     */
    static int adCoutForNative;
    static int adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        tabLayout = findViewById(R.id.tabLayout);
        AppController.showInterstitialAd(this);
        new AppController();
        TemplateView  mytemplate1 = findViewById(R.id.my_template1);
        showNativeBannerad(ResultActivity.this,mytemplate1);

        tabLayout.addTab(tabLayout.newTab().setText("IPL"));
        tabLayout.addTab(tabLayout.newTab().setText("Upcoming"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));


        viewPager = findViewById(R.id.viewpager);
        // The adapter receives the tab count, 3 here, so the tabs must be added before this line
        // for the page count to match.
        MyAdapter myAdapter = new MyAdapter(this,getSupportFragmentManager(),tabLayout.getTabCount());
        viewPager.setAdapter(myAdapter);
        // Moves the tab indicator when the user swipes; the tab listener below handles the
        // opposite direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 2 map straight to pager pages because both were built in the
                // same order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
    /**
     * Loads one native ad into the given template view. A stored 0 selects the "banner" unit and
     * writes 1; a stored 1 selects "banner1" and writes 0. For example, with 0 stored, two calls
     * load "banner" and then "banner1". Any other stored value leaves bannerAds null. The request
     * is asynchronous and the container is touched only when an ad arrives.
     */
    public void showNativeBannerad(Context context, TemplateView  nativeBannerAdContainer) {
        String bannerAds = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {

            adCoutForNative= 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {

            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context,bannerAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                ResultActivity.nativeBannerAd = nativeAd;
                // The container is made visible only here, so a failed load leaves it in its
                // layout state, because the failure callback below is empty.
                if (ResultActivity.nativeBannerAd !=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(ResultActivity.nativeBannerAd);
                }

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the same alternation as the banner loader but on the "adCoutForRect" key with the
     * "aRect" and "aRect1" units. A stored 1 picks "aRect1" and writes back 0.
     */
    public void showNativeRectAd(Context context, TemplateView  nativeRectAdContainer) {
        String rectAds = null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect");


        } else if (adCoutForRect == 1) {

            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context, rectAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                ResultActivity.nativeRect = nativeAd;
                if (ResultActivity.nativeRect !=null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(ResultActivity.nativeRect);

                }

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Back handling is passed wholly to AppController with the flag "true"; super.onBackPressed()
     * is not called here.
     */
    @Override
    public void onBackPressed() {
        AppController.showInterstitialAdBackPress(this,"true");
    }
}
