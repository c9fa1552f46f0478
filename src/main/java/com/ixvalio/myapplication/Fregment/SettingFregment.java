/*
 * Builds a settings page whose card opens MoreAppActivity, with two native ad slots: a rectangle
 * and a banner. Each slot has its own loader method, which flips a stored toggle to pick between
 * two ad unit ids. Each method fills its TemplateView only when an ad arrives. Both requests run
 * at once and may finish in either order; the fragment keeps no other state.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.MoreAppActivity;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Setting tab: a card that opens MoreAppActivity, plus two native ad slots that fill in once their
 * ads load.
 */
public class SettingFregment extends Fragment {

    CardView cv_more_apps;
    /**
     * Static, so every instance shares these fields and each new load replaces the ad held before.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * In-memory copies of the "adCoutForNative" and "adCoutForRect" preferences; each method
     * rereads its key before use, so the preference decides the unit.
     */
    static int adCoutForNative, adCoutForRect;
    BottomNavigationView bottomNav;
    ConstraintLayout navLayout;

    /**
     * The layout and bottom navigation passed in are only kept in fields.
     */
    public SettingFregment(ConstraintLayout navLayout, BottomNavigationView bottomNav) {
        this.navLayout = navLayout;
        this.bottomNav = bottomNav;
    }

    /**
     * Used when the framework recreates the fragment; navLayout and bottomNav are then null.
     */
    public SettingFregment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_fregment, container, false);

        new AppController();
        TemplateView template = view.findViewById(R.id.my_template);
        TemplateView template1 = view.findViewById(R.id.my_template1);
        // The rectangle slot my_template and the banner slot my_template1 are requested one after
        // another, but each fills in whenever its own ad loads.
        showNativeRectAd(getActivity(), template);
        showNativeBannerad(getActivity(), template1);

        cv_more_apps = view.findViewById(R.id.cv_more_apps);
        cv_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fragment.startActivity goes through the host activity.
                startActivity(new Intent(getActivity(), MoreAppActivity.class));
            }
        });
        return view;
    }

    /**
     * Shares its toggle key with the Match and Poll tabs, so the banner unit used here depends on
     * which of those loaded last.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adId = null;
        // Alternate between the two banner ad units on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // The slot is made visible only once an ad arrives.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Empty callbacks, so a failed banner load leaves my_template1 as the layout set it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdImpression() {
            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the "adCoutForRect" key, shared with StatisticsActivity: a stored 1 loads "aRect1" and
     * writes 0, so the next rectangle load there uses "aRect".
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String adId = null;
        // Alternate between the two rectangle ad units on each call
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Stored in the static nativeRect, so a later load on any instance replaces it.
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });
        // As for the banner, failures are ignored and my_template stays as laid out.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdImpression() {
            }
        })
                .build();
        // Each call sends one request; this one is started before the banner's because
        // onCreateView calls showNativeRectAd first.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
