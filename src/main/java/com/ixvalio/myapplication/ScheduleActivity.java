/*
 * Shows a match schedule from the Firebase node "Schedule", scrolls the RecyclerView near the last
 * match dated today, and lets the user filter matches by the start of their match number. onCreate
 * wires the views, starts a native banner ad and calls getMatchSchedules, whose persistent
 * listener rebuilds the list and adapter on every change. The toolbar search item reveals a search
 * bar whose text changes call searchMatches, which swaps in a prefix query listener. Both
 * listeners write to the same list field and replace the adapter, so whichever fires last decides
 * what is shown. onDestroy detaches both.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Adapter.ScheduleAdapter;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.ScheduleModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    Toolbar toolbar;
    ScheduleAdapter adapter;
    ArrayList<ScheduleModel> list;
    ProgressBar progressBar;
    MenuItem search;
    EditText input_search;
    RelativeLayout relativeLayout;
    ImageView close_search;
    /**
     * listener serves the full schedule and searchListener the current search query; searchQuery
     * is kept so the old search listener can be removed from the exact query it was added to.
     */
    ValueEventListener listener, searchListener;
    Query searchQuery;


    //  native bannar ad..
    public static NativeAd nativeBannerAd;
    /**
     * Holds the 0/1 alternation flag for the banner ad; these statics are separate from the
     * same-named fields in PointsTable although both use the "adCoutForNative" preference key
     * through AppController.
     */
    static int adCoutForNative;

    ////    native rect ad..
    public static NativeAd nativeRect;
    static int adCoutForRect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // An interstitial is requested each time this screen is created.
        AppController.showInterstitialAd(this);

        relativeLayout = findViewById(R.id.relative);
        input_search = findViewById(R.id.input_search);
        close_search = findViewById(R.id.close_search);

        new AppController();
        TemplateView bannerTemplate = findViewById(R.id.my_template1);
        showNativeBannerad(this, bannerTemplate);


        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        getMatchSchedules();


        close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                // search is assigned in onCreateOptionsMenu, so this relies on the menu already
                // being built when the close icon is tapped.
                search.setVisible(true);
            }
        });

        input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String search = s.toString().toLowerCase();
                // Every keystroke starts a new database query; there is no debounce.
                searchMatches(search);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void getMatchSchedules() {

        list = new ArrayList<>();

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // The handle is stored so onDestroy can remove it; the callback runs with the current data
        // and again after every change under "Schedule".
        listener = ref.child("Schedule").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                progressBar.setVisibility(View.GONE);

                list.clear();

                for (DataSnapshot ds: snapshot.getChildren()) {

                    ScheduleModel model =ds.getValue(ScheduleModel.class);
                    list.add(model);

                }

                // Today's date is formatted in the device's default locale and time zone, so a
                // match_date matches only if stored in exactly this form, for example a full
                // weekday name, two-digit day, full month name and four-digit year.
                Calendar date = Calendar.getInstance();
                SimpleDateFormat day = new SimpleDateFormat("EEEE, dd MMMM yyyy");
                String presentDay = day.format(date.getTime());

                try {
                    new SimpleDateFormat("EEEE, dd MMMM yyyy").parse(presentDay);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // remember the index of the last match played today
                for(int i=0; i<list.size(); i++)  {

                    // The loop does not break, so the position saved is the last index dated
                    // today; with no match today the previously stored position, or 0 if none was
                    // ever saved, is used below.
                    if (presentDay.equals(list.get(i).getMatch_date())) {

                        SharedPreferences positionPrefs = getSharedPreferences("S_Position", MODE_PRIVATE);
                        SharedPreferences.Editor editor = positionPrefs.edit();
                        editor.putInt("position", i);
                        editor.commit();
                    }

                }

                SharedPreferences sp = getSharedPreferences("S_Position",MODE_PRIVATE);
                int savedPosition=sp.getInt("position",0);
                // Integer division adds half the saved index: a saved position of 4 scrolls to 4 +
                // 2 = 6, and 5 gives 5 + 2 = 7.
                int i = savedPosition+ (savedPosition/2);

                adapter =  new ScheduleAdapter(getApplicationContext(),list);
                // getLayoutManager must be non-null here, so the RecyclerView needs its layout
                // manager from the layout file; the scroll is requested before the adapter is set.
                recyclerView.getLayoutManager().scrollToPosition(i);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // On failure the spinner is hidden and nothing else happens.
                progressBar.setVisibility(View.GONE);


            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options,menu);
        // Kept so the search item can be hidden while the search bar is open and shown again when
        // it closes.
        search = menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == R.id.search){

            // Opening search shows the bar and hides the menu item, the reverse of the close
            // icon's handler.
            relativeLayout.setVisibility(View.VISIBLE);
            search.setVisible(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void searchMatches(final String s) {

        list = new ArrayList<>();
        // The previous search listener is removed first so only one search query stays live; on
        // the first search searchListener is null and there is nothing to remove.
        if (searchListener != null) {
            searchQuery.removeEventListener(searchListener);
        }
        // Builds a prefix match on match_number from the EditText's current text: the range runs
        // from the text up to the text followed by the high Unicode character U+F8FF, so typing
        // "1" matches "1", "12", "15A" and so on.
        searchQuery = FirebaseDatabase.getInstance().getReference("Schedule").orderByChild("match_number")
                .startAt(input_search.getText().toString())
                .endAt(input_search.getText().toString()+"\uf8ff");
        searchListener = searchQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        list.clear();

                        for (DataSnapshot ds: snapshot.getChildren()) {

                            ScheduleModel model =ds.getValue(ScheduleModel.class);
                            list.add(model);

                        }

                        // Search results replace the adapter without the scroll-to-today step used
                        // for the full list.
                        adapter =  new ScheduleAdapter(getApplicationContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                        // Unlike the full-list listener, search failures are reported in a toast
                        // with the database error message.
                        Toast.makeText(ScheduleActivity.this, "Error "+databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }


    /**
     * Alternates ad units across opens: a stored 0 becomes 1 and the "banner" key is used, a
     * stored 1 becomes 0 and "banner1" is used.
     */
    public void showNativeBannerad(final Context context, TemplateView nativeBannerAdContainer) {
        String ad_unit_id = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            ad_unit_id = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            ad_unit_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_unit_id);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The container becomes visible only when an ad arrives; otherwise it
                        // keeps its layout visibility.
                        nativeBannerAd = nativeAd;
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                        }
                    }
                });

        // Failure and impression callbacks are empty, so a failed load leaves the screen
        // unchanged.
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdImpression() {
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same 0/1 rotation as the banner loader, using the "adCoutForRect" flag and the
     * "aRect"/"aRect1" keys, with the result stored in the static nativeRect.
     */
    public void showNativeRectAd(final Context context, TemplateView nativeRectAdContainer) {
        String ad_unit_id = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            ad_unit_id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            ad_unit_id = AdManager.AdsshowPreferences(context, "aRect1");
        }


        AdLoader.Builder builder = new AdLoader.Builder(context, ad_unit_id);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        nativeRect = nativeAd;
                        if (nativeRect != null) {
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);

                        }
                    }
                });

        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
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
        // Both back paths end here and are handed to AppController with "true" instead of the
        // default finish.
        AppController.showInterstitialAdBackPress(this,"true");
    }

    @Override
    protected void onDestroy() {
        // A new reference to the same "Schedule" path is enough to remove the listener registered
        // in getMatchSchedules.
        FirebaseDatabase.getInstance().getReference().child("Schedule").removeEventListener(listener);
        // A search listener exists only if the user typed in the search bar, hence the null check.
        if (searchListener != null) {
            searchQuery.removeEventListener(searchListener);
        }
        super.onDestroy();
    }

}
