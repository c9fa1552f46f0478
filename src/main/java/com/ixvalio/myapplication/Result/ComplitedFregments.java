/*
 * Lists the child names under Result/Completed through CompliteAdapter and shows one native
 * rectangle ad in the fragment's template view. The value listener is attached in onCreateView and
 * removed in onDestroyView, matching the view's lifetime, and each change clears the list and sets
 * a new adapter. The child names are the "team, date" strings that the adapter splits for display
 * and hands to CompliteActivity.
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

public class ComplitedFregments extends Fragment {

    RecyclerView recyclerView;
    CompliteAdapter adapter;
    Handler handler=new Handler();
    Runnable runnable;
    ArrayList<String> list;
    DatabaseReference reference;
    ValueEventListener listener;
    View view;
    /**
     * Static and separate from the counters of CompliteActivity and CompliteAdapter, but all three
     * pass the same preference key strings, so the unit-id alternation continues across them.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;

    public ComplitedFregments() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_complited_fregments, container, false);
        recyclerView=view.findViewById(R.id.rec_complite);
        // The reference points at Result; getMatches narrows it to "Completed".
        reference= FirebaseDatabase.getInstance().getReference().child("Result");
       // Must run after reference is assigned, since getMatches builds its path from it.
       getMatches();
        new AppController();
        TemplateView templateView = view.findViewById(R.id.my_template);
        // The hosting activity serves as the ad loader's context.
        showNativeRectAd(getActivity(),templateView);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener from the same "Completed" path used in getMatches; without it a
        // later update would set an adapter on a RecyclerView whose view is gone.
        reference.child("Completed").removeEventListener(listener);
        super.onDestroyView();
    }

    /**
     * Saves the registration in listener for onDestroyView. Each update rebuilds the list from
     * scratch and replaces the adapter, so the ad rows in CompliteAdapter are bound again and
     * request new ads.
     */
    private void getMatches() {
        list=new ArrayList<>();
        listener = reference.child("Completed").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                list.clear();
                for (DataSnapshot snapshot1:snapshot.getChildren()) {
                    // Uses the child's key, not its value, unlike IplFregment; for a child named
                    // "X, Y" the adapter shows X as the team and Y as the date.
                    list.add(snapshot1.getKey());

                }
                // getActivity() supplies the context the adapter uses to inflate rows and start
                // CompliteActivity.
                adapter=new CompliteAdapter(getActivity(),list);
                recyclerView.setAdapter(adapter);

            }

            // A cancelled read leaves the current list in place.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Same banner alternation as in CompliteActivity: the stored counter picks "banner" or
     * "banner1" and is flipped for the next call.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer){
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String unitId = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                    nativeBannerAd=nativeAd;
                    if(nativeBannerAd!=null){
                        nativeBannerAdContainer.setVisibility(View.VISIBLE);
                        nativeBannerAdContainer.setNativeAd(nativeBannerAd);


                    }

            }

        });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }
    // SHOW NATIVE RECTAGLE
    public void showNativeRectAd(Context context , TemplateView nativeRectAdContainer) {

        // Flips the "adCoutForRect" preference and picks "aRect" for a stored 0 or "aRect1" for a
        // stored 1; any other value leaves unitId null.
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String unitId = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {



                        // Stored in the static field and shown only if non-null; a failed load
                        // runs the empty onAdFailedToLoad and leaves the container untouched.
                        nativeRect = nativeAd;

                        if(nativeRect!=null){
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);

                        }
                    }
                });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
