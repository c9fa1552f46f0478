/*
 * Holds a splash screen for four seconds, then either opens MainActivity directly or first shows
 * an app-open ad, depending on a stored flag. On the ad path, each outcome (load failure, show
 * failure or dismissal) starts MainActivity. It passes isClose as "1" only when the ad was shown
 * and dismissed, and as "0" otherwise.
 */
package com.ixvalio.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.Ads.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashScreen extends AppCompatActivity {
    private static String AD_UNIT_ID;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The 4000 ms delay is posted to the main looper, so the flag check, the Intent and the ad
        // calls all start on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String startAdsFlag = AdManager.AdsshowPreferences(SplashScreen.this, "startAdsFlag");
                // Only the exact string "1" enables the ad. Any other value opens MainActivity
                // without an isClose extra.
                if (startAdsFlag.equals("1")) {
                    openAppAds();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }

            }
        },4000);
    }

    private void openAppAds() {



        // The unit id is read only when the ad path is taken, not when the screen is created.
        AD_UNIT_ID = AdManager.AdsshowPreferences(SplashScreen.this, "appOpen");

        /** Defines callback for the upcoming load request **/
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {

                        // The content callback is attached before show is called, so both
                        // dismissal and show failure lead on to MainActivity.
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putExtra("isClose", "1");
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putExtra("isClose", "0");
                                startActivity(intent);

                            }

                            // Nothing happens when the ad appears; navigation waits for the
                            // dismissal callback.
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                        appOpenAd.show(SplashScreen.this);
                    }

                    // A load failure opens MainActivity with isClose "0", the same as a show
                    // failure.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("isClose", "0");
                        startActivity(intent);
                    }
                };

        // Requests a portrait app-open ad, and loadCallback receives the result.
        AppOpenAd.load(
                this,
                AD_UNIT_ID,
                new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }
}
