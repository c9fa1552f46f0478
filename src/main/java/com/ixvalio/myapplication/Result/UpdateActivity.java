/*
 * Shows the entries stored under one match at Result/Upcoming/<key> in Firebase, where the key
 * comes from the launching intent. onCreate shows an interstitial and sets up a toolbar whose back
 * arrow routes through onBackPressed. It then starts a banner and a rectangle native ad and
 * attaches a live listener that maps each child to Updates and rebuilds UpdatedataAdapter.
 * onDestroy detaches that listener from the same path, so key must not change in between. Ad unit
 * ids alternate per call through counters stored by AppController under keys shared with the other
 * screens.
 */
package com.ixvalio.myapplication.Result;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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

public class UpdateActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    UpdatedataAdapter adapter;
    /**
     * Created in onCreate before the listener is attached, because onDataChange clears and refills
     * it.
     */
    ArrayList<Updates> list;
    DatabaseReference reference;
    ValueEventListener listener;
    Toolbar toolbar;
    /**
     * The child key under Result/Upcoming, passed as the "key" extra by UpdateAdapter. Both
     * getUpdatedata and onDestroy build their path from it.
     */
    String key;
    Handler handler = new Handler();
    Runnable runnable;
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    static int adCoutForNative;
    static int adCoutForRect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        list = new ArrayList<>();
        AppController.showInterstitialAd(UpdateActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
            // getSupportActionBar() returns the toolbar only because setSupportActionBar ran on
            // the line above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.tool_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow goes through onBackPressed, so it gets the same AppController
                    // handling as the system back button.
                    onBackPressed();
                }
            });

        new AppController();
        TemplateView mytemplate1 = findViewById(R.id.my_template1);
        TemplateView mytemplate = findViewById(R.id.my_template);

        // The two loads run independently, and each template view appears only when its own ad
        // arrives.
        showNativeBannerad(UpdateActivity.this, mytemplate1);
        showNativeRectAd(UpdateActivity.this, mytemplate);

        // The intent must carry a non-null "key" extra, as UpdateAdapter supplies, because the
        // Firebase child path below is built from it.
        key = getIntent().getStringExtra("key");


        recyclerView =  findViewById(R.id.rec_up);
        // Must be assigned before getUpdatedata runs and before onDestroy detaches the listener.
        reference = FirebaseDatabase.getInstance().getReference().child("Result");

        getUpdatedata();

            }




    private void getUpdatedata() {

        // child(key) nests the path, so a key "A, B" reads Result/Upcoming/A, B.
        listener = reference.child("Upcoming").child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each snapshot replaces the whole list rather than adding to it.
                list.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    // Firebase maps each child's fields onto an Updates instance, in the
                    // snapshot's child order.
                    Updates updates = snapshot1.getValue(Updates.class);
                    list.add(updates);
                }
                adapter = new UpdatedataAdapter(UpdateActivity.this, list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    /**
     * A stored 0 picks "banner" and writes 1; a stored 1 picks "banner1" and writes 0. The counter
     * is shared with the other screens.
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
                UpdateActivity.nativeBannerAd = nativeAd;
                if (UpdateActivity.nativeBannerAd !=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(UpdateActivity.nativeBannerAd);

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
     * Same alternation on "adCoutForRect" between "aRect" and "aRect1".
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
                UpdateActivity.nativeRect = nativeAd;
                if (UpdateActivity.nativeRect !=null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(UpdateActivity.nativeRect);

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

    @Override
    public void onBackPressed() {
        // Delegates back handling, including the toolbar arrow, to AppController; super is not
        // called here.
        AppController.showInterstitialAdBackPress(UpdateActivity.this,"true");
    }

    @Override
    protected void onDestroy() {
        // key is not reassigned after onCreate, so this path matches the one used in
        // getUpdatedata.
        reference.child("Upcoming").child(key).removeEventListener(listener);
        super.onDestroy();
    }
}
