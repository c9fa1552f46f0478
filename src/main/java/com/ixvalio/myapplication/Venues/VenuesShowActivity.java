/*
 * Shows the details of one venue passed in through Intent extras by VenueAdapter: Picasso loads
 * its image, and the text goes into five views. onCreate first shows an interstitial and starts
 * the two native ad loads, then sets up the toolbar, reads the extras and fills the views. Back
 * navigation, from either the toolbar arrow or the back action, goes through AppController's
 * interstitial instead of the default behaviour. The native ad helpers alternate between ad units
 * through preference counters shared with the list screens.
 */
package com.ixvalio.myapplication.Venues;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

public class VenuesShowActivity extends AppCompatActivity {

    /**
     * Values copied from the launching Intent; any extra that is missing is null here.
     */
    String name,image,location,open,capacity,state;
    TextView txtname,txtstate,txtlocation,txtopen,txtcapacity;
    ImageView ic_image;
    Toolbar toolbar;

    /**
     * Static and shared by every instance of this activity; each ad load overwrites them.
     */
    public static NativeAd nativeBannerAd;
    static int adCoutForNative;
    public static NativeAd nativeRect;
    static int adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_show);
        AppController.showInterstitialAd(VenuesShowActivity.this);

        new AppController();
        // The ads are requested before the views are filled, but the loads run asynchronously, so
        // they do not hold up the text.
        showNativeBannerad(VenuesShowActivity.this,findViewById(R.id.my_template1));
        showNativeRectAd(VenuesShowActivity.this,findViewById(R.id.my_template));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // These keys must match the ones VenueAdapter writes; a mismatched key gives null and
        // leaves that TextView empty.
        name=getIntent().getStringExtra("s_name");
        image=getIntent().getStringExtra("s_image");
        state=getIntent().getStringExtra("s_state");
        location=getIntent().getStringExtra("s_location");
        open=getIntent().getStringExtra("s_open");
        capacity=getIntent().getStringExtra("s_capacity");

        txtname=findViewById(R.id.sname);
        txtstate=findViewById(R.id.sstate);
        txtlocation=findViewById(R.id.slocation);
        txtopen=findViewById(R.id.sopen);
        txtcapacity=findViewById(R.id.scapacity);
        ic_image=findViewById(R.id.simage);

        try {
            // Any exception thrown while starting the image load is caught and printed, so the
            // text fields below are still filled.
            Picasso.get().load(image).placeholder(R.drawable.face).into(ic_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtname.setText(name);
        txtcapacity.setText(capacity);
        txtlocation.setText(location);
        txtopen.setText(open);
        txtstate.setText(state);
    }




    /**
     * Flips the stored adCoutForNative value to choose between the banner and banner1 units, then
     * loads one native ad into the container. A stored value other than 0 or 1 leaves adIds null.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String adIds=null;
        if (adCoutForNative == 0) {
            adCoutForNative=1;
            AppController.SavePreferences("adCoutForNative",1);
            adIds= AdManager.AdsshowPreferences(context,"banner");
        } else  if (adCoutForNative == 1) {
            adCoutForNative=0;
            AppController.SavePreferences("adCoutForNative",0);
            adIds= AdManager.AdsshowPreferences(context,"banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                nativeBannerAd = nativeAd1;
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
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Stored 0 loads aRect and saves 1, and stored 1 loads aRect1 and saves 0, continuing the
     * sequence shared with the list screens.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String adIds=null;
        if (adCoutForRect == 0) {
            adCoutForRect=1;
            AppController.SavePreferences("adCoutForRect",1);
            adIds= AdManager.AdsshowPreferences(context,"aRect");
        } else  if (adCoutForRect == 1) {
            adCoutForRect=0;
            AppController.SavePreferences("adCoutForRect",0);
            adIds= AdManager.AdsshowPreferences(context,"aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                nativeRect = nativeAd1;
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
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving this screen depends on what AppController does with this
        // activity and the flag.
        AppController.showInterstitialAdBackPress(VenuesShowActivity.this,"true");
    }
}
