/*
 * Shows one entry's detail screen from the extras a list adapter sends: the name, four stat
 * strings and a JPEG image decoded back into a bitmap. On creation it shows an interstitial, then
 * loads two native ads into two template views. Each ad goes through AdLoader with an ad unit key
 * chosen by a 0/1 toggle persisted through AppController. Tapping the toe view opens a YouTube
 * search for the name, and both the toolbar arrow and the back key go through AppController's
 * back-press helper.
 */
package com.ixvalio.myapplication.Prediction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class ExpertViewActivity extends AppCompatActivity {
    TextView e_name, toe, txt_pts, txt_soe,txt_win,txt_sss;
    ImageView e_pit;
    Toolbar toolbar;
    /**
     * Static references overwritten by each successful load; the templates display the ads
     * themselves.
     */
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    /**
     * Working copies of toggles whose state is saved through AppController, under keys that
     * ExpertAdapter and MainActivity2 also flip.
     */
    static int adCoutForNative, adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_view);

        AppController.showInterstitialAd(this);

        new AppController();
        // The banner goes into my_template1 and the rect ad into my_template; each call flips its
        // own stored toggle, so the next load anywhere uses the other unit key.
        showNativeBannerad(this, findViewById(R.id.my_template1));
        showNativeRectAd(this, findViewById(R.id.my_template));

        e_name = findViewById(R.id.e_name);
        toe = findViewById(R.id.toe);
        txt_pts = findViewById(R.id.txt_pts);
        txt_soe = findViewById(R.id.txt_soe);
        txt_win = findViewById(R.id.txt_win);
        txt_sss = findViewById(R.id.txt_sss);
        e_pit = findViewById(R.id.e_pit);

        // Declared final because the search click listener below captures it. All five keys must
        // match the ones the adapters put: key, pts, soe, win and sss.
        final String key = getIntent().getStringExtra("key");
        String pts = getIntent().getStringExtra("pts");
        String soe = getIntent().getStringExtra("soe");
        String win = getIntent().getStringExtra("win");
        String sss = getIntent().getStringExtra("sss");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setTitle(key);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the arrow behaves like the back
                // key.
                onBackPressed();
            }
        });

        Bundle bundle =getIntent().getExtras();
        // Requires the caller to have put a byte array under "imagem"; without it b is null and
        // b.length throws.
        byte[] b = bundle.getByteArray("imagem");

        Bitmap bitmap=BitmapFactory.decodeByteArray(b,0,b.length);
        e_pit.setImageBitmap(bitmap);


        e_name.setText(key);
        txt_pts.setText(pts);
        txt_soe.setText(soe);
        txt_win.setText(win);
        txt_sss.setText(sss);

        toe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is appended to the search query without encoding.
                String url = "https://www.youtube.com/results?search_query="+key;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setPackage limits the intent to the YouTube app, so startActivity throws
                // ActivityNotFoundException if that app is not installed.
                intent.setPackage("com.google.android.youtube");
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Does not call super, so leaving the screen depends on what
        // AppController.showInterstitialAdBackPress does.
        AppController.showInterstitialAdBackPress(this,"true");
    }

    public void showNativeBannerad(Context context, TemplateView templateView) {
        // Flips the persisted toggle, picking "banner" on 0 and "banner1" on 1. ExpertAdapter and
        // MainActivity2 use the same preference key, so the alternation continues across screens.
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        String ad_id = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // Only a delivered ad makes the template visible; the empty failure callback
                // leaves it unchanged.
                if (nativeBannerAd != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeBannerAd);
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

    public void showNativeRectAd(Context context, TemplateView templateView) {
        // Same alternation for "aRect" and "aRect1", on the toggle that ExpertAdapter's ad rows
        // also flip.
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String ad_id = null;

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeRect);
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

        // Returns at once; the listener above receives the ad later.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
