/*
 * Exit-style screen with a home button, a rate button, a horizontal list of other apps read from
 * the Firebase Realtime Database node "moreapp", and two native ad slots. onCreate wires the
 * buttons, initializes Firebase and calls moreapp. moreapp attaches a child listener that appends
 * each qualifying entry and rebuilds the adapter, and onDestroy detaches that listener from the
 * same node. The back key is swallowed, so the screen is left through its buttons.
 */
package com.ixvalio.myapplication;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Adapter.Moreapppage_adapter;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.MoreAppModel;
import com.ixvalio.myapplication.Prediction.StartActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class MoreAppActivity extends AppCompatActivity {
    CardView exit, home, rate;
    ProgressBar progress_circular;
    private RecyclerView recycler_all_apps;
    private Moreapppage_adapter adapter;
    /**
     * Filled in the order children arrive and never cleared, so it grows by one for each accepted
     * child.
     */
    ArrayList<MoreAppModel> applist_array = new ArrayList<>();
    /**
     * Kept so that onDestroy can detach this exact listener.
     */
    ChildEventListener listener;


    /**
     * Left empty on purpose: pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        progress_circular = findViewById(R.id.progress_circular);
        home = findViewById(R.id.cv_home);
        rate = findViewById(R.id.cv_rate_us);


        AppController.showInterstitialAd(this);

        new AppController();
        TemplateView mtemp1=findViewById(R.id.my_template1);
        // The banner goes into my_template1 and the rectangle ad into my_template, and each call
        // flips its own persisted counter.
        showNativeBannerad(this,mtemp1);

        TemplateView mtemp2=findViewById(R.id.my_template);
        showNativeRectAd(this,mtemp2);


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes isClose as the string "0", not as a number.
                Intent newgame = new Intent(MoreAppActivity.this, StartActivity.class);
                newgame.putExtra("isClose", "0");
                startActivity(newgame);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market scheme first, so an installed store app can open the listing
                // for this package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the history, and NEW_DOCUMENT with
                // MULTIPLE_TASK open it in its own task instead of on top of this screen.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // The toast shows after whichever launch succeeds.
                Toast.makeText(MoreAppActivity.this, "Thank You for Rate Us", Toast.LENGTH_LONG).show();

            }
        });
        // Must run before moreapp, because FirebaseDatabase.getInstance needs the default
        // FirebaseApp.
        FirebaseApp.initializeApp(this);
        moreapp();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            // getReference builds a new reference to the same "moreapp" path. The listener is
            // removed by matching the listener itself, so a fresh reference is enough.
            FirebaseDatabase.getInstance().getReference("moreapp").removeEventListener(listener);
        }
        super.onDestroy();
    }

    public void moreapp() {
        recycler_all_apps = findViewById(R.id.recycler_all_apps);
        recycler_all_apps.setHasFixedSize(true);
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        recycler_all_apps.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        try {
            // addChildEventListener returns the listener it was given. onChildAdded fires once for
            // each existing child and then again for each child added later.
            listener = FirebaseDatabase.getInstance().getReference("moreapp")
                    .addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            try {
                                if (dataSnapshot != null) {
                                    MoreAppModel moreAppModel = new MoreAppModel();
                                    // The link is cast to String. A missing link is null, so
                                    // contains throws, the catch below handles it, and that child
                                    // is skipped.
                                    String link = (String) dataSnapshot.child("link").getValue();
                                    // Children whose link contains this literal substring are not
                                    // shown and do not hide the spinner.
                                    if (!link.contains("3hfVwEh")) {
                                        moreAppModel.setTitle((String) dataSnapshot.child("name").getValue());
                                        moreAppModel.setLink((String) dataSnapshot.child("link").getValue());
                                        moreAppModel.setAppicon((String) dataSnapshot.child("image").getValue());

                                        applist_array.add(moreAppModel);

                                        // A new adapter is made over the same growing list for
                                        // each accepted child; for example, the third accepted
                                        // entry produces an adapter over three items.
                                        adapter = new Moreapppage_adapter(MoreAppActivity.this, applist_array);
                                        recycler_all_apps.setAdapter(adapter);
                                        // The spinner hides with the first accepted entry. It
                                        // stays visible if no child passes the filter.
                                        progress_circular.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    progress_circular.setVisibility(View.INVISIBLE);
                                }


                            } catch (Exception e) {
                                // An exception in one child, such as a null link or a non-string
                                // value, is only printed. That child is skipped, and later
                                // children are still handled.
                                e.printStackTrace();
                            }

                        }

                        // Changes, removals, moves and cancellation are ignored, so the list
                        // reflects only the children that were added.
                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

        } catch (Exception e) {
            // Failures while attaching the listener are printed, and listener stays null, so
            // onDestroy then skips removal.
            e.printStackTrace();
        }


    }

    /**
     * Returns true only when an active network exists and is both connected and available. With no
     * active network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }


    static int adCoutForNative;
    static int adCoutForRect;

    /**
     * Reads and writes the same "adCoutForNative" key through AppController as the other screens'
     * copies, so the banner and banner1 alternation continues from screen to screen.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adCode = null;

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adCode = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adCode = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adCode);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                nativeBannerAd = mNativeBannerAd;
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    // show the native banner on the screen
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
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static NativeAd nativeBannerAd;

    /**
     * Follows the banner pattern with the "adCoutForRect" key and the "aRect" and "aRect1" codes.
     * The loaded ad is kept in the static nativeRect field.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String adCode = null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adCode = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adCode = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adCode);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                nativeRect = mNativeBannerAd;
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    // show the native ad on the screen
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
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static NativeAd nativeRect;
}
