/*
 * Lists the children of the "News" node in the Firebase Realtime Database in a RecyclerView, under
 * a toolbar with a back button and a native banner ad. onCreate sets up the views, starts the ad
 * load and then calls getNewsData. That method attaches a value listener that rebuilds the list
 * and adapter on each data change and hides the progress bar. The listener is kept in a field so
 * that onDestroy can detach it. Each ad slot switches between two ad unit IDs through a stored 0/1
 * flag.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.NewsModel;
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

public class ShowNews extends AppCompatActivity {
    DatabaseReference reference;
    ValueEventListener listener;
    RecyclerView recyclerView;
    ArrayList<NewsModel> list;
    NewsShowAdapter adapter;
    ProgressBar progressBar;
    Toolbar toolbar;

    /**
     * Static, so the latest loaded ad is shared by every instance of this activity and is replaced
     * on each load.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;

    /**
     * In-memory copy of each slot's stored 0/1 flag; the stored value, not this field, decides
     * which ad unit is used next.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_news);
        AppController.showInterstitialAd(ShowNews.this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        //Show the back button on action bar
        actionBar.setDisplayHomeAsUpEnabled(true);
        //set custom icon
        toolbar.setNavigationIcon(R.drawable.tool_back);
        //action to perform when back button is clicked
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        new AppController();
        showNativeBannerad(ShowNews.this, findViewById(R.id.my_template1));

        reference = FirebaseDatabase.getInstance().getReference();
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes skip a full re-measure.
        recyclerView.setHasFixedSize(true);

        getNewsData();
    }

    private void getNewsData() {
        list = new ArrayList<>();
        // Replaces the root reference set in onCreate; onDestroy removes the listener from this
        // field, so it must keep pointing at "News".
        reference = FirebaseDatabase.getInstance().getReference().child("News");
        // The listener fires once with the current data and again after every change, so the list
        // is cleared and refilled each time instead of appended to.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if ((snapshot.exists())) {
                    list.clear();
                    progressBar.setVisibility(View.GONE);
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        // Each child is mapped onto NewsModel, and the items keep the snapshot's
                        // child order.
                        NewsModel model = dataSnapshot.getValue(NewsModel.class);
                        (list).add(model);
                    }
                    // A new adapter is built on every update rather than reusing the old one, so
                    // notifyDataSetChanged only refreshes the adapter just attached.
                    adapter = new NewsShowAdapter(ShowNews.this, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // When the "News" node is absent, only the progress bar is hidden; the
                    // RecyclerView keeps whatever adapter it already had.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read error the spinner is hidden and the list is left unchanged.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses one of two banner ad unit IDs by flipping the stored "adCoutForNative" flag, then
     * loads a native ad into the given template. Example: a stored 0 saves 1 and uses the "banner"
     * key, and the next call reads 1, saves 0 and uses "banner1". Any other stored value leaves
     * the ID null when the builder is made. ShowNewsActivity reads and writes the same key, so the
     * two screens share one alternation.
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
                // The container is only made visible once an ad arrives; the failure callback does
                // nothing, so a failed load leaves the layout's default visibility.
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
     * Same alternation as the banner loader, but with its own "adCoutForRect" flag and the "aRect"
     * and "aRect1" keys.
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
        AppController.showInterstitialAdBackPress(ShowNews.this,"true");
    }

    @Override
    protected void onDestroy() {
        // Detaches the "News" listener so that database updates stop reaching views of a destroyed
        // activity.
        reference.removeEventListener(listener);
        super.onDestroy();
    }
}
