/*
 * Shows the records stored under the database path UnSold/0 as a list, with ads around the screen.
 * onCreate sets up the toolbar, requests an interstitial and a native banner, and then calls
 * getPlayers. getPlayers keeps a live listener on that path and rebuilds the list's adapter on
 * every change, and onDestroy removes that same listener. Each native-ad method picks one of two
 * stored ad unit ids by flipping a 0/1 value kept in preferences, so successive calls alternate
 * between the two ids.
 */
package com.ixvalio.myapplication.Aution.UnSold;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Aution.ActionModel;
import com.ixvalio.myapplication.Aution.SoldAdapter;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class UnRounds extends AppCompatActivity {

    RecyclerView unsold;
    DatabaseReference reference;
    /**
     * Kept so that onDestroy removes exactly the listener that getPlayers added; only getPlayers
     * assigns reference and listener.
     */
    ValueEventListener listener;
    Toolbar toolbar;
    /**
     * Passed unchanged to every SoldAdapter this screen builds.
     */
    String soldicon = "unsold";
    SoldAdapter soldAdapter;
    TextView notext;
    /**
     * Refilled in place on each database update, and each update hands the same object to a fresh
     * SoldAdapter.
     */
    ArrayList<ActionModel> list;

    /**
     * These are static, so the last loaded ads are shared by every instance of this screen and
     * outlive any single one.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;
    /**
     * Mirrors the preference stored under the same key name. Each ad method reloads it from
     * preferences before use, so the stored value, not this field, decides which id is picked.
     */
    static int adCoutForNative = 0;
    static int adCoutForRect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_rounds);
        AppController.showInterstitialAd(UnRounds.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // The toolbar arrow routes through onBackPressed, so it triggers the same back-press
        // interstitial call as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new AppController();
        TemplateView template = findViewById(R.id.my_template1);
        // The banner is only requested here; it fills the template later, in an asynchronous
        // callback.
        showNativeBannerad(UnRounds.this, template);

        notext = findViewById(R.id.notext);
        unsold = findViewById(R.id.rec_unsold);
        // Tells the RecyclerView that its own size does not depend on how many rows the adapter
        // holds.
        unsold.setHasFixedSize(true);
        // Must run after notext and unsold are found, because the first callback writes to both
        // views.
        getPlayers();

    }

    private void getPlayers() {
        list = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("UnSold").child("0");
        // The listener fires once with the current contents and again on every later change, until
        // onDestroy removes it.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node is missing, only the empty-state text is shown; the rows from the
                // last update stay on screen.
                if (snapshot.exists()) {
                    // Cleared before refilling so that rows from the previous update are not
                    // repeated.
                    list.clear();
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        ActionModel player = ds.getValue(ActionModel.class);
                        list.add(player);
                    }
                    // A new adapter is built on every update rather than reusing the old one.
                    soldAdapter = new SoldAdapter(getApplicationContext(), list, soldicon);
                    unsold.setAdapter(soldAdapter);
                    notext.setVisibility(View.GONE);
                    soldAdapter.notifyDataSetChanged();
                } else {
                    unsold.setAdapter(null);
                    notext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Only reports the error text; the list keeps whatever it last showed.
                Toast.makeText(UnRounds.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Worked example: stored value 0 makes this call write 1 and use the id saved as banner, and
     * the next call reads 1, writes 0 and uses banner1. UnWicket passes the same key string, so
     * both screens step the same stored value.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String admobBannerId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;

            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            admobBannerId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;

            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            admobBannerId = AdManager.AdsshowPreferences(context, "banner1");
        }

        // The load is asynchronous. The template is made visible only when onNativeAdLoaded
        // delivers a non-null ad, and the failure callback does nothing.
        AdLoader.Builder builder = new AdLoader.Builder(context, admobBannerId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        nativeBannerAd = ad;
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Uses the same alternation as showNativeBannerad, but with the key adCoutForRect and the ids
     * aRect and aRect1. A loaded ad is stored in nativeRect and shown in the container passed in.
     */
    public void showNativeRectAd(final Context context, final TemplateView nativeRectAdContainer) {
        String admobBannerRectId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;

            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            admobBannerRectId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;

            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            admobBannerRectId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, admobBannerRectId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        nativeRect = ad;
                        if (nativeRect != null) {
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);
                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so what happens on back is decided only by this call
        // with the flag string true.
        AppController.showInterstitialAdBackPress(UnRounds.this, "true");
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener from getPlayers so that database updates stop reaching this
        // screen's views, and does so before super.onDestroy.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
