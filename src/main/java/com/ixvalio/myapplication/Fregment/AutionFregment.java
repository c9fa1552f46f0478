/*
 * Shows a screen with two tappable panels that open SoldActivity and UnSoldActivity, plus two
 * native ad slots that are filled when onCreateView runs. Each ad method reads a persisted 0/1
 * counter through AppController, flips it, saves it, and uses it to pick one of two unit ids from
 * AdManager. It then starts an asynchronous AdLoader request whose callback reveals the
 * TemplateView and binds the ad. Because the counters live under stored keys rather than per
 * instance, the choice of ad unit alternates across calls and across any other code that uses the
 * same keys.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Aution.SoldActivity;
import com.ixvalio.myapplication.Aution.UnSoldActivity;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class AutionFregment extends Fragment {

    RelativeLayout sold, unsold;
    ScrollView scrollView;
    /**
     * Public static, so each class keeps one slot per ad kind, shared by all of its instances;
     * each successful load overwrites it with the newest ad.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * Working copies of the persisted counters; each show method reloads them from AppController
     * before use, so the stored value, not this field, decides the ad unit.
     */
    static int adCoutForNative, adCoutForRect;
    BottomNavigationView bottomNav;
    LinearLayout linearLayout;

    /**
     * The constructor the framework uses when it recreates the fragment.
     */
    public AutionFregment() {
    }

    /**
     * Stores the given views for this instance only; when the framework recreates the fragment it
     * uses the empty constructor, which leaves both fields null.
     */
    public AutionFregment(LinearLayout linearLayout, BottomNavigationView bottomNav) {
        this.linearLayout = linearLayout;
        this.bottomNav = bottomNav;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_aution_fregment, container, false);

        new AppController();
        // The rectangle ad goes into my_template and the banner into my_template1; both requests
        // start before the click listeners are wired, and their results arrive later through the
        // loader callbacks.
        TemplateView template = view.findViewById(R.id.my_template);
        TemplateView template1 = view.findViewById(R.id.my_template1);
        showNativeRectAd(getActivity(), template);
        showNativeBannerad(getActivity(), template1);
        sold = view.findViewById(R.id.sold);
        unsold = view.findViewById(R.id.unsold);
        scrollView = view.findViewById(R.id.scroll);
        sold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SoldActivity.class));
            }
        });
        unsold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UnSoldActivity.class));
            }
        });
        return view;
    }

    /**
     * Example: if the stored value is 0, this call uses the banner unit and saves 1; the next call
     * reads 1, uses banner1 and saves 0. A stored value other than 0 or 1 leaves adId null, and it
     * is passed to the builder as is.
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
                // Show the ad.
                nativeBannerAd = nativeAd;
                // The container is shown only once an ad arrives, so until then, and after any
                // failed load, it keeps whatever visibility the layout gives it.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Both callbacks are empty, so a failed load leaves the container untouched and no retry
        // is made.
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
     * Same alternation as the banner method, using the adCoutForRect key and the aRect and aRect1
     * units: a stored 0 selects aRect and saves 1, and a stored 1 selects aRect1 and saves 0.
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
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });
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

}
