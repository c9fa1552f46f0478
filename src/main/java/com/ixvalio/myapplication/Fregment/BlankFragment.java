/*
 * Shows a list of up to six match entries read from AdManager under the keys live1 to live6, plus
 * a native banner ad, and triggers an interstitial each time the view is created. onCreateView
 * reads the six values once, and setpage builds the RecyclerView adapter from them. onResume then
 * starts a Handler loop that calls setpage every refreshtime interval, and onPause stops it. The
 * ad methods mirror those in AutionFregment and use the same preference keys, so the alternation
 * between the banner units and between the rectangle units is shared by the two fragments.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.MatchesAdapter;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class BlankFragment extends Fragment {
    /**
     * Per-class copies of the persisted ad counters; the shared preference keys, not these fields,
     * carry the alternation from one call to the next.
     */
    static int adCoutForNative, adCoutForRect;
    public static NativeAd nativeBannerAd, nativeRect;
    TextView txtt1, txtt2, txt_score, txt_recent, txt_update;
    RecyclerView matchscore;
    String match1, match2, match3, match4, match5;
    String match6;
    MatchesAdapter adapter;
    Toolbar toolbar;
    BottomNavigationView bottomNav;
    ArrayList<String> list;
    ConstraintLayout navLayout;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();
    /**
     * Holds the current refresh task so onPause can remove exactly the callback that onResume
     * posted.
     */
    Runnable runnable;

    public BlankFragment(ConstraintLayout navLayout, BottomNavigationView bottomNav) {
        this.navLayout = navLayout;
        this.bottomNav = bottomNav;
    }

    public BlankFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        // Runs each time this view is inflated, so the interstitial attempt repeats whenever the
        // view is rebuilt.
        AppController.showInterstitialAd(getActivity());
        new AppController();
        TemplateView template = view.findViewById(R.id.mini_ads);
        showNativeBannerad(getActivity(), template);
        txtt1 = view.findViewById(R.id.txtt1);
        txtt2 = view.findViewById(R.id.txtt2);
        txt_score = view.findViewById(R.id.txt_score);
        txt_recent = view.findViewById(R.id.txt_recent);
        txt_update = view.findViewById(R.id.txt_update);
        // The six entries are read only here; later refreshes in setpage reuse these stored
        // strings.
        match1 = AdManager.AdsshowPreferences(getActivity(), "live1");
        match2 = AdManager.AdsshowPreferences(getActivity(), "live2");
        match3 = AdManager.AdsshowPreferences(getActivity(), "live3");
        match4 = AdManager.AdsshowPreferences(getActivity(), "live4");
        match5 = AdManager.AdsshowPreferences(getActivity(), "live5");
        match6 = AdManager.AdsshowPreferences(getActivity(), "live6");
        matchscore = view.findViewById(R.id.matchscore);

        setpage();

        return view;
    }

    // Rebuilds the match list, skipping slots whose value is "0"
    private void setpage() {

        // Example: if live1 to live6 return "a", "0", "b", "0", "0", "c", the list becomes [a, b,
        // c] in key order; if all six are "0", the adapter gets an empty list. Each call sets a
        // fresh adapter instead of updating the old one.
        list = new ArrayList<>();
        if (!match1.equals("0"))
            list.add(match1);
        if (!match2.equals("0"))
            list.add(match2);
        if (!match3.equals("0"))
            list.add(match3);
        if (!match4.equals("0"))
            list.add(match4);
        if (!match5.equals("0"))
            list.add(match5);
        if (!match6.equals("0"))
            list.add(match6);

        adapter = new MatchesAdapter(getActivity(), list);
        matchscore.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        // refreshtime is parsed as the millisecond delay for Handler.postDelayed, so "30000"
        // refreshes about every 30 seconds. A non-numeric value makes parseInt throw
        // NumberFormatException here, before super.onResume runs.
        int delay = Integer.parseInt(AdManager.AdsshowPreferences(getActivity(), "refreshtime"));
        // Periodically refresh the match list while the fragment is visible
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting first keeps the loop running at a steady interval; the chain ends only
                // when onPause removes the runnable.
                handler.postDelayed(runnable, delay);

                setpage();
            }
        }, delay);


        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes pending posts of the last assigned runnable, so no setpage call runs while the
        // fragment is paused.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Reads the counter under the same adCoutForNative key that AutionFregment uses, so showing a
     * banner in either fragment advances the alternation for both: a stored 0 picks banner and
     * saves 1, and a stored 1 picks banner1 and saves 0.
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
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Empty failure handler: the banner container keeps its layout visibility and no retry
        // happens.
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
     * Alternates between aRect and aRect1 through the shared adCoutForRect key, exactly as in
     * AutionFregment, and shows the container only after an ad has loaded.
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
