/*
 * Loads Google native ads into a TemplateView and shows the view once an ad arrives. onCreateView
 * inflates the layout and hands its template to showNativeRectAd. showNativeBannerad follows the
 * same steps for a second pair of ad unit ids. Each show method reads a 0/1 counter from
 * AppController preferences, flips it, saves it and then looks up one of two ad unit ids through
 * AdManager, so successive calls alternate between them. The loaded ads are kept in static fields
 * that every instance of the fragment shares.
 */
package com.ixvalio.myapplication.Fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdFragment extends Fragment {
    /**
     * Static copies of the per-slot counters. Each show method overwrites them from preferences
     * before use, so the stored value decides the next id, not whatever this field held before.
     */
    static int adCoutForNative, adCoutForRect;
    /**
     * The most recently loaded native ad for each slot, replaced on every successful load and
     * shared across instances.
     */
    public static NativeAd nativeBannerAd, nativeRect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ad, container, false);

        TemplateView template = v.findViewById(R.id.my_template);
        // The template is filled only when the load callback fires, so until then it keeps
        // whatever visibility the layout gives it.
        showNativeRectAd(getActivity(), template);
        return v;
    }


    public void showNativeBannerad(Context c, TemplateView nativeBannerAdContainer) {

        // Alternate between the two stored ad unit ids on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String bannerAdUnitId = null;

        // Example: a stored 0 saves 1 and uses the "banner" id, and the next call reads 1, saves 0
        // and uses "banner1". A stored value other than 0 or 1 matches neither branch, so nothing
        // is saved and the id passed to the builder stays null.
        if (adCoutForNative == 0) {

            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAdUnitId = AdManager.AdsshowPreferences(c, "banner");

        } else if (adCoutForNative == 1) {

            adCoutForNative = 0;

            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAdUnitId = AdManager.AdsshowPreferences(c, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(c, bannerAdUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeBannerAd = nativeAd;

                        // The static field is overwritten first, and the container is shown and
                        // filled only when the ad is non-null.
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                        }
                    }
                });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }
                                })
                        .build();
        // Loading is asynchronous, so this method returns before the ad arrives. The listener's
        // failure and impression callbacks do nothing.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same alternation and loading as showNativeBannerad, but it uses the "adCoutForRect" counter
     * and the "aRect"/"aRect1" ids and stores the ad in nativeRect.
     */
    public void showNativeRectAd(Context c, TemplateView nativeRectAdContainer) {

        // Alternate between the two stored ad unit ids on each call
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String rectAdUnitId = null;

        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAdUnitId = AdManager.AdsshowPreferences(c, "aRect");

        } else if (adCoutForRect == 1) {

            adCoutForRect = 0;

            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAdUnitId = AdManager.AdsshowPreferences(c, "aRect1");
        }

        // Example: a stored 1 saves 0 above and builds the loader with the "aRect1" id.
        AdLoader.Builder builder = new AdLoader.Builder(c, rectAdUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeRect = nativeAd;

                        if (nativeRect != null) {
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);
                        }
                    }
                });

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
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
