/*
 * Builds a home screen fragment. onCreateView inflates the layout and init binds the views and
 * creates database references. setviewpager then fills a pager with live-match pages chosen from
 * six stored link values, and two native ads are loaded into templates. A horizontal list shows
 * expert names from a string array, and many cards and buttons start other activities. A realtime
 * database listener on the News node refills the news list on each change and is removed in
 * onDestroyView. Call order matters: views must be bound before handlers or adapters use them, and
 * getNewsData must run after init so reference points at News when it is removed.
 */
package com.ixvalio.myapplication.Fregment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.arindicatorview.ARIndicatorView;
import com.ixvalio.myapplication.Activity_MatchDetails;
import com.ixvalio.myapplication.NewsShowAdapter;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Aution.AutionMain;
import com.ixvalio.myapplication.Fragment2.AdFragment;
import com.ixvalio.myapplication.Fragment2.GameFregment;
import com.ixvalio.myapplication.Fragment2.Match1Frgment;
import com.ixvalio.myapplication.Fragment2.Match2;
import com.ixvalio.myapplication.Fragment2.Match3;
import com.ixvalio.myapplication.Fragment2.Match4;
import com.ixvalio.myapplication.Fragment2.Match5;
import com.ixvalio.myapplication.Fragment2.Match6;
import com.ixvalio.myapplication.Fragment2.NoMatchFragment;
import com.ixvalio.myapplication.Fragment2.ViewPagerAdapter;
import com.ixvalio.myapplication.Match_Details2;
import com.ixvalio.myapplication.MatchnoActivity;
import com.ixvalio.myapplication.Model.NewsModel;
import com.ixvalio.myapplication.PointsTable;
import com.ixvalio.myapplication.Polls.PollActivity;
import com.ixvalio.myapplication.Prediction.ExpertAdapter1;
import com.ixvalio.myapplication.Prediction.MainActivity2;
import com.ixvalio.myapplication.R;
import com.ixvalio.myapplication.Result.ResultActivity;
import com.ixvalio.myapplication.ScheduleActivity;
import com.ixvalio.myapplication.ShowNews;
import com.ixvalio.myapplication.StatisticsActivity;
import com.ixvalio.myapplication.TeamsActivity;
import com.ixvalio.myapplication.Venues.VenuesActivity;
import com.ixvalio.myapplication.WinnerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The view fields are set by init during onCreateView, so no handler, ad loader or database
 * callback may touch them before that call.
 */
public class HomeFregment extends Fragment {
    /**
     * Of these, only date is assigned in the shown code, to the formatted day string built in
     * onCreateView.
     */
    String update, title, date, current,
            teamone, teamtwo;

    /**
     * The live links are read in setviewpager; a value of "0" means that match slot has no page.
     */
    String commentary, livelink1, livelink2, livelink3, livelink4, livelink5, livelink6;
    TextView txt_score, txt_recent, txt_update, txt_fteam, txt_steam, txt_teamonescore, txt_teamsecondscore;
    ConstraintLayout matchfinish;
    CardView match_details, cv_schedule, cv_point_table;

    //MATCH Finish two
    TextView txt_score2, txt_recent2, txt_update2, txt_fteam2, txt_steam2, txt_teamonescore2, txt_teamsecondscore2;
    ConstraintLayout matchfinish2;
    RelativeLayout score;

    CardView match2, cv_schedule2;
    LinearLayout match1;
    ScrollView scroll;

    ImageView nextMatch2, currentMatch2;

    LinearLayout squad, points_table, schedule_image, fixture, aution, ven, winner, poll,btn_result;
    RelativeLayout nomatch;
    ProgressBar progressBar;
    ImageView nextMatch, currentMatch;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    CardView card,card1,card2,card3;
    TextView sow_ite,predict;
    RecyclerView recyclerView;
    ArrayList<NewsModel> list;
    NewsShowAdapter adapter;
    TemplateView template1, template3;
    TabLayout tabLayout;
    LinearLayout livematch,adlayout;
    ConstraintLayout navLayout;
    BottomNavigationView bottomNav;
    DatabaseReference reference,currentRef,nextRef;
    ValueEventListener newsListener;

