/*
 * Shows one team's details read from the Firebase Realtime Database node "About Teams"/<team>/"0",
 * where the team key comes from the launching intent's "team" extra. onCreate calls
 * AppController.showInterstitialAd, starts loading two native ads into template views, binds the
 * image and text views, and then registers a value listener that refills those views on the first
 * read and on every later change. The listener and the path are kept in fields so that onDestroy
 * can detach the same registration. Back presses go to AppController rather than to the default
 * handling.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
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
import com.squareup.picasso.Picasso;

public class AboutTeams extends AppCompatActivity {

    ImageView team_image, records_image;
    TextView about,squad,team_name;
    String team;
    DatabaseReference reference;
    ValueEventListener listener;
    /**
     * Static, so the most recently loaded ads are shared by every instance of this activity and
     * outlive it.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;
    /**
     * Working copies of the rotation counters, reloaded from preferences on each show call.
     */
    static int adCoutForNative, adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_teams);

        AppController.showInterstitialAd(AboutTeams.this);

        new AppController();
        TemplateView template = findViewById(R.id.my_template1);
        showNativeBannerad(AboutTeams.this, template);

        TemplateView my_template = findViewById(R.id.my_template);
        showNativeRectAd(AboutTeams.this, my_template);

        team_image = findViewById(R.id.team_image);
        records_image = findViewById(R.id.records_image);
        about = findViewById(R.id.about);
        team_name = findViewById(R.id.team_name);
        squad = findViewById(R.id.squad);

        // The same key is reused in onDestroy to rebuild the path, so it must stay unchanged while
        // the activity lives.
        team= getIntent().getStringExtra("team");

        reference = FirebaseDatabase.getInstance().getReference().child("About Teams");

        // The listener is stored because removeEventListener needs the exact instance that was
        // added.
        listener = reference.child(team).child("0").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // When the node is absent, the views keep whatever the layout gave them.
                if (dataSnapshot.exists()){
                    String teamImage = dataSnapshot.child("team_image").getValue().toString();
                    String recordsImages = dataSnapshot.child("records_image").getValue().toString();
                    String name = dataSnapshot.child("team_name").getValue().toString();
                    String abouts = dataSnapshot.child("about").getValue().toString();
                    String squads = dataSnapshot.child("squad").getValue().toString();

                    // The placeholder drawable stays in view until Picasso finishes loading the
                    // remote image.
                    Picasso.get().load(teamImage).placeholder(R.drawable.ic_placeholder).into(team_image);
                    Picasso.get().load(recordsImages).placeholder(R.drawable.ic_placeholder).into(records_image);
                    team_name.setText(name);
                    about.setText(abouts);
                    squad.setText(squads);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    /**
     * Reads the stored counter, writes back the flipped value and picks a unit key from it, then
     * builds an AdLoader for that unit and starts one request. For example, a stored 0 selects
     * "banner" and saves 1, so the next call, even from a new instance, selects "banner1" and
     * saves 0.
     */
    public void showNativeBannerad(final Context activity, TemplateView template) {
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String adUnit=null;
        // Alternate between the two banner ad units on each call
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adUnit = AdManager.AdsshowPreferences(activity, "banner");
        }
        else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adUnit= AdManager.AdsshowPreferences(activity, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnit);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd advertisement) {
                        // The template becomes visible only after an ad arrives, so if loading
                        // fails it keeps its layout visibility.
                        nativeBannerAd = advertisement;
                        if (nativeBannerAd != null) {
                            template.setVisibility(View.VISIBLE);
                            template.setNativeAd(nativeBannerAd);
                        }
                    }
                });
        // Both callbacks are empty, so a failed load only leaves the template untouched.
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }
                                })
                        .build();

        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    /**
     * Mirrors showNativeBannerad with its own preference key "adCoutForRect" and the units "aRect"
     * and "aRect1". Because the key is separate, the rectangle rotation advances independently of
     * the banner rotation.
     */
    public void showNativeRectAd(final Context activity, TemplateView template) {
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String adUnit=null;
        // Alternate between the two rectangle ad units on each call
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adUnit = AdManager.AdsshowPreferences(activity, "aRect");
        }
        else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adUnit= AdManager.AdsshowPreferences(activity, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnit);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd advertisement) {
                        // Kept in a static field, like nativeBannerAd, and replaced on each
                        // successful load.
                        nativeRect = advertisement;
                        if (nativeRect != null) {
                            template.setVisibility(View.VISIBLE);
                            template.setNativeAd(nativeRect);
                        }
                    }
                });
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }
                                })
                        .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the activity depends entirely on what
        // AppController does with this activity and the "true" flag.
        AppController.showInterstitialAdBackPress(AboutTeams.this, "true");
    }

    @Override
    protected void onDestroy() {
        // Rebuilds the same "team"/"0" path used at registration. Without this removal the
        // listener would keep writing into the views of a destroyed activity whenever the data
        // changes.
        reference.child(team).child("0").removeEventListener(listener);
        super.onDestroy();
    }
}
