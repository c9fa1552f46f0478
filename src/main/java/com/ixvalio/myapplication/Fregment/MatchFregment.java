/*
 * Shows the matches whose stored date text equals today's date, formatted on the device, in a
 * RecyclerView, with a native ad slot above it. An interstitial is also requested each time the
 * view is created. onCreateView finds the views, starts the ad load, then attaches a
 * ValueEventListener to "Schedule". Each callback filters the whole node again and installs a
 * fresh TodayAdapter. onDestroyView detaches that same listener, and the banner toggle read and
 * written in showNativeBannerad is a preference shared with other tabs and screens.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.ScheduleModel;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Match tab: lists today's matches from the "Schedule" node with TodayAdapter, under one native
 * ad.
 */
public class MatchFregment extends Fragment {
    /**
     * Static and stored under the same preference key as the other screens, so the banner
     * alternation runs across the whole app.
     */
    static int adCoutForNative;
    /**
     * Static, so the latest loaded ad is shared by every instance and replaces the one held
     * before.
     */
    public static NativeAd nativeBannerAd;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView txt_nomatch;
    TodayAdapter adapter;
    ArrayList<ScheduleModel> list;
    DatabaseReference reference;
    /**
     * Kept so onDestroyView can detach exactly the listener that getTodayMatches added.
     */
    ValueEventListener listener;
    BottomNavigationView bottomNav;
    ConstraintLayout navLayout;

    /**
     * The layout and bottom navigation passed in are only kept in fields.
     */
    public MatchFregment(ConstraintLayout navLayout, BottomNavigationView bottomNav) {
        this.navLayout = navLayout;
        this.bottomNav = bottomNav;
    }

    /**
     * The framework recreates fragments through the public no-argument constructor; navLayout and
     * bottomNav then stay null.
     */
    public MatchFregment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_fregment, container, false);

        // An interstitial is requested each time the view is created, as on the Score tab.
        AppController.showInterstitialAd(getActivity());
        new AppController();
        TemplateView template = view.findViewById(R.id.my_template1);
        showNativeBannerad(getActivity(), template);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        txt_nomatch = view.findViewById(R.id.txt_nomatch);
        recyclerView = view.findViewById(R.id.recyclerView);
        reference = FirebaseDatabase.getInstance().getReference().child("Schedule");
        // Runs after the views are found, because its callbacks write to progressBar, txt_nomatch
        // and recyclerView.
        getTodayMatches();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops later database changes from reaching views that are gone; it relies
        // on onCreateView having set both reference and listener.
        reference.removeEventListener(listener);
        super.onDestroyView();
    }

    private void getTodayMatches() {
        list = new ArrayList<>();
        // The listener stays attached, so every change under "Schedule" rebuilds the list.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressBar.setVisibility(View.GONE);
                // Each callback carries the whole node, so the list is emptied before the filter
                // refills it.
                list.clear();

                // Today in the same "EEEE, dd MMMM yyyy" form ScheduleActivity compares
                // match_date with, so a plain string compare finds today's matches.
                SimpleDateFormat day = new SimpleDateFormat("EEEE, dd MMMM yyyy");
                // The default locale supplies the day and month names, so stored dates only match
                // when they use the device's language.
                String presentDay = day.format(Calendar.getInstance().getTime());

                for (DataSnapshot ds : snapshot.getChildren()) {
                    ScheduleModel model = ds.getValue(ScheduleModel.class);
                    // Calling equals on presentDay means a child with no match_date simply fails
                    // the test.
                    if (presentDay.equals(model.getMatch_date())) {
                        list.add(model);
                    }
                }
                // The no-match text is shown whenever no child matched today, including when
                // "Schedule" has no children.
                txt_nomatch.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

                adapter = new TodayAdapter(getActivity(), list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read only the spinner is hidden; the list and the no-match text
                // keep their previous state.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks one of two ad unit ids from the shared toggle, then requests one native ad; the
     * container passed in is filled later, in the loaded callback.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adId = null;
        // Alternate between the two banner ad units on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }
        // Example: with the stored toggle at 0, this builder gets the "banner" id and 1 is saved,
        // so the next screen to call this gets "banner1".
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // The slot is made visible only once an ad arrives.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Both callbacks are empty, so a failed load leaves the container as the layout set it.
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
}
