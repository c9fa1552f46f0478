/*
 * Displays the players held under the Firebase node Sold/0 as a list that refreshes live,
 * alongside a native ad and interstitials on entry and back. onCreate prepares the toolbar, starts
 * the banner ad request and then calls getPlayers. getPlayers registers a listener that, on every
 * change, refills a captured list and sets a new adapter, or shows empty text when the node is
 * gone. The listener and reference live in fields so onDestroy can remove the registration. Ad
 * unit choice flips between two keys using a 0/1 value persisted by AppController.
 */
package com.ixvalio.myapplication.Aution.Sold;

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

public class Rounds extends AppCompatActivity {

    /**
     * Written by getPlayers and read by onDestroy, so onDestroy relies on onCreate having reached
     * getPlayers.
     */
    DatabaseReference reference;
    ValueEventListener listener;
    /**
     * Visible only while Sold/0 is absent.
     */
    TextView notext;
    Toolbar toolbar;
    /**
     * Forwarded unchanged into each new SoldAdapter.
     */
    String soldicon = "sold";
    RecyclerView sold;
    SoldAdapter soldAdapter;

    /**
     * Overwritten from preferences at the start of each ad call, so the persisted flag, not this
     * field, picks the ad unit.
     */
    static int adCoutForNative;
    static int adCoutForRect;

    /**
     * Static and public, so the most recent ad is shared class-wide and outlives the loading
     * activity.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rounds);
        // Requests an interstitial as the screen is created.
        AppController.showInterstitialAd(Rounds.this);
        toolbar = findViewById(R.id.toolbar);
        // Registers the toolbar so the following getSupportActionBar call can enable the up arrow
        // on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // The arrow calls onBackPressed, so it takes the same interstitial route as the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new AppController();
        // The template becomes visible only after the loader delivers an ad.
        TemplateView template1 = findViewById(R.id.my_template1);
        showNativeBannerad(Rounds.this, template1);
        notext = findViewById(R.id.notext);
        sold = findViewById(R.id.rec_sold);
        // Content changes do not alter the RecyclerView's own dimensions, which lets it avoid a
        // full relayout on updates.
        sold.setHasFixedSize(true);

        // Placed after the view lookups, since the callback writes to sold and notext.
        getPlayers();
    }
    /**
     * Firebase delivers the current Sold/0 snapshot once, then again on each change, until
     * onDestroy removes the listener.
     */
    private void getPlayers() {
        // Shared by all callbacks of this listener, so it is emptied at the start of each update.
        ArrayList<ActionModel> list = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("Sold").child("0");
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    // Without this, rows would pile up; for example, 4 players would become 8
                    // after a single change.
                    list.clear();
                    for(DataSnapshot dataSnapshot:snapshot.getChildren()){
                        // Each child becomes an ActionModel through Firebase's field-name mapping,
                        // in child key order.
                        ActionModel actionModel=dataSnapshot.getValue(ActionModel.class);
                        list.add(actionModel);

                    }
                    // A new adapter wraps the refilled list on every update.
                    soldAdapter = new SoldAdapter(getApplicationContext(),list,soldicon);

                    sold.setAdapter(soldAdapter);
                    notext.setVisibility(View.GONE);
                    soldAdapter.notifyDataSetChanged();
                }
                else {
                    // When the node is deleted, the adapter is dropped so old rows clear, and the
                    // empty text is shown.
                    sold.setAdapter(null);
                    notext.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read shows its message and leaves the last rows in place.
                Toast.makeText(Rounds.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads a native ad, taking the two unit IDs in turn. For example, 0 chooses "banner" and
     * stores 1, and then 1 chooses "banner1" and stores 0. The same preference key is used by the
     * other Sold screens.
     */
    public void showNativeBannerad(Context applicationContext, final TemplateView nativeBannerAdContainer) {
        AdLoader.Builder builder;

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String nativeid = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            nativeid = AdManager.AdsshowPreferences(applicationContext,"banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            nativeid = AdManager.AdsshowPreferences(applicationContext,"banner1");
        }

        // Uses the unit ID chosen by the branch above.
        builder = new AdLoader.Builder(applicationContext, nativeid);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Stored in the static field, and the container is shown and bound only
                        // when the ad is non-null.
                        nativeBannerAd = nativeAd;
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
                                    // Errors and impressions need no handling here, and a failed
                                    // load simply leaves the container as it was.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }
                                })
                        .build();

        // Load the Native Ads using an Ad Request.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Follows the banner helper's pattern with the "adCoutForRect" flag, switching between "aRect"
     * and "aRect1" and saving into nativeRect.
     */
    public void showNativeRectAd(Context applicationContext, final TemplateView nativeRectAdContainer) {
        AdLoader.Builder builder;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String nativeid = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            nativeid = AdManager.AdsshowPreferences(applicationContext,"aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            nativeid = AdManager.AdsshowPreferences(applicationContext,"aRect1");
        }
        builder = new AdLoader.Builder(applicationContext, nativeid);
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
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }
                                })
                        .build();

        // Load the Native Ads using an Ad Request.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Passes back handling to AppController without calling super, so that call controls
        // leaving the screen.
        AppController.showInterstitialAdBackPress(Rounds.this,"true");
    }

    @Override
    protected void onDestroy() {
        // Removing the listener keeps later updates from touching views of this destroyed
        // activity.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
