/*
 * Builds the winners screen. onCreate shows an interstitial, wires the toolbar arrow to
 * onBackPressed and requests two native ads. It then fills a ListView with one text row per
 * season. A row tap converts the row position back to its year and opens ShowStatisticsActivity
 * with that year's last two digits. No database node is read here, so, unlike the list screens,
 * there is no listener to detach on destroy.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

import java.util.ArrayList;

/**
 * Winners screen: one row per season from 2008 to 2021, each opening ShowStatisticsActivity with
 * the season's last two digits ("08" to "21") as "Statics". Two native ads and an interstitial on
 * entry and on back.
 */
public class WinnerActivity extends AppCompatActivity {


    ListView seasons;
    /**
     * Holds the row labels only. The click handler rebuilds each year from the row position, not
     * from this text.
     */
    ArrayList<String> list;
    Toolbar toolbar;


    //  native bannar ad..
    public static NativeAd nativeBannerAd;
    /**
     * Refreshed from the "adCoutForNative" preference on each showNativeBannerad call, so it only
     * holds the last value read or written.
     */
    static int adCoutForNative;

    ////    native rect ad..
    public static NativeAd nativeRect;
    /**
     * Refreshed from the "adCoutForRect" preference on each showNativeRectAd call.
     */
    static int adCoutForRect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);

        // Runs again on any recreation of the activity, such as after rotation.
        AppController.showInterstitialAd(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what makes this return non-null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow reuses onBackPressed, so both ways out pass through the back-press
                // interstitial.
                onBackPressed();
            }
        });


        new AppController();
        TemplateView bannerTemplate = findViewById(R.id.my_template1);
        showNativeBannerad(this, bannerTemplate);

        TemplateView rectTemplate = findViewById(R.id.my_template);
        // Both ad requests start before the season list is built, and the list does not wait for
        // them.
        showNativeRectAd(this,rectTemplate);


        list = new ArrayList<>();
        // The upper bound is inclusive, which gives 14 rows at positions 0 to 13. The click
        // handler assumes the same 2008 start, so changing it here alone would shift every year.
        for (int year = 2008; year <= 2021; year++) {
            list.add("Season " + year);
        }
        seasons = findViewById(R.id.seasons);
        // simple_list_item_1 shows each string in a single TextView row. The adapter holds this
        // same list.
        seasons.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
        seasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is 2008, so "2008" gives "08" and the last row "2021" gives "21".
                Intent intent = new Intent(WinnerActivity.this, ShowStatisticsActivity.class);
                intent.putExtra("Statics", String.valueOf(2008 + position).substring(2));
                startActivity(intent);
            }
        });

    }


    /**
     * Alternates between the "banner" and "banner1" ad unit keys on successive calls, flipping the
     * stored toggle shared with the other screens.
     */
    public void showNativeBannerad(final Context context, TemplateView nativeBannerAdContainer) {
        String ad_unit_id = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            ad_unit_id = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            ad_unit_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_unit_id);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Static, so the latest banner ad is shared by all instances of this
                        // screen until the next load replaces it.
                        nativeBannerAd = nativeAd;
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Picks the rect key from the "adCoutForRect" toggle. A stored 0 is written back as 1 and
     * loads "aRect"; a stored 1 is written back as 0 and loads "aRect1".
     */
    public void showNativeRectAd(final Context context, TemplateView nativeRectAdContainer) {
        String ad_unit_id = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            ad_unit_id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            ad_unit_id = AdManager.AdsshowPreferences(context, "aRect1");
        }


        AdLoader.Builder builder = new AdLoader.Builder(context, ad_unit_id);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeRect = nativeAd;
                        if (nativeRect != null) {
                            // Made visible only when an ad actually arrives.
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);

                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed, so leaving the screen is handled by
        // AppController.showInterstitialAdBackPress.
        AppController.showInterstitialAdBackPress(this,"true");
    }
}
