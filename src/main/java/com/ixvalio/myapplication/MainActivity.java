/*
 * Runs the main screen. On create it may show an interstitial, loads a native banner ad into a
 * template view and opens the home fragment. After that, each bottom navigation pick swaps a new
 * fragment into one container. Each fragment gets the s_nav layout and the bottom bar. The two
 * native ad loaders each pick between two ad unit ids by flipping a stored 0/1 counter through
 * AppController, so successive calls use alternating ids. Loaded ads go into static fields.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvalio.myapplication.Adapter.BottomNavigationViewBehavior;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Fregment.BlankFragment;
import com.ixvalio.myapplication.Fregment.HomeFregment;
import com.ixvalio.myapplication.Fregment.MatchFregment;
import com.ixvalio.myapplication.Fregment.PollFragment;
import com.ixvalio.myapplication.Fregment.SettingFregment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class MainActivity extends AppCompatActivity {

    private long lastBackPressTime;
    /**
     * Static, so the last loaded ad belongs to the class rather than to one activity instance and
     * stays reachable as MainActivity.nativeBannerAd after this activity is gone.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;

    /**
     * In-memory copies of the rotation counters; each ad call overwrites them from AppController
     * before use and saves the flipped value back.
     */
    static int adCoutForNative;
    static int adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        /* Start forced interstitial code */

        String isClose = getIntent().getStringExtra("isClose");
        // A missing extra is treated as "1", so the interstitial appears only when the launching
        // intent explicitly passes "0".
        if (isClose == null) {
            isClose = "1";
        }


        if (isClose.equals("0"))
        {
            AppController.showInterstitialAd(MainActivity.this);
        }

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_bar);
        // Hides the bar while the content scrolls down and brings it back on scroll up.
        ((CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams()).setBehavior(new BottomNavigationViewBehavior());
        ConstraintLayout s_nav = findViewById(R.id.s_nav);
        RelativeLayout relativeLayout = findViewById(R.id.relative);


        // For SHow Admob Native Ad
        TemplateView templateView = findViewById(R.id.my_template1);
        new AppController();
        showNativeBannerad(this, templateView);



        //loading fragment
        openFragment(new HomeFregment(s_nav, bottomNav));
        // Every pick builds a fresh fragment instance rather than reusing one, so fragment state
        // is not kept across tab switches. Returning true marks the item selected; an unknown id
        // falls through to false.
        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottom_nav_home:
                        openFragment(new HomeFregment(s_nav, bottomNav));
                        return true;
                    case R.id.bottom_nav_match:
                        openFragment(new MatchFregment(s_nav, bottomNav));
                        return true;
                    case R.id.bottom_nav_score:
                        openFragment(new BlankFragment(s_nav, bottomNav));
                        return true;
                    case R.id.bottom_nav_poll:
                        openFragment(new PollFragment(s_nav, bottomNav));
                        return true;
                    case R.id.bottom_nav_setting:
                        openFragment(new SettingFregment(s_nav, bottomNav));
                        return true;

                }
                return false;
            }
        });
    }


    /**
     * Replaces whatever is in fragment_container and records the transaction on the back stack, so
     * every tab switch, the first home load included, adds one entry.
     */
    void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {

        // lastBackPressTime starts at 0, so the first press always shows the toast. A second press
        // within 1000 ms exits. For example, a press at t=5000 ms followed by one at t=5800 ms
        // finishes every activity in the task.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "Press Again to Exit", Toast.LENGTH_SHORT).show();
        } else {
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, before the default back handling runs.
            finishAffinity();
            super.onBackPressed();
        }
    }



    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        // Id stays 0 when the stored counter is neither 0 nor 1; adId then stays null and is
        // handed to the builder as it is.
        int Id = 0;
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        // Worked example: a stored 0 is saved back as 1 and uses the "banner" id; the next call
        // reads 1, saves 0 and uses "banner1", and so on alternately.
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            Id = 1;
        }

        else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            Id = 2;
        }

        String adId = null;
        if (Id == 1) {
            // The ad unit id is looked up through AdManager under this key rather than written
            // into the code.
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (Id == 2) {
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                nativeBannerAd = ad;
                // The container is made visible only here, on a successful load; the failure
                // callback below does nothing, so on failure the container keeps the visibility
                // its layout gave it.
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
        }).build();
        // Loading runs asynchronously; the method returns at once and the listener above fills the
        // container later.
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }
    /**
     * Same alternation as showNativeBannerad, but with its own counter key "adCoutForRect", the ad
     * keys "aRect" and "aRect1", and the static field nativeRect.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        int Id = 0;
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            Id = 1;
        }

        else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            Id = 2;
        }

        String adId = null;
        if (Id == 1) {
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (Id == 2) {
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Stored statically like nativeBannerAd, so a later load replaces the previous ad
                // reference for every reader of MainActivity.nativeRect.
                nativeRect = ad;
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
        }).build();
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }




}
