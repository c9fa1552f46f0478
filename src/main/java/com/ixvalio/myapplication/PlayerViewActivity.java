/*
 * Shows one player's profile. It takes the player key from the intent and the team code that
 * PlayersActivity saved in preferences, and uses the code to pick a team background. It then
 * listens on Players/<team>/<player> in the realtime database, copying each stored text field into
 * its TextView and loading the photo with Picasso. Before that it requests an interstitial and
 * loads two native ads, each choosing between two ad unit ids through a persisted 0/1 counter. The
 * listener is kept in a field so that onDestroy can detach it from the same path.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class PlayerViewActivity extends AppCompatActivity {

    /**
     * Values copied from the latest database snapshot; they keep their values between snapshots,
     * and each one reaches its view only when it is non-null.
     */
    String p_image,p_name,bornText,battingStyleText,bowlingStyleText,nationalityText,p_role;
    TextView  playername,born,dp_battingStyle,dp_bowlingStyle,dp_nationality,dp_role,dp_national;
    ImageView dplayer_pic,logo;
    /**
     * player_name is the child key under the team node, teamCode comes from preferences, and
     * teamLogo is the image path handed to Picasso for the team logo.
     */
    String player_name,teamCode,teamLogo;
    DatabaseReference reference;
    /**
     * Kept so that onDestroy can detach exactly the registration made in getInfo.
     */
    ValueEventListener listener;
    RelativeLayout mainbg,background;
    ScrollView scrollView;
    Toolbar toolbar;

    /**
     * Shared by every instance; each holds 0 or 1, mirrors the value persisted through
     * AppController, and picks which of two ad unit ids the next load uses.
     */
    static int adCoutForRect,adCoutForNative;
    /**
     * Static, so the most recently loaded ad from any instance replaces the previous reference.
     */
    public static NativeAd nativeRect,nativeBannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view);

        // Requested before any views are looked up; when and whether it appears is decided inside
        // AppController.
        AppController.showInterstitialAd(this);

        new AppController();
        TemplateView template1 = findViewById(R.id.my_template1);
        showNativeBannerad(this, template1);

        TemplateView template = findViewById(R.id.my_template);
        showNativeRectAd(this,template);

        // Read without a default; player_name becomes a database child key in getInfo and again in
        // onDestroy, so the extra "name" has to be supplied.
        player_name = getIntent().getStringExtra("name");
        teamLogo = getIntent().getStringExtra("logo");
        dplayer_pic = findViewById(R.id.dplayer_pic);

        playername = findViewById(R.id.playername);
        born = findViewById(R.id.born);
        dp_battingStyle = findViewById(R.id.dp_battingStyle);
        dp_bowlingStyle = findViewById(R.id.dp_bowlingStyle);
        dp_nationality = findViewById(R.id.dp_nationality);
        mainbg = findViewById(R.id.mainbg);
        scrollView = findViewById(R.id.scroll);
        logo = findViewById(R.id.teamlogo);
        background = findViewById(R.id.background11);
        dp_role = findViewById(R.id.dp_role);

        // Reads the code that PlayersActivity writes under "team_name" before it opens this
        // screen; if nothing was saved, the default "0" comes back and the background falls to the
        // last branch.
        teamCode = showPreferences("team_name");

        // Picasso loads in the background; the catch only covers exceptions thrown while the
        // request is being built, and in that case the logo view keeps whatever it already had.
        try {
            Picasso.get()
                    .load(teamLogo)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(logo);
        }catch (Exception e){
            e.printStackTrace();

        }



        // Each known team code maps to its own drawable, so "KKR" selects tc_3; any unmatched
        // value, including the "0" default, selects tc_10.
        if (teamCode.equals("CSK"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_1));
        }
        else if (teamCode.equals("DC"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_2));
        }
        else if (teamCode.equals("KKR"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_3));
        }
        else if (teamCode.equals("MI"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_4));
        }
        else if (teamCode.equals("PK"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_5));
        }
        else if (teamCode.equals("RR"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_6));
        }
        else if (teamCode.equals("RCB"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_7));
        }
        else if (teamCode.equals("SH"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_8));
        }
        else if (teamCode.equals("LG"))
        {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_9));
        }
        else {
            background.setBackgroundDrawable(getResources().getDrawable(R.drawable.tc_10));
        }

        // Runs last so that teamCode and player_name are both set when the database path is built.
        getInfo();

    }

    /**
     * Binds the player's stored fields to the views. teamCode must be set before this runs,
     * because it forms the database path.
     */
    private void getInfo() {
        reference = FirebaseDatabase.getInstance().getReference().child("Players").child(teamCode);
        // addValueEventListener fires again on every change to this node, not just once, so the
        // views refresh whenever the stored player record changes.
        listener = reference.child(player_name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // If the node is missing, every view keeps its layout text.
                if (dataSnapshot.exists())
                {
                    // Children are read in order; when one is absent, getValue returns null and
                    // toString throws, so that field and the ones after it keep their earlier
                    // values.
                    try {
                        p_image = dataSnapshot.child("player_image").getValue().toString();
                        p_name = dataSnapshot.child("player_name").getValue().toString();
                        bornText = dataSnapshot.child("born").getValue().toString();
                        battingStyleText = dataSnapshot.child("batting").getValue().toString();
                        bowlingStyleText = dataSnapshot.child("bowling").getValue().toString();
                        nationalityText = dataSnapshot.child("natinality").getValue().toString();
                        p_role = dataSnapshot.child("role").getValue().toString();
                    }catch (Exception e){

                    }

                    // The placeholder shows while the photo downloads.
                    if (p_image != null){
                        Picasso.get()
                                .load(p_image)
                                .placeholder(R.drawable.rohit)
                                .into(dplayer_pic);
                    }

                    if (p_name != null) {
                        playername.setText(p_name);
                    }
                    if (bornText != null) {
                        born.setText(bornText);
                    }
                    if (battingStyleText != null) {
                        dp_battingStyle.setText(battingStyleText);
                    }
                    if (bowlingStyleText != null) {
                        dp_bowlingStyle.setText(bowlingStyleText);
                    }
                    if (nationalityText != null) {
                        dp_nationality.setText(nationalityText);
                    }
                    if (p_role != null) {
                        dp_role.setText(p_role);
                    }

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {


            }
        });
    }


    /**
     * Each key gets its own preferences file named after the key, with the value stored under the
     * same key inside it; the method returns "0" when the entry is absent.
     */
    private String showPreferences(String key) {
        SharedPreferences prefs = getSharedPreferences(key, MODE_PRIVATE);
        String name = prefs.getString(key, "0");
        return name;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends entirely on
        // AppController.showInterstitialAdBackPress.
        AppController.showInterstitialAdBackPress(PlayerViewActivity.this,"true");
    }

    @Override
    protected void onDestroy() {
        // Detaches from the same child path the listener was added on, and does so before super so
        // that no later callback touches views of a destroyed activity.
        reference.child(player_name).removeEventListener(listener);
        super.onDestroy();
    }
    /**
     * Alternates ad units across calls: a stored 0 loads the "banner" id and stores 1, and a
     * stored 1 loads "banner1" and stores 0, so consecutive screens swap units.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative==0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative==1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        // The container is made visible only when an ad arrives; the failure callback below does
        // nothing, so on failure the container keeps its layout visibility.
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeBannerAdd) {
                        nativeBannerAd = nativeBannerAdd;
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                        }

                    }

                });

        AdLoader adLoader =
                builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                            }

                            @Override
                            public void onAdImpression() {

                            }
                        })
                        .build();

        // Loading is asynchronous; the callbacks above run later, possibly after onCreate has
        // returned.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Uses the same alternation for the rectangle slot: "aRect" for a stored 0 and "aRect1" for a
     * stored 1, with the counter persisted separately under "adCoutForRect".
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String adId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect==0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect==1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeRectAdd) {
                        nativeRect = nativeRectAdd;
                        if (nativeRect != null) {
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);
                        }


                    }

                });

        AdLoader adLoader =
                builder.withAdListener(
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
}
