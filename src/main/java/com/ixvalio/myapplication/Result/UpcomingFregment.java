/*
 * Lists the keys of the "Upcoming" node under "Result" in the Firebase Realtime Database, passes
 * them to UpdateAdapter, and loads one native rectangle ad. onCreateView builds the reference and
 * attaches a live value listener that rebuilds the adapter on every change. onDestroyView detaches
 * that same listener from the same child path, so the two paths must keep matching. The ad loaders
 * alternate between two unit ids through counters stored by AppController under keys shared with
 * the other screens.
 */
package com.ixvalio.myapplication.Result;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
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

public class UpcomingFregment extends Fragment {

    public UpcomingFregment() {
        // Required empty public constructor
    }

    RecyclerView recyclerView;
    DatabaseReference reference;
    ValueEventListener listener;
    UpdateAdapter adapter;
    /**
     * Holds only the child keys. UpdateAdapter later splits each key into a team name and a date.
     */
    ArrayList<String> list;
    View view;

    Handler handler = new Handler();
    Runnable runnable;

    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    static int adCoutForNative;
    static int adCoutForRect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_upcoming_fregment, container, false);

        recyclerView = view.findViewById(R.id.rec_upcoming);
        // Must be set before getMatches(), which reads from it.
        reference = FirebaseDatabase.getInstance().getReference().child("Result");
        // Returns at once after attaching the listener; the rows appear only when the first
        // snapshot arrives.
        getMatches();

        new AppController();
        TemplateView mytemplate = view.findViewById(R.id.my_template);

        // getActivity() supplies the context both for reading the ad unit id and for building the
        // loader.
        showNativeRectAd(getActivity(), mytemplate);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches from the same child path the listener was added on. Any other path would leave
        // it attached after the view is gone.
        reference.child("Upcoming").removeEventListener(listener);
        super.onDestroyView();
    }



    private void getMatches() {
        list = new ArrayList<>();
        // addValueEventListener returns the listener it was given, and that reference is kept so
        // onDestroyView can remove it.
        listener = reference.child("Upcoming").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each snapshot replace the whole list instead of appending,
                // so entries removed from the database also vanish here.
                list.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    // Only keys are collected, in the snapshot's child order. The values under
                    // each key are read later by UpdateActivity.
                    list.add(snapshot1.getKey());
                }
                // A fresh adapter is built over the same list instance on every data change.
                adapter = new UpdateAdapter(getActivity(), list);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }



    /**
     * Alternates between "banner" and "banner1" on the shared stored counter. A call here changes
     * which unit the next screen to load a banner will get.
     */
    public void showNativeBannerad(Context context, TemplateView  nativeBannerAdContainer) {
        String bannerAds = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {

            adCoutForNative= 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {

            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context,bannerAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                UpcomingFregment.nativeBannerAd = nativeAd;
                if (UpcomingFregment.nativeBannerAd !=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(UpcomingFregment.nativeBannerAd);

                }

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the shared "adCoutForRect" counter: 0 loads "aRect" and stores 1, and 1 loads "aRect1"
     * and stores 0.
     */
    public void showNativeRectAd(Context context, TemplateView  nativeRectAdContainer) {
        String rectAds = null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect");


        } else if (adCoutForRect == 1) {

            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context, rectAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                UpcomingFregment.nativeRect = nativeAd;
                // The container becomes visible only once an ad arrives; a failure leaves it
                // unchanged.
                if (UpcomingFregment.nativeRect !=null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(UpcomingFregment.nativeRect);

                }

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

}
