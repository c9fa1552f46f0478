/*
 * Lists the players under the Firebase path UnSold/2 in a RecyclerView and keeps the list in step
 * with the database while the activity lives. onCreate shows an interstitial, sets up the toolbar,
 * requests a native ad for my_template1, and then runs getPlayers. getPlayers registers a value
 * listener and stores both the reference and the listener, which onDestroy later uses to
 * unregister it. Each native-ad method toggles a saved 0/1 preference to alternate between two ad
 * unit keys. Back navigation from the toolbar and from the system button both end in
 * AppController's back-press interstitial.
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

public class UnBowlers extends AppCompatActivity {

    Toolbar toolbar;

    SoldAdapter soldAdapter;
    RecyclerView unsold;

    TextView notext;
    /**
     * Handed to every SoldAdapter built here as its third argument; the sold screen hands over
     * "sold" instead.
     */
    String soldicon = "unsold";

    /**
     * Stored alongside listener so that onDestroy unregisters the same listener getPlayers
     * registered.
     */
    DatabaseReference reference;
    ValueEventListener listener;
    /**
     * Static, so one held ad is shared by all UnBowlers instances, and each successful load
     * replaces it.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;

    /**
     * Overwritten from AppController at the start of each ad method, so their initial 0 matters
     * only before that first read.
     */
    static int adCoutForNative = 0;
    static int adCoutForRect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bowlers);

        AppController.showInterstitialAd(this);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        // Routing the arrow to onBackPressed gives it the same interstitial behaviour as the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        new AppController();
        TemplateView my_template1 = findViewById(R.id.my_template1);
        // The template is shown only from the load callback; if no ad loads it keeps the
        // visibility from the layout.
        showNativeBannerad(UnBowlers.this, my_template1);

        notext=findViewById(R.id.notext);

        unsold=findViewById(R.id.rec_unsold);
        // The RecyclerView's size does not depend on its rows, so adapter changes need no full
        // relayout.
        unsold.setHasFixedSize(true);

        // Comes after notext and unsold are bound, because the first callback from the listener
        // reads both.
        getPlayers();

    }

    private void getPlayers() {

        // Held by the listener and refilled on each update. Clearing first keeps rows from
        // doubling: 6 children followed by an update to 6 give 6 rows, not 12.
        ArrayList<ActionModel> list = new ArrayList<>();
        reference = FirebaseDatabase.getInstance().getReference().child("UnSold").child("2");

        // Delivers the current UnSold/2 value once, then every later change, until onDestroy
        // removes it.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    list.clear();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                        // Each child becomes an ActionModel through Firebase's bean mapping, in
                        // the snapshot's child order.
                        ActionModel player = dataSnapshot.getValue(ActionModel.class);
                        list.add(player);
                    }

                    // A new adapter over the refilled list is set on each update, so every row is
                    // rebound.
                    soldAdapter=new SoldAdapter(getApplicationContext(),list,soldicon);
                    unsold.setAdapter(soldAdapter);
                    notext.setVisibility(View.GONE);
                    soldAdapter.notifyDataSetChanged();
                }else{
                    // Reached when UnSold/2 does not exist. The rows are cleared and the empty-state
                    // text is shown.
                    unsold.setAdapter(null);
                    notext.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // After cancellation Firebase no longer calls this listener, so the rows from the
                // last update remain and stop refreshing.
                Toast.makeText(UnBowlers.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads one native ad into the container and alternates ad units using the "adCoutForNative"
     * preference. A saved 0 is flipped to 1 and uses "banner"; a saved 1 is flipped to 0 and uses
     * "banner1". Starting at 1, three calls use banner1, banner, banner1. The same key is used by
     * the other auction screens, so one alternation spans them all.
     */
    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer) {

        // Read from storage instead of the static field, so the choice follows the last saved
        // value.
        adCoutForNative=AppController.showPreferences("adCoutForNative");
        String adUnitId = null;
        if(adCoutForNative == 0){
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative",1);
            adUnitId = AdManager.AdsshowPreferences(context,"banner");

        }else if(adCoutForNative==1){
            adCoutForNative=0;
            AppController.SavePreferences("adCoutForNative",0);
            adUnitId = AdManager.AdsshowPreferences(context,"banner1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context,adUnitId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        // Assigned ahead of the null check, so even a null ad replaces the earlier
                        // one.
                        nativeBannerAd = ad;
                        if (nativeBannerAd != null) {

                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                        }
                    }
                });

        // Neither callback does anything, so when a load fails the container is left untouched.
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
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
     * Works like showNativeBannerad, but with the separate "adCoutForRect" toggle and the
     * "aRect"/"aRect1" keys; the ad is kept in nativeRect.
     */
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {

        adCoutForRect=AppController.showPreferences("adCoutForRect");
        String adUnitId =null;
        if(adCoutForRect == 0){
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect",1);
            adUnitId = AdManager.AdsshowPreferences(context,"aRect");
        }else if(adCoutForRect==1){
            adCoutForRect=0;
            AppController.SavePreferences("adCoutForRect",0);
            adUnitId = AdManager.AdsshowPreferences(context,"aRect1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context,adUnitId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        nativeRect = ad;
                        if (nativeRect != null) {

                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);

                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdImpression() {

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Back handling is given over to AppController; super.onBackPressed is not called here.
        AppController.showInterstitialAdBackPress(this,"true");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the getPlayers listener so that database updates no longer reach this
        // destroyed activity.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
