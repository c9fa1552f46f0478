/*
 * Lists the records stored under the database path UnSold/3 and shows ads on the same screen.
 * onCreate requests an interstitial and a native banner, then calls getPlayers. getPlayers keeps a
 * live listener on that path and swaps in a fresh adapter whenever the data changes, and onDestroy
 * detaches the listener. Each native-ad method alternates between two stored ad unit ids by
 * toggling a 0/1 preference, a key it shares with UnRounds.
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

public class UnWicket extends AppCompatActivity {

    RecyclerView unsold;
    DatabaseReference reference;
    /**
     * Holds the listener that getPlayers registers, so onDestroy can remove that exact instance.
     */
    ValueEventListener listener;
    Toolbar toolbar;
    /**
     * Handed unchanged to each SoldAdapter built for this list.
     */
    String soldicon = "unsold";
    SoldAdapter soldAdapter;
    TextView notext;
    /**
     * Static fields are shared by every instance of this screen. They are separate fields from the
     * same-named ones in UnRounds, even though both classes use the same preference key strings.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;
    static int adCoutForNative = 0;
    static int adCoutForRect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_wicket);
        AppController.showInterstitialAd(UnWicket.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // Routes the toolbar arrow through onBackPressed, so both back paths make the same
        // interstitial call.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new AppController();
        TemplateView template = findViewById(R.id.my_template1);
        // Starts an asynchronous ad load; the template stays as laid out until an ad arrives.
        showNativeBannerad(UnWicket.this, template);
        notext = findViewById(R.id.notext);
        unsold = findViewById(R.id.rec_unsold);
        // Marks the RecyclerView's own size as independent of how many rows it holds.
        unsold.setHasFixedSize(true);
        // Runs after the views are bound, because its callback uses unsold and notext.
        getPlayers();

    }

    private void getPlayers() {
        // A local list captured by the listener, so every update refills this one object.
        ArrayList<ActionModel> list = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("UnSold").child("3");
        // Fires with the current data right away and again after each change, until onDestroy
        // removes it.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node only clears the adapter and shows the empty text; an existing
                // node is re-read in full.
                if (snapshot.exists()) {
                    // Emptied first so that each update shows only the current children, with no
                    // leftovers.
                    list.clear();
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        ActionModel player = ds.getValue(ActionModel.class);
                        list.add(player);
                    }
                    // Builds a new adapter on every change instead of updating the previous one.
                    soldAdapter = new SoldAdapter(getApplicationContext(), list, soldicon);
                    unsold.setAdapter(soldAdapter);
                    notext.setVisibility(View.GONE);
                    soldAdapter.notifyDataSetChanged();
                }else{
                    unsold.setAdapter(null);
                    notext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Shows the error message only; whatever rows were on screen remain.
                Toast.makeText(UnWicket.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Trace: preference 0 leads to writing 1 and using the id saved as banner, and the next call
     * sees 1, writes 0 and uses banner1. UnRounds uses the same key string.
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

        // The template becomes visible only in onNativeAdLoaded and only for a non-null ad; a
        // failed load leaves it as it was.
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
     * Mirrors showNativeBannerad with the key adCoutForRect and the ids aRect and aRect1. The
     * result goes to nativeRect and the container passed in.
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
        // The default back handling is not invoked; leaving this screen is left to this call with
        // the flag string true.
        AppController.showInterstitialAdBackPress(UnWicket.this, "true");
    }

    @Override
    protected void onDestroy() {
        // Stops updates to this screen's views by removing the listener from getPlayers, before
        // super.onDestroy.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
