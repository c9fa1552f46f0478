/*
 * Lists the players of one team from Players/<teamCode>, with the team code, name and logo taken
 * from intent extras. It colours the toolbar by team code and saves the code under "team_name",
 * where PlayerViewActivity later reads it. A search item in the options menu reveals an input bar,
 * and each keystroke swaps the live database listener for a prefix query on player_name; closing
 * the bar restores the full list. The query and listener fields hold the one live registration,
 * which is removed before any replacement and in onDestroy. Every snapshot rebuilds the list and
 * installs a fresh PlayerAdapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Adapter.PlayerAdapter;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.PlayerModel;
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

import java.util.ArrayList;

public class PlayersActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    PlayerAdapter adapter;
    /**
     * Replaced by each getPlayers or searchPlayers call and refilled on every snapshot.
     */
    ArrayList<PlayerModel> list;
    String teamCode,fullName,teamLogo;
    TextView toolbar_title;
    Toolbar toolbar;
    MenuItem search;
    EditText input_search;
    ImageView close_search;
    RelativeLayout relativeLayout;
    DatabaseReference reference;
    /**
     * query and listener together describe the single registration currently live, so it can be
     * removed before a new one is added.
     */
    Query query;
    ValueEventListener listener;
    /**
     * Same 0/1 rotation counters as the player screen, persisted under the same AppController
     * keys, so both screens advance one shared alternation.
     */
    static int adCoutForRect,adCoutForNative;
    public static NativeAd nativeRect,nativeBannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);

        AppController.showInterstitialAd(this);

        new AppController();
        TemplateView template1 = findViewById(R.id.my_template1);
        showNativeBannerad(this, template1);


        relativeLayout = findViewById(R.id.relative);
        input_search = findViewById(R.id.input_search);
        close_search = findViewById(R.id.close_search);

        // The extra "team" must be present, because equals is called on teamCode below and it
        // also forms the database path.
        teamCode = getIntent().getStringExtra("team");
        // teamname fills the toolbar title, and logo is passed through to every adapter this
        // screen builds.
        fullName = getIntent().getStringExtra("teamname");
        teamLogo = getIntent().getStringExtra("logo");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(fullName);

        // Each known code has its own toolbar colour, so "SH" selects srh; any other value selects
        // al.
        if (teamCode.equals("CSK"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.csk));
        }
        else if (teamCode.equals("DC"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.dc));
        }
        else if (teamCode.equals("KKR"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.kkr));
        }
        else if (teamCode.equals("MI"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.mi));
        }
        else if (teamCode.equals("PK"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.pk));
        }
        else if (teamCode.equals("RR"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.rr));
        }
        else if (teamCode.equals("RCB"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.rcb));
        }
        else if (teamCode.equals("SH"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.srh));
        }
        else if (teamCode.equals("LG"))
        {
            toolbar.setBackgroundColor(getResources().getColor(R.color.lsg));
        }
        else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.al));
        }

        toolbar.setNavigationIcon(R.drawable.tool_back);
        // The navigation icon finishes the activity directly and skips the interstitial handling
        // used by onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Saved before any player can be opened, so PlayerViewActivity reads this team code when
        // it starts.
        SavePreferences("team_name",teamCode);

        // Base node only; getPlayers and searchPlayers each add the teamCode child themselves.
        reference = FirebaseDatabase.getInstance().getReference().child("Players");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        getPlayers();

        close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                getPlayers();
                input_search.setText("");
                search.setVisible(true);
            }
        });

        input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // Runs on every keystroke, so each change replaces the live query. The lowercased
                // argument is passed in, but searchPlayers builds its range from the field's raw
                // text.
                searchPlayers(charSequence.toString().toLowerCase());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Shows the whole team by dropping any earlier listener and then listening on every child of
     * Players/<teamCode>.
     */
    private void getPlayers() {
        list = new ArrayList<>();
        // listener is null only on the first call, from onCreate.
        if (listener != null) {
            query.removeEventListener(listener);
        }
        query = reference.child(teamCode);
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot snapshot:dataSnapshot.getChildren())
                {
                    PlayerModel model = snapshot.getValue(PlayerModel.class);
                    // Each model carries its database key, so the adapter can identify the record
                    // behind a row.
                    model.setKey(snapshot.getKey());
                    list.add(model);
                }
                // A new adapter is built for every snapshot, with the application context, the
                // fresh list, and the team code and logo.
                adapter = new PlayerAdapter(getApplicationContext(),list,teamCode,teamLogo);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(PlayersActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options,menu);

        // Kept so the search and close handlers can toggle its visibility.
        search = menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.search:
                // Opening the search bar hides the menu item until close_search shows it again.
                relativeLayout.setVisibility(View.VISIBLE);
                search.setVisible(false);
                return true;
            default: return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Runs a prefix search over player_name within the current team, replacing whatever listener
     * was live.
     */
    private void searchPlayers(String newText) {
        list = new ArrayList<>();
        if (listener != null) {
            query.removeEventListener(listener);
        }
       query = FirebaseDatabase.getInstance().getReference().child("Players")
                .child(teamCode)
                .orderByChild("player_name")
                .startAt(input_search.getText().toString())
                .endAt(input_search.getText().toString()+"\uf8ff");
        listener = query.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        list.clear();
                        for (DataSnapshot snapshot:dataSnapshot.getChildren())
                        {
                            PlayerModel model = snapshot.getValue(PlayerModel.class);
                            model.setKey(snapshot.getKey());
                            list.add(model);
                        }
                        adapter = new PlayerAdapter(getApplicationContext(),list,teamCode,teamLogo);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(PlayersActivity.this, "Error "+databaseError.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


    }
    /**
     * Pairs with PlayerViewActivity.showPreferences, using one file and one entry both named by
     * key; commit writes synchronously before returning.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    @Override
    public void onBackPressed() {
        // Back goes through AppController's interstitial handling and not through super.
        AppController.showInterstitialAdBackPress(PlayersActivity.this,"true");
    }
    @Override
    protected void onDestroy() {
        // Removes whichever listener is live, whether full list or search; getPlayers in onCreate
        // always sets query, so it is non-null here.
        query.removeEventListener(listener);
        super.onDestroy();
    }
    /**
     * A stored 0 loads the "banner" id and stores 1, and a stored 1 loads "banner1" and stores 0.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String adId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative==0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative==1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeBannerAdd) {
                        // The static field is overwritten on every load from any instance.
                        nativeBannerAd = nativeBannerAdd;
                        if (nativeBannerAd != null) {
                            nativeBannerAdContainer.setVisibility(View.VISIBLE);
                            nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                        }

                    }

                });

        AdLoader adLoader =
                builder.withAdListener(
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
     * Rectangle variant: "aRect" for a stored 0 and "aRect1" for a stored 1, tracked under its own
     * "adCoutForRect" key.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String adId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect==0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect==1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeRectAdd) {
                        nativeRect = nativeRectAdd;
                        if (nativeRect != null) {
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);
                        }


                    }

                });

        AdLoader adLoader =
                builder.withAdListener(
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
}
