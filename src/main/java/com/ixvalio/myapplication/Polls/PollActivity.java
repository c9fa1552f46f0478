/*
 * Shows the entries under the "quiz" node of Firebase Realtime Database in a horizontal
 * RecyclerView with a page indicator, plus a native ad at the top. onCreate starts the ad load and
 * wires the toolbar, then calls getPolls. getPolls registers a value listener that rebuilds the
 * list, adapter and layout on every callback, and onDestroy removes that listener. The two
 * native-ad methods alternate between two stored ad unit ids using a 0/1 counter saved in
 * preferences. Back presses go through AppController's interstitial helper instead of the default
 * back behaviour.
 */
package com.ixvalio.myapplication.Polls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arindicatorview.ARIndicatorView;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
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

public class PollActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ARIndicatorView arIndicatorView;
    ArrayList<PollModel> list;
    PollAdapter adapter;
    DatabaseReference reference;
    ValueEventListener listener;
    Toolbar toolbar;
    /**
     * These fields are static, so the last loaded ads outlive this activity instance and are
     * shared by every PollActivity; each new load overwrites the previous reference.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * Each counter holds the 0 or 1 read from preferences and chooses which of two ad unit ids the
     * next load uses.
     */
    static int adCoutForNative, adCoutForRect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        new AppController();
        TemplateView template = findViewById(R.id.my_template1);
        // The ad load starts before the other views are bound; its container is changed only when
        // an ad arrives.
        showNativeBannerad(this, template);
        arIndicatorView = findViewById(R.id.ar_indicator);
        // Must be assigned before getPolls attaches the listener to it, and onDestroy removes the
        // listener from this same reference.
        reference = FirebaseDatabase.getInstance().getReference().child("quiz");
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the overridden onBackPressed below, so the toolbar arrow and the system
                // back key take the same ad path.
                onBackPressed();
            }
        });
        getPolls();
    }

    private void getPolls() {
        list = new ArrayList<>();
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each snapshot a full replacement, so a poll deleted on the
                // server disappears from the list instead of lingering.
                list.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    PollModel data = dataSnapshot.getValue(PollModel.class);
                    list.add(data);
                }
                // A new adapter and a new LinearLayoutManager are installed on every data change,
                // so the pager returns to the first poll whenever anything under "quiz" changes.
                adapter = new PollAdapter(PollActivity.this, list, new PollAdapter.ClickNextEvent() {
                    @Override
                    public void onNextXlick(int position) {
                        // Moves to the next page: a click on the item at position 2 scrolls to
                        // position 3.
                        recyclerView.scrollToPosition(position + 1);
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(PollActivity.this, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
                // Re-attached after each rebuild so the indicator follows the adapter that was
                // just installed.
                arIndicatorView.attachTo(recyclerView, true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Shows the database error message, for example when a read is denied; the list
                // keeps whatever it last held.
                Toast.makeText(PollActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes depends on what
        // showInterstitialAdBackPress does with this activity and the "true" argument.
        AppController.showInterstitialAdBackPress(this,"true");
    }
    @Override
    protected void onDestroy() {
        // Stops database callbacks from touching this activity's views after it is destroyed.
        // getPolls ran in onCreate, so listener is set by this point.
        reference.removeEventListener(listener);
        super.onDestroy();
    }


    /**
     * Alternates ad units across calls. A stored 0 loads "banner" and saves 1; a stored 1 loads
     * "banner1" and saves 0, so consecutive calls swap ids. Any other stored value leaves
     * bannerAdId null when it reaches AdLoader.Builder.
     */
    public void showNativeBannerad(final Context context, final TemplateView nativeBannerAdContainer) {
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String bannerAdId = null;
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            bannerAdId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            bannerAdId = AdManager.AdsshowPreferences(context, "banner1");
        }
        // The ad unit id is fixed here, and the native ad handler and listener must be set on the
        // builder before build().
        AdLoader.Builder builder = new AdLoader.Builder(context, bannerAdId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeAd) {
                nativeBannerAd = mNativeAd;
                // The container is made visible only here, and only for a non-null ad.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // The failure and impression callbacks are empty, so a failed load does nothing and the
        // container keeps whatever visibility it already had.
        AdLoader adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdImpression() {

                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses the same 0/1 alternation as showNativeBannerad, but with the "adCoutForRect" key and
     * the "aRect"/"aRect1" ids, and stores the loaded ad in nativeRect.
     */
    public void showNativeRectAd(final Context context, final TemplateView nativeRectAdContainer) {
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String nativeRect_Id = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            nativeRect_Id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            nativeRect_Id = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeRect_Id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeAd) {
                nativeRect = mNativeAd;
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });
        AdLoader adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdImpression() {

                    }

                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
