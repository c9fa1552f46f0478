/*
 * Lists the entries stored under Result/Completed/<key>, where key is the "key" extra of the
 * starting intent, through RecMatchesAdapter. A Firebase value listener attached in getMatches
 * clears and refills the list and sets a fresh adapter on every change, and onDestroy detaches
 * that same listener from the same path. Two native ads are loaded into the page's template views,
 * and each picks one of two unit-id preference names by flipping a stored counter. The toolbar
 * arrow and the back key both go to AppController.showInterstitialAdBackPress instead of the
 * default back handling.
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

public class CompliteActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    RecMatchesAdapter adapter;
    DatabaseReference reference;
    ValueEventListener listener;
    Handler handler=new Handler();
    Runnable runnable;
    ArrayList<String> list;
    String key;
    View view;

    /**
     * Static, so every instance of this activity shares them; the counters mirror the values
     * stored under the "adCoutForNative" and "adCoutForRect" preference keys, the same key strings
     * CompliteAdapter and ComplitedFregments pass, so the alternation carries across these
     * screens.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    /**
     * Hold the most recently loaded ads; each new load replaces them.
     */
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complite);
        AppController.showInterstitialAd(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through the overridden onBackPressed, so it gets the
                // same interstitial handling as the system back key.
                onBackPressed();
            }
        });
        new AppController();
        showNativeBannerad(this,findViewById(R.id.my_template1));
        showNativeRectAd(this,findViewById(R.id.my_template));
        // key must be read before getMatches, which builds the listener path from it; onDestroy
        // uses the same value to detach.
        key = getIntent().getStringExtra("key");

        recyclerView=findViewById(R.id.rec_m1);
        reference= FirebaseDatabase.getInstance().getReference().child("Result").child("Completed");
        getMatches();
    }

    /**
     * Keeps the returned listener in a field so onDestroy can remove exactly this registration.
     * The list object is created once here and reused by every callback.
     */
    private void getMatches() {
        list=new ArrayList<>();
        listener = reference.child(key).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each update a full replacement; otherwise every change
                // would append the whole set again.
                list.clear();
                for (DataSnapshot snapshot1:snapshot.getChildren()) {
                    list.add(snapshot1.getValue().toString());

                }
                adapter=new RecMatchesAdapter(CompliteActivity.this,list);
                recyclerView.setAdapter(adapter);

            }

            // A cancelled read leaves the list showing whatever was last loaded.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes rests with
        // AppController.
        AppController.showInterstitialAdBackPress(this,"true");
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener from the same key path it was added to; without this, callbacks
        // would keep arriving for a destroyed activity.
        reference.child(key).removeEventListener(listener);
        super.onDestroy();
    }

    /**
     * Reads the stored counter. A stored 0 saves 1 and takes the "banner" unit id, and a stored 1
     * saves 0 and takes "banner1", so successive calls alternate; any other value leaves unitId
     * null. Once the ad loads, the container is made visible and given the ad. Failure and
     * impression callbacks do nothing, so a failed load leaves the container as it was.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer){
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String unitId = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {


                nativeBannerAd=nativeAd;
                if(nativeBannerAd!=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);


                }

            }

        });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }
    // SHOW NATIVE RECTAGLE
    public void showNativeRectAd(Context context , TemplateView nativeRectAdContainer) {

        // Same alternation as showNativeBannerad, on the "adCoutForRect" key with the "aRect" and
        // "aRect1" unit ids; for example a stored 1 saves 0 and loads "aRect1".
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String unitId = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {



                        nativeRect = nativeAd;

                        if(nativeRect!=null){
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);



                        }
                    }
                });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