    DatabaseReference todaymatchref;
    HorizontalScrollView horizontalScrollView;
/**
 * Mirrors the rotation counter stored in shared preferences; only 0 and 1 are ever saved by the ad
 * loaders.
 */
int adCoutForRect=0;
ExpertAdapter1 expertAdapter;
RecyclerView rec_e;

    ARIndicatorView arIndicatorView;

    String[]  expertNames;
    ARIndicatorView indicator;
    TextView txt_expertprediction;


    /**
     * Stores the host's navigation layout and bottom bar as given by the creating code.
     */
    public HomeFregment(ConstraintLayout navLayout, BottomNavigationView bottomNav) {
        this.navLayout = navLayout;
        this.bottomNav = bottomNav;
    }

    /**
     * The framework needs a no-argument constructor to re-create the fragment. Instances made this
     * way have navLayout and bottomNav null.
     */
    public HomeFregment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_fregment, container, false);
        // init must run first, since every following step reads the fields it binds.
        init(view);
        setviewpager();
        // Runs after setviewpager, which has already given the pager its adapter and pages.
        indicator.attachTo(viewPager);
        // Each loader reads and flips the stored counter, so the two calls in a row pick different
        // ad unit keys.
        loadNativeBannerad1();

        loadNativeBannerad3();

        rec_e = view.findViewById(R.id.rec_e);
        // The names come from a string resource array, and the adapter builds one item per entry.
        expertNames = getResources().getStringArray(R.array.e_name7);
        expertAdapter = new ExpertAdapter1(getActivity(), expertNames);
        rec_e.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rec_e.setAdapter(expertAdapter);
        arIndicatorView.attachTo(rec_e, true);

        // Indicator count is fixed at 8 and is not taken from the length of expertNames.
        arIndicatorView.setNumberOfIndicators(8);
        // The day string is the full weekday name from the default locale, a comma, the unpadded
        // day of month, the full month name and the four-digit year.
        Calendar calender = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        Date date = new Date();
        String dayname = dayFormat.format(date);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
        String month_name = monthFormat.format(cal.getTime());
        this.date = dayname + ", " + calender.get(Calendar.DAY_OF_MONTH) + " " + month_name + " " + calender.get(Calendar.YEAR);
        // The points table card and the points_table button both open PointsTable.
        cv_point_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PointsTable.class);
                startActivity(intent);
            }
        });
        // Both schedule cards start the same activity.
        cv_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
            }
        });
        cv_schedule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
            }
        });
        // match2 opens Match_Details2, while match1 below opens Activity_MatchDetails.
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Match_Details2.class);
                startActivity(intent);
            }
        });
        match1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Activity_MatchDetails.class);
                startActivity(intent);
            }
        });

        sow_ite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getActivity(),ShowNews.class);
                startActivity(intent);
            }
        });

        txt_expertprediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainActivity2.class);
                startActivity(intent);
            }
        });

        livematch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MatchnoActivity.class);
                startActivity(intent);
            }
        });
        // Bound before getNewsData, whose callback sets this list's adapter.
        recyclerView=view.findViewById(R.id.recyclerView);
        // Wires the grid of shortcut buttons bound in init.
        goToActivities();
        // Must come after init: init set reference to the database root, and this call replaces it
        // with the News child that onDestroyView later detaches from.
        getNewsData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops later News changes from calling back into views that no longer
        // belong to a live layout.
        reference.removeEventListener(newsListener);
        super.onDestroyView();
    }

    /**
     * Wires nine shortcut buttons, each starting one activity; note btn_squ opens the schedule,
     * btn_team opens teams and btn_fixture opens statistics.
     */
    private void goToActivities() {
        schedule_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ScheduleActivity.class));
            }
        });
        squad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TeamsActivity.class));
            }
        });

        points_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PointsTable.class));
            }
        });
        fixture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StatisticsActivity.class));
            }
        });

        aution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AutionMain.class));
            }
        });
        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ResultActivity.class));
            }
        });
        winner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WinnerActivity.class));
            }
        });
        poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PollActivity.class));
            }
        });
        ven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VenuesActivity.class));
            }
        });
    }

    /**
     * A fresh list is made on every call, and the listener keeps feeding it until onDestroyView
     * removes it.
     */
    private void getNewsData() {
        list = new ArrayList<>();
        reference=FirebaseDatabase.getInstance().getReference().child("News");
        // addValueEventListener returns the listener it was given, and it is kept so the same
        // instance can be removed later.
        newsListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node is absent, the list and any earlier adapter keep their previous
                // contents and only the spinner is hidden.
                if (snapshot.exists()){
                    // The callback fires once at attach time and again on every change, so
                    // clearing first prevents duplicates.
                    list.clear();
                    progressBar.setVisibility(View.GONE);
                    for (DataSnapshot dataSnapshot:snapshot.getChildren()){
                        NewsModel newsModel=dataSnapshot.getValue(NewsModel.class);
                        list.add(newsModel);
                    }
                    // A new adapter is built over the same list on each update and replaces the
                    // previous one on the recycler view.
                    adapter=new NewsShowAdapter(getActivity(),list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A cancelled read only hides the spinner; nothing is retried and the list stays
                // as it was.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds every view by id and creates the database references; it must run before any method
     * that reads these fields.
     */
    private void init(View view) {
        nextMatch = view.findViewById(R.id.next_match);
        currentMatch = view.findViewById(R.id.current_match);

        squad = view.findViewById(R.id.btn_team);
        schedule_image = view.findViewById(R.id.btn_squ);
        points_table = view.findViewById(R.id.btn_pt);
        fixture = view.findViewById(R.id.btn_fixture);
        progressBar = view.findViewById(R.id.progressBar);
        aution = view.findViewById(R.id.btn_auction);
        ven = view.findViewById(R.id.btn_ven);
        winner = view.findViewById(R.id.btn_win);
        poll = view.findViewById(R.id.btn_poll);

        nomatch = view.findViewById(R.id.nomatch);
        card = view.findViewById(R.id.card);
        sow_ite=view.findViewById(R.id.sow_ite);



        txt_score = view.findViewById(R.id.txt_score);
        txt_recent = view.findViewById(R.id.txt_recent);
        txt_update = view.findViewById(R.id.txt_update);
        txt_fteam = view.findViewById(R.id.txt_fteam);
        txt_steam = view.findViewById(R.id.txt_steam);
        txt_teamonescore = view.findViewById(R.id.txt_teamonescrore);
        txt_teamsecondscore = view.findViewById(R.id.txt_teamsecondscrore);
        matchfinish = view.findViewById(R.id.matchfinish);
        match_details = view.findViewById(R.id.match_details);


        // Shown here and hidden by each branch of the news listener, so it stays up until the
        // first News result or error arrives.
        progressBar.setVisibility(View.VISIBLE);
        cv_schedule = view.findViewById(R.id.cv_schedule);
        cv_point_table = view.findViewById(R.id.cv_point_table);


        txt_score2 = view.findViewById(R.id.txt_score2);
        txt_recent2 = view.findViewById(R.id.txt_recent2);
        txt_update2 = view.findViewById(R.id.txt_update2);
        txt_fteam2 = view.findViewById(R.id.txt_fteam2);
        txt_steam2 = view.findViewById(R.id.txt_steam2);
        txt_teamonescore2 = view.findViewById(R.id.txt_teamonescrore2);
        txt_teamsecondscore2 = view.findViewById(R.id.txt_teamsecondscrore2);
        matchfinish2 = view.findViewById(R.id.matchfinish2);
        score = view.findViewById(R.id.score);

        match2 = view.findViewById(R.id.match2);
        cv_schedule2 = view.findViewById(R.id.cv_schedule2);


        match1 = view.findViewById(R.id.match1);

        scroll = view.findViewById(R.id.scroll);
        predict=view.findViewById(R.id.predict);
        adlayout = view.findViewById(R.id.adlayout);
        card1 = view.findViewById(R.id.card1);
        card2 = view.findViewById(R.id.card2);
        card3 = view.findViewById(R.id.card3);
        horizontalScrollView = view.findViewById(R.id.mainsc);
        indicator = view.findViewById(R.id.indicator);
        livematch = view.findViewById(R.id.btn_livematch);
        btn_result = view.findViewById(R.id.btn_result);
        template1 = view.findViewById(R.id.my_template1);
        template3 = view.findViewById(R.id.my_template3);


        txt_expertprediction = view.findViewById(R.id.txt_expertprediction);


        indicator = view.findViewById(R.id.indicator);
        arIndicatorView = view.findViewById(R.id.ar_indicator);
         viewPager = view.findViewById(R.id.viewpager);
         // Points at the root for now; getNewsData replaces it with the News child.
         reference = FirebaseDatabase.getInstance().getReference();
         todaymatchref=FirebaseDatabase.getInstance().getReference();
        currentRef = FirebaseDatabase.getInstance().getReference().child("Current_Match");
        nextRef = FirebaseDatabase.getInstance().getReference().child("Next_Match");

        // Replaces the root reference assigned a few lines above, so todaymatchref ends up on the
        // Schedule node.
        todaymatchref = FirebaseDatabase.getInstance().getReference().child("Schedule");
         tabLayout = view.findViewById(R.id.tabs);


    }


    /**
     * The key is used as both the preferences file name and the entry key. commit writes
     * synchronously before returning.
     */
    private void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when nothing was stored yet, so the first loader on a fresh install takes the
     * aRect branch.
     */
    private int showPreferences(String key) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Alternates between two ad unit keys through the stored counter. A stored 0 makes this call
     * use "aRect" and save 1, and a stored 1 makes it use "aRect1" and save 0.
     */
    public void loadNativeBannerad1() {
        adCoutForRect = showPreferences("adCoutForRect");
        String rectAdId = null;

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            SavePreferences("adCoutForRect", adCoutForRect);
            rectAdId = AdManager.AdsshowPreferences(getActivity(), "aRect");

        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            SavePreferences("adCoutForRect", adCoutForRect);
            rectAdId = AdManager.AdsshowPreferences(getActivity(), "aRect1");

        }
        // The unit id is the string AdManager has stored under the chosen key.
        AdLoader.Builder builder1 = new AdLoader.Builder(getActivity(), rectAdId);
        builder1.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The template is made visible only when an ad arrives, so a failed load leaves
                // its visibility as the layout set it.
                template1.setVisibility(View.VISIBLE);
                template1.setNativeAd(nativeAd);
            }
        });
        AdLoader adLoader1 = builder1.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {

            }

            // Failures are ignored, with no retry and no fallback unit.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        }).build();
        adLoader1.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same rotation as loadNativeBannerad1. Called right after it, it reads the value the first
     * loader saved. Starting from 0, loader one uses "aRect" and saves 1, then this one uses
     * "aRect1" and saves 0, so the counter ends where it began.
     */
    public void loadNativeBannerad3() {
        adCoutForRect = showPreferences("adCoutForRect");
        String rectAdId = null;

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            SavePreferences("adCoutForRect", adCoutForRect);
            rectAdId = AdManager.AdsshowPreferences(getActivity(), "aRect");

        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            SavePreferences("adCoutForRect", adCoutForRect);
            rectAdId = AdManager.AdsshowPreferences(getActivity(), "aRect1");

        }
        // Built with whichever unit id the counter chose, then attached to template3.
        AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(), rectAdId);
        builder2.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                template3.setVisibility(View.VISIBLE);
                template3.setNativeAd(nativeAd);
            }
        });
        AdLoader adLoader1 = builder2.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        }).build();
        adLoader1.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts match pages while addLivePages runs, stopping at 1. It is reset to 0 at the end so
     * the next build starts fresh.
     */
    int pos = 0;

    /**
     * Reads the six live-link values before building pages, because addLivePages decides each page
     * from them.
     */
    private void setviewpager() {
        livelink1 = AdManager.AdsshowPreferences(getActivity(), "live1");
        livelink2 = AdManager.AdsshowPreferences(getActivity(), "live2");
        livelink3 = AdManager.AdsshowPreferences(getActivity(), "live3");
        livelink4 = AdManager.AdsshowPreferences(getActivity(), "live4");
        livelink5 = AdManager.AdsshowPreferences(getActivity(), "live5");
        livelink6 = AdManager.AdsshowPreferences(getActivity(), "live6");

        // Pages go through this fragment's child manager, so they leave with it when another tab
        // replaces Home and a new Home builds its own pages.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        addLivePages();

    }

    /**
     * Adds the match pages in slot order. One AdFragment follows the first match added, and one
     * GameFregment follows the second. For example, if links 2, 4 and 5 are not "0", the pages are
     * Match2, Ad, Match4, Game, Match5. With a single live link the result is that match and an
     * ad, with no game page.
     */
    private void addLivePages() {
        boolean isAdded = false, isMatch = false;
        // A link equal to "0" skips its slot entirely.
        if (!livelink1.equals("0")) {
            viewPagerAdapter.add(new Match1Frgment());
            viewPagerAdapter.add(new AdFragment());
            // pos equals 1 here only if a match was already added; with pos starting at 0 this
            // block adds its ad and moves pos to 1.
            if (pos == 1) {
                isAdded = true;
                isMatch = true;
                viewPagerAdapter.add(new GameFregment());
            } else {
                pos = pos + 1;
                isAdded = true;
            }
        }
        if (!livelink2.equals("0")) {
            viewPagerAdapter.add(new Match2());
            // isAdded makes sure only the first match added gets an AdFragment after it.
            if (isAdded == false) {
                isAdded = true;
                viewPagerAdapter.add(new AdFragment());
            }
            // pos reaches 1 after the first match, so the GameFregment lands after the second
            // match, and isMatch stops any more. pos stops incrementing once it is 1.
            if (pos == 1) {
                if (isMatch == false) {
                    isMatch = true;
                    viewPagerAdapter.add(new GameFregment());
                }

            } else {
                pos = pos + 1;
            }
        }
        if (!livelink3.equals("0")) {
            viewPagerAdapter.add(new Match3());
            if (isAdded == false) {
                isAdded = true;
                viewPagerAdapter.add(new AdFragment());
            }
            if (pos == 1) {
                if (isMatch == false) {
                    isMatch = true;
                    viewPagerAdapter.add(new GameFregment());
                }
            } else {
                pos = pos + 1;
            }
        }
        if (!livelink4.equals("0")) {
            viewPagerAdapter.add(new Match4());
            if (isAdded == false) {
                isAdded = true;
                viewPagerAdapter.add(new AdFragment());
            }
            if (pos == 1) {
                if (isMatch == false) {
                    isMatch = true;
                    viewPagerAdapter.add(new GameFregment());
                }
            } else {
                pos = pos + 1;
            }
        }
        if (!livelink5.equals("0")) {
            viewPagerAdapter.add(new Match5());
            if (isAdded == false) {
                isAdded = true;
                viewPagerAdapter.add(new AdFragment());
            }
            if (pos == 1) {
                if (isMatch == false) {
                    isMatch = true;
                    viewPagerAdapter.add(new GameFregment());
                }
            } else {
                pos = pos + 1;
            }
        }
        // As the last slot, this block does not update the flags, since no later slot reads them.
        if (!livelink6.equals("0")) {
            viewPagerAdapter.add(new Match6());
            if (isAdded == false) {
                viewPagerAdapter.add(new AdFragment());
            }
            if (pos == 1) {
                if (isMatch == false) {
                    viewPagerAdapter.add(new GameFregment());
                }

            } else {
                pos = pos + 1;
            }
        }
        // Only when all six slots are "0" is the pager given a no-match page followed by an ad, so
        // it never ends up empty.
        if (livelink1.equals("0") &&
                livelink2.equals("0") &&
                livelink3.equals("0") &&
                livelink4.equals("0") &&
                livelink5.equals("0") &&
                livelink6.equals("0")) {
            viewPagerAdapter.add(new NoMatchFragment());
            viewPagerAdapter.add(new AdFragment());
        }
        // The adapter is set only after all pages are added, so the pager sees the full page list
        // at once.
        viewPager.setAdapter(viewPagerAdapter);
        // Resets the counter so a later build does not start with pos at 1 and place the game page
        // wrongly.
        pos = 0;
    }

}
