/*
 * Shows a single news item, chosen by the key passed in the "pos" intent extra, reading its
 * thumbnail, title, date and detail from under "News" in the Firebase Realtime Database. onCreate
 * starts a native banner ad and a native rectangle ad, reads the key and binds the views before
 * calling getInfo, which needs both. The value listener refills the views whenever that item
 * changes, and onDestroy detaches it from the same child path. Each ad slot switches between two
 * ad unit IDs through a stored 0/1 flag.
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

public class ShowNewsActivity extends AppCompatActivity {
    DatabaseReference reference;
    ValueEventListener listener;
    TextView news_title;
    TextView news_date;
    TextView news_body;
    ImageView image;
    String newsKey;

    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;

    static int adCoutForNative;
    static int adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_news2);
        AppController.showInterstitialAd(ShowNewsActivity.this);

        new AppController();
        showNativeBannerad(ShowNewsActivity.this, findViewById(R.id.my_template1));
        showNativeRectAd(ShowNewsActivity.this, findViewById(R.id.my_template));

        // Used as the child key under "News" by both getInfo and onDestroy, so it must stay the
        // same while the screen is open.
        newsKey = getIntent().getStringExtra("pos");

        news_title = findViewById(R.id.news_title);
        news_date = findViewById(R.id.news_date);
        news_body = findViewById(R.id.news_body);
        image = findViewById(R.id.news_img);

        getInfo();
    }

    private void getInfo() {
        reference = FirebaseDatabase.getInstance().getReference().child("News");
        // The listener is attached to the single item, so edits to it update the open screen; the
        // "News" reference is kept so that onDestroy can rebuild the same path.
        listener = reference.child(newsKey).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if ((snapshot.exists())) {
                    // All four fields must be present, because getValue() on a missing child
                    // returns null and toString() then throws.
                    String imageURL = snapshot.child("thumbnail").getValue().toString();
                    String title = snapshot.child("title").getValue().toString();
                    String date = snapshot.child("date").getValue().toString();
                    String detail = snapshot.child("detail").getValue().toString();

                    // Picasso loads the image asynchronously and shows the placeholder until it
                    // arrives.
                    Picasso.get().load(imageURL).placeholder(R.drawable.ic_placeholder).into(image);
                    news_title.setText(title);
                    news_date.setText((date));
                    news_body.setText((detail));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Chooses the ad unit by flipping the stored "adCoutForNative" flag shared with ShowNews.
     * Example: a stored 0 saves 1 and uses "banner", and the next call from either screen reads 1,
     * saves 0 and uses "banner1". Any other stored value leaves the ID null.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String nativeBanneradID = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            nativeBanneradID = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            nativeBanneradID = AdManager.AdsshowPreferences(context, "banner1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeBanneradID);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // The template becomes visible only after an ad loads; the failure callback is
                // empty, so the template otherwise keeps its layout visibility.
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
     * Same switching scheme as the banner loader, driven by the "adCoutForRect" flag and the
     * "aRect" and "aRect1" keys, filling the my_template view.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String nativeRectAdID = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            nativeRectAdID = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            nativeRectAdID = AdManager.AdsshowPreferences(context, "aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeRectAdID);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Static, so a later load from any instance overwrites this ad reference.
                nativeRect = nativeAd;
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
        // super is not called, so the default finish does not run; leaving the screen goes through
        // the interstitial helper.
        AppController.showInterstitialAdBackPress(ShowNewsActivity.this,"true");
    }

    @Override
    protected void onDestroy() {
        // child(newsKey) rebuilds the path the listener was added on, so removal targets that same
        // listener; this relies on newsKey being unchanged since getInfo.
        reference.child(newsKey).removeEventListener(listener);
        super.onDestroy();
    }
}
