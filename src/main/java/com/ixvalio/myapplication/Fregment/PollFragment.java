/*
 * Shows the children of "quiz" as a horizontal list of polls tied to an ARIndicatorView, with one
 * native ad slot above it. onCreateView starts the ad load, finds the indicator and the list, then
 * attaches a ValueEventListener. Every callback rebuilds the list, the layout manager, the adapter
 * and the indicator binding. The adapter's next callback scrolls one poll forward, and
 * onDestroyView detaches the listener added in getQuiz, so onCreateView must have run first.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arindicatorview.ARIndicatorView;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Polls.PollAdapter;
import com.ixvalio.myapplication.Polls.PollModel;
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

import java.util.ArrayList;

/**
 * Poll tab: the children of the "quiz" node as a horizontal pager of polls with a page indicator,
 * the same way PollActivity shows them, plus a native ad at the top.
 */
public class PollFragment extends Fragment {
    RecyclerView recyclerView;
    ARIndicatorView arIndicatorView;
    ArrayList<PollModel> list;
    PollAdapter adapter;
    DatabaseReference reference;
    ValueEventListener listener;
    BottomNavigationView bottomNav;
    ConstraintLayout navLayout;
    /**
     * Static, so every instance shares the last loaded ad.
     */
    public static NativeAd nativeBannerAd;
    /**
     * Mirrors the "adCoutForNative" preference, which MatchFregment and SettingFregment also flip.
     */
    static int adCoutForNative;

    /**
     * The layout and bottom navigation passed in are only kept in fields.
     */
    public PollFragment(ConstraintLayout navLayout, BottomNavigationView bottomNav) {
        this.navLayout = navLayout;
        this.bottomNav = bottomNav;
    }

    /**
     * Needed by the framework to recreate the fragment; navLayout and bottomNav stay null then.
     */
    public PollFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll, container, false);
        new AppController();
        TemplateView template = view.findViewById(R.id.my_template1);
        showNativeBannerad(getActivity(), template);
        arIndicatorView = view.findViewById(R.id.ar_indicator);
        reference = FirebaseDatabase.getInstance().getReference().child("quiz");
        recyclerView = view.findViewById(R.id.recyclerView);
        // Called last, once recyclerView and arIndicatorView are set, since its callback uses
        // both.
        getQuiz();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops database updates from rebuilding a list whose view is destroyed.
        reference.removeEventListener(listener);
        super.onDestroyView();
    }

    private void getQuiz() {
        list = new ArrayList<>();
        // Each change under "quiz" refills the list and installs a new adapter and layout
        // manager, which sends the pager back to the first poll.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                list.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Every child becomes one entry, in snapshot order.
                    PollModel data = dataSnapshot.getValue(PollModel.class);
                    list.add(data);
                }
                // The adapter reports a position; scrolling to position plus one moves to the next
                // poll, for example from poll 0 to poll 1.
                adapter = new PollAdapter(getActivity(), list, new PollAdapter.ClickNextEvent() {
                    @Override
                    public void onNextXlick(int position) {
                        recyclerView.scrollToPosition(position + 1);
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
                // Reattached on every callback because the adapter it follows is replaced each
                // time.
                arIndicatorView.attachTo(recyclerView, true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read shows the database error text and leaves any list already shown
                // in place.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same alternation and the same key as the Match tab: if MatchFregment just loaded
     * "banner", this call loads "banner1" and saves 0.
     */
    public void showNativeBannerad(final Context context, final TemplateView nativeBannerAdContainer) {
        // Alternate between the two banner ad units on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String bannerAdId = null;
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            bannerAdId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            bannerAdId = AdManager.AdsshowPreferences(context, "banner1");
        }
        // The request is asynchronous; the container stays as laid out until onNativeAdLoaded
        // runs.
        AdLoader.Builder builder = new AdLoader.Builder(context, bannerAdId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeAd) {
                nativeBannerAd = mNativeAd;
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Failure and impression callbacks do nothing, so a failed load keeps the container hidden
        // or shown as the layout set it.
        AdLoader adLoader = builder
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdImpression() {

                    }
                }).build();
        // One request per call, so each onCreateView loads a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
