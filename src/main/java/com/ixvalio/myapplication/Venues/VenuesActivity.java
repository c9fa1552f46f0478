/*
 * Lists venues read live from the Venue node of the Firebase Realtime Database, shows an
 * interstitial ad on entry and on leaving, and shows two native ads on the page. onCreate sets up
 * the toolbar and the ads, then getStadiums attaches a value listener that replaces the list and
 * the adapter on every data change. onDestroy detaches that listener, so it relies on getStadiums
 * having run. The native ad helpers alternate between two ad units through counters stored with
 * AppController and shared with the other screens that use the same keys.
 */
package com.ixvalio.myapplication.Venues;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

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

public class VenuesActivity extends AppCompatActivity{
    RecyclerView venue;
    Toolbar toolbar;
    /**
     * Filled by the database listener, and cleared and refilled on each change.
     */
    ArrayList<VenueModel> list;
    DatabaseReference reference;
    /**
     * Kept so that onDestroy can remove this exact listener from reference.
     */
    ValueEventListener listener;
    VenueAdapter venueAdapter;

    /**
     * Static and shared by every instance of this activity; each ad load overwrites these.
     */
    public static NativeAd nativeBannerAd;
    static int adCoutForNative;
    public static NativeAd nativeRect;
    static int adCoutForRect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues);

        AppController.showInterstitialAd(VenuesActivity.this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar arrow through the overridden onBackPressed, so it shows the
                // same interstitial as the back action.
                onBackPressed();
            }
        });


        new AppController();
        // The rectangle ad goes into my_template and the banner into my_template1; each container
        // keeps its layout state until its ad loads.
        showNativeRectAd(VenuesActivity.this, findViewById(R.id.my_template));
        showNativeBannerad(VenuesActivity.this, findViewById(R.id.my_template1));

        venue = findViewById(R.id.rvList);
        venue.setHasFixedSize(true);

        getStadiums();
    }

    private void getStadiums() {
        list = new ArrayList<>();
        reference= FirebaseDatabase.getInstance().getReference().child("Venue");
        // addValueEventListener calls onDataChange once with the current data and again on every
        // later change, until the listener is removed in onDestroy.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If the node is absent, the current list and adapter stay as they are.
                if (snapshot.exists()){
                    list.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        // Each child becomes one VenueModel, added in the order getChildren yields
                        // them.
                        VenueModel model = dataSnapshot.getValue(VenueModel.class);
                        list.add(model);
                    }
                    // A new adapter is made on every change. It receives the application context,
                    // which is why VenueAdapter adds FLAG_ACTIVITY_NEW_TASK when it opens details.
                    venueAdapter = new VenueAdapter(getApplicationContext(),list);
                    venue.setAdapter(venueAdapter);
                    venueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Shows the database error text, and the list keeps whatever it held before.
                Toast.makeText(VenuesActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Picks the banner or banner1 ad unit by flipping the stored adCoutForNative value, then loads
     * one native ad into the given container. Because the key is shared, a call here continues the
     * alternation from the last call made on any screen.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String adIds=null;
        if (adCoutForNative == 0) {
            adCoutForNative=1;
            AppController.SavePreferences("adCoutForNative",1);
            adIds= AdManager.AdsshowPreferences(context,"banner");
        } else  if (adCoutForNative == 1) {
            adCoutForNative=0;
            AppController.SavePreferences("adCoutForNative",0);
            adIds= AdManager.AdsshowPreferences(context,"banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                nativeBannerAd = nativeAd1;
                if (nativeBannerAd != null) {

                    nativeBannerAdContainer.setVisibility(View.VISIBLE);

                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);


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

    /**
     * Same pattern on adCoutForRect with the aRect and aRect1 units: a stored 0 loads aRect and
     * saves 1, and a stored 1 loads aRect1 and saves 0.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String adIds=null;
        if (adCoutForRect == 0) {
            adCoutForRect=1;
            AppController.SavePreferences("adCoutForRect",1);
            adIds= AdManager.AdsshowPreferences(context,"aRect");
        } else  if (adCoutForRect == 1) {
            adCoutForRect=0;
            AppController.SavePreferences("adCoutForRect",0);
            adIds= AdManager.AdsshowPreferences(context,"aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                nativeRect = nativeAd1;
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

    @Override
    public void onBackPressed() {
        // super is not called, so whether this screen closes depends on what AppController does
        // with this activity and the flag.
        AppController.showInterstitialAdBackPress(VenuesActivity.this,"true");
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops database callbacks from touching this activity's views after
        // it is gone. reference is set in getStadiums, which onCreate always calls.
        reference.removeEventListener(listener);
        super.onDestroy();
    }




}
