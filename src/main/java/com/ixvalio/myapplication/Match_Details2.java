/*
 * Shows a live cricket scorecard for one match, refreshes it on a timer and surrounds it with
 * native and interstitial ads. onCreate binds every label, requests two native ads and fetches the
 * score once. onResume then starts a self-repeating Handler task that fetches again every
 * "refreshtime" milliseconds until onPause removes it. Each fetch builds a URL from stored
 * preferences, runs an OkHttp call off the main thread and passes the body back to the main
 * thread, where getscore reads the "livescore" object into string fields and copies them into the
 * labels. Those fields persist between fetches, so a key missing from one response leaves the
 * earlier value in place, while the "Data Not Found" sentinel clears the matching label.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Match_Details2 extends AppCompatActivity {
    /**
     * Created without a Looper argument while the activity is built on the main thread, so every
     * task posted to it, including each refresh, runs on the main thread where views may be
     * touched.
     */
    Handler handler = new Handler();
    /**
     * Holds the current refresh task. onResume replaces it on each resume, so onPause removes the
     * task that is actually queued.
     */
    Runnable runnable;
    TextView txt_comantry, txt_title, txt_recent_over, txt_last_wickets, txt_update, txt_current_team, txt_current_runrate,
            txt_playerone_b, txt_playertwo_b, txt_playerone_over, txt_playertwo_over, txt_playerone_maiden, txt_playertwo_maiden,
            txt_playerone_ballrun, txt_playertwo_ballrun, txt_playerone_wicket, txt_playertwo_wicket, txt_playerone_eco, txt_playertwo_eco,
            txt_playerone, txt_playertwo, txt_playerone_run, txt_playertwo_run, txt_playerone_ball, txt_playertwo_ball, txt_playerone_4s, txt_playertwo_4s,
            txt_playerone_6s, txt_playertwo_6s, txt_playerone_sr, txt_playertwo_sr, txt_partnership, partner;
    /**
     * Last values read from the feed for each score item. They are never reset, so a key absent
     * from a later response keeps its earlier value. A field that was never read stays null, and
     * its label is left untouched.
     */
    String title, current, batsman, batsmanrun, ballsfaced, fours, sixes, sr, batsmantwo, batsmantworun, batsmantwoballsfaced, batsmantwofours, batsmantwosixes, batsmantwosr,
            bowler, bowlerover, bowlerruns, bowlewickets, bowlermaiden, bowlertwo, bowlertwoover, bowlertworuns, bowlertwowickets, bowlertwomaiden,
            partnership, recentballs, lastwicket, runrate, teamone, teamtwo, commentary, update;
    /**
     * Container around the commentary text, collapsed when the feed sends the sentinel in place of
     * commentary.
     */
    RelativeLayout com_2;

    /**
     * Static, so the most recently loaded ads are shared by every instance of this screen and
     * outlive any one of them.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * In-memory copies of the alternation counters kept in AppController preferences. Each is read
     * again from preferences before use, so the stored value, not this field, decides which ad
     * unit is requested.
     */
    static int adCoutForNative, adCoutForRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested before the layout is set, so it is triggered on every
        // creation of the activity, including recreation after a configuration change.
        AppController.showInterstitialAd(Match_Details2.this);
        setContentView(R.layout.activity_match_details2);
        partner = findViewById(R.id.partner);
        txt_current_team = findViewById(R.id.txt_current_team);
        txt_current_runrate = findViewById(R.id.txt_current_runrate);
        txt_playerone_b = findViewById(R.id.txt_playerone_b);
        txt_playertwo_b = findViewById(R.id.txt_playertwo_b);
        txt_playerone_over = findViewById(R.id.txt_playerone_over);
        txt_playertwo_over = findViewById(R.id.txt_playertwo_over);
        txt_playerone_maiden = findViewById(R.id.txt_playerone_maiden);
        txt_playertwo_maiden = findViewById(R.id.txt_playertwo_maiden);
        txt_playerone_ballrun = findViewById(R.id.txt_playerone_ballrun);
        txt_playertwo_ballrun = findViewById(R.id.txt_playertwo_ballrun);
        txt_playerone_wicket = findViewById(R.id.txt_playerone_wicket);
        txt_playertwo_wicket = findViewById(R.id.txt_playertwo_wicket);
        txt_playerone_eco = findViewById(R.id.txt_playerone_eco);
        txt_playertwo_eco = findViewById(R.id.txt_playertwo_eco);
        txt_playerone = findViewById(R.id.txt_playerone);
        txt_playertwo = findViewById(R.id.txt_playertwo);
        txt_playerone_run = findViewById(R.id.txt_playerone_run);
        txt_playertwo_run = findViewById(R.id.txt_playertwo_run);
        txt_playerone_ball = findViewById(R.id.txt_playerone_ball);
        txt_playertwo_ball = findViewById(R.id.txt_playertwo_ball);
        txt_playerone_4s = findViewById(R.id.txt_playerone_4s);
        txt_playertwo_4s = findViewById(R.id.txt_playertwo_4s);
        txt_playerone_6s = findViewById(R.id.txt_playerone_6s);
        txt_playertwo_6s = findViewById(R.id.txt_playertwo_6s);
        txt_playerone_sr = findViewById(R.id.txt_playerone_sr);
        txt_playertwo_sr = findViewById(R.id.txt_playertwo_sr);
        txt_recent_over = findViewById(R.id.txt_recent_over);
        txt_last_wickets = findViewById(R.id.txt_last_wicket);
        txt_update = findViewById(R.id.txt_update);
        txt_title = findViewById(R.id.txt_title);
        txt_partnership = findViewById(R.id.txt_partnership);
        txt_comantry = findViewById(R.id.txt_comantry);
        // The layout id "com" is the commentary container, held here as com_2.
        com_2 = findViewById(R.id.com);
        new AppController();

        // Both native ads are requested only after the layout is inflated, because their load
        // callbacks write into these TemplateView containers.
        showNativeBannerad(Match_Details2.this, findViewById(R.id.my_template1));
        showNativeRectAd(Match_Details2.this, findViewById(R.id.my_template));

        // One immediate fetch fills the screen at once. The periodic refresh started in onResume
        // waits a full delay before its first run.
        getResponse();
    }

    @Override
    public void onResume() {
        // The delay is read from a stored string and used as milliseconds by postDelayed. A value
        // that is not an integer makes parseInt throw NumberFormatException here, before any task
        // is posted.
        final int refreshDelay = Integer.parseInt(AdManager.AdsshowPreferences(Match_Details2.this, "refreshtime"));
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick queues the next tick before fetching, so the chain keeps a steady
                // rhythm. With a delay of 5000, ticks fall at about 5 s, 10 s and 15 s after
                // resume, because the fetch only enqueues an asynchronous call and returns at
                // once.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();
            }
        }, refreshDelay);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the refresh chain; onResume starts a new one.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Builds the feed URL and starts an asynchronous request. Nothing is returned here; the result
     * reaches the screen only through getscore on the main thread.
     */
    private void getResponse() {
        String match = AdManager.AdsshowPreferences(Match_Details2.this, "live2");
        String alink = AdManager.AdsshowPreferences(Match_Details2.this, "Alink");
        // The match id from "live2" is appended directly to the stored base URL, or to the default
        // feed address when "Alink" is empty. The base therefore has to end where the id can
        // follow, as the default does with its trailing url= query parameter.
        String url = (alink.isEmpty() ? "https://score-feed.example/cri.php?url=" : alink) + match;

        // A new client is built for every fetch, so no connection pool or cache is shared between
        // refreshes.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the call on OkHttp's worker threads. Both callbacks below therefore run off
        // the main thread and must switch to it before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure here
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each failed refresh shows its own toast, so a lasting outage repeats the
                        // message once per refresh interval.
                        Toast.makeText(Match_Details2.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() blocks on network
                // I/O; only the finished text goes to the main thread. Any HTTP status reaches
                // this point, and a body that is not the expected JSON is dropped by getscore's
                // outer catch.
                String output = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getscore runs inside this main-thread task because it sets view text
                            // and visibility.
                            getscore(output);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses one feed response, copies each score item into its label, then derives both bowlers'
     * economy rates. A failure outside the per-key guards, such as a body that is not JSON or has
     * no "livescore" object, is caught at the end, so the screen keeps its previous contents.
     */
    private void getscore(String response) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("livescore");
            // Falls back to the whole score object when no commentary is present
            String data = String.valueOf(jsonObject);

            try {
                data = jsonObject.getString("commentary");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each key is read in its own try, so a missing key leaves only that field unchanged
            // and the remaining keys are still read.
            try {
                title = jsonObject.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                current = jsonObject.getString("current");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsman = jsonObject.getString("batsman");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmanrun = jsonObject.getString("batsmanrun");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ballsfaced = jsonObject.getString("ballsfaced");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fours = jsonObject.getString("fours");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sixes = jsonObject.getString("sixes");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sr = jsonObject.getString("sr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwo = jsonObject.getString("batsmantwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantworun = jsonObject.getString("batsmantworun");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwoballsfaced = jsonObject.getString("batsmantwoballsfaced");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwofours = jsonObject.getString("batsmantwofours");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwosixes = jsonObject.getString("batsmantwosixes");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwosr = jsonObject.getString("batsmantwosr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowler = jsonObject.getString("bowler");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlerover = jsonObject.getString("bowlerover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlerruns = jsonObject.getString("bowlerruns");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Two spellings are tried in turn. When both are present the second read wins;
                // when only one is present its value survives, because a failing read leaves the
                // field unchanged.
                bowlewickets = jsonObject.getString("bowlerwickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlewickets = jsonObject.getString("bowlewickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlermaiden = jsonObject.getString("bowlermaiden");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwo = jsonObject.getString("bowlertwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Same two-spelling pattern as the wickets above: the second key overrides the
                // first only when it exists.
                bowlertwoover = jsonObject.getString("bowletworover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwoover = jsonObject.getString("bowlertwoover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertworuns = jsonObject.getString("bowlertworuns");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwowickets = jsonObject.getString("bowlertwowickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwomaiden = jsonObject.getString("bowlertwomaiden");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                partnership = jsonObject.getString("partnership");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recentballs = jsonObject.getString("recentballs");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                lastwicket = jsonObject.getString("lastwicket");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                runrate = jsonObject.getString("runrate");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                teamone = jsonObject.getString("teamone");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                teamtwo = jsonObject.getString("teamtwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                update = jsonObject.getString("update");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every item follows the same three-way rule: null means the item was never received
            // and the label stays as it is, the sentinel clears the label, and any other text is
            // shown as it came.
            if (title != null) {
                if (title.equals("Data Not Found")) {
                    txt_title.setText("");
                } else {
                    txt_title.setText(title);
                }
            }

            if (current != null) {
                if (current.equals("Data Not Found")) {
                    txt_current_team.setText("");
                } else {
                    txt_current_team.setText(current);
                }
            }
            if (runrate != null) {
                if (runrate.equals("Data Not Found")) {
                    txt_current_runrate.setText("");
                } else {
                    txt_current_runrate.setText(runrate);
                }
            }
            // The commentary block is hidden on the sentinel and shown again with real commentary.
            if (data != null) {
                if (data.equals("Data Not Found")) {
                    txt_comantry.setText("");
                    // GONE rather than INVISIBLE, so the layout also gives up the space the
                    // commentary block would take.
                    com_2.setVisibility(View.GONE);
                } else {
                    com_2.setVisibility(View.VISIBLE);
                    txt_comantry.setText(data);
                }
            }
            if (batsman != null) {
                if (batsman.equals("Data Not Found")) {
                    txt_playerone.setText("");
                } else {
                    txt_playerone.setText(batsman);
                }
            }
            if (batsmanrun != null) {
                if (batsmanrun.equals("Data Not Found")) {
                    txt_playerone_run.setText("");
                } else {
                    txt_playerone_run.setText(batsmanrun);
                }
            }
            if (ballsfaced != null) {
                if (ballsfaced.equals("Data Not Found")) {
                    txt_playerone_ball.setText("");
                } else {
                    txt_playerone_ball.setText(ballsfaced);
                }
            }
            if (fours != null) {
                if (fours.equals("Data Not Found")) {
                    txt_playerone_4s.setText("");
                } else {
                    txt_playerone_4s.setText(fours);
                }
            }
            if (sixes != null) {
                if (sixes.equals("Data Not Found")) {
                    txt_playerone_6s.setText("");
                } else {
                    txt_playerone_6s.setText(sixes);
                }
            }
            if (sr != null) {
                if (sr.equals("Data Not Found")) {
                    txt_playerone_sr.setText("");
                } else {
                    txt_playerone_sr.setText(sr);
                }
            }
            if (batsmantwo != null) {
                if (batsmantwo.equals("Data Not Found")) {
                    txt_playertwo.setText("");
                } else {
                    txt_playertwo.setText(batsmantwo);
                }
            }
            if (batsmantworun != null) {
                if (batsmantworun.equals("Data Not Found")) {
                    txt_playertwo_run.setText("");
                } else {
                    txt_playertwo_run.setText(batsmantworun);
                }
            }
            if (batsmantwoballsfaced != null) {
                if (batsmantwoballsfaced.equals("Data Not Found")) {
                    txt_playertwo_ball.setText("");
                } else {
                    txt_playertwo_ball.setText(batsmantwoballsfaced);
                }
            }
            if (batsmantwofours != null) {
                if (batsmantwofours.equals("Data Not Found")) {
                    txt_playertwo_4s.setText("");
                } else {
                    txt_playertwo_4s.setText(batsmantwofours);
                }
            }
            if (batsmantwosixes != null) {
                if (batsmantwosixes.equals("Data Not Found")) {
                    txt_playertwo_6s.setText("");
                } else {
                    txt_playertwo_6s.setText(batsmantwosixes);
                }
            }
            if (batsmantwosr != null) {
                if (batsmantwosr.equals("Data Not Found")) {
                    txt_playertwo_sr.setText("");
                } else {
                    txt_playertwo_sr.setText(batsmantwosr);
                }
            }
            if (bowler != null) {
                if (bowler.equals("Data Not Found")) {
                    txt_playerone_b.setText("");
                } else {
                    txt_playerone_b.setText(bowler);
                }
            }
            if (bowlerover != null) {
                if (bowlerover.equals("Data Not Found")) {
                    txt_playerone_over.setText("");
                } else {
                    txt_playerone_over.setText(bowlerover);
                }
            }
            if (bowlerruns != null) {
                if (bowlerruns.equals("Data Not Found")) {
                    txt_playerone_ballrun.setText("");
                } else {
                    txt_playerone_ballrun.setText(bowlerruns);
                }
            }
            if (bowlewickets != null) {
                if (bowlewickets.equals("Data Not Found")) {
                    txt_playerone_wicket.setText("");
                } else {
                    txt_playerone_wicket.setText(bowlewickets);
                }
            }
            if (bowlermaiden != null) {
                if (bowlermaiden.equals("Data Not Found")) {
                    txt_playerone_maiden.setText("");
                } else {
                    txt_playerone_maiden.setText(bowlermaiden);
                }
            }
            if (bowlertwo != null) {
                if (bowlertwo.equals("Data Not Found")) {
                    txt_playertwo_b.setText("");
                } else {
                    txt_playertwo_b.setText(bowlertwo);
                }
            }
            if (bowlertwoover != null) {
                if (bowlertwoover.equals("Data Not Found")) {
                    txt_playertwo_over.setText("");
                } else {
                    txt_playertwo_over.setText(bowlertwoover);
                }
            }
            if (bowlertworuns != null) {
                if (bowlertworuns.equals("Data Not Found")) {
                    txt_playertwo_ballrun.setText("");
                } else {
                    txt_playertwo_ballrun.setText(bowlertworuns);
                }
            }
            if (bowlertwowickets != null) {
                if (bowlertwowickets.equals("Data Not Found")) {
                    txt_playertwo_wicket.setText("");
                } else {
                    txt_playertwo_wicket.setText(bowlertwowickets);
                }
            }
            if (bowlertwomaiden != null) {
                if (bowlertwomaiden.equals("Data Not Found")) {
                    txt_playertwo_maiden.setText("");
                } else {
                    txt_playertwo_maiden.setText(bowlertwomaiden);
                }
            }
            if (recentballs != null) {
                if (recentballs.equals("Data Not Found")) {
                    txt_recent_over.setText("");
                } else {
                    txt_recent_over.setText(recentballs);
                }
            }
            if (update != null) {
                if (update.equals("Data Not Found")) {
                    txt_update.setText("");
                } else {
                    txt_update.setText(update);
                }
            }
            // Like the commentary block, the partnership label is shown again as soon as real data
            // returns.
            if (partnership != null) {
                if (partnership.equals("Data Not Found")) {
                    txt_partnership.setText("");
                    // The whole partner view is collapsed, not only the value label, so no empty
                    // heading is left behind.
                    partner.setVisibility(View.GONE);
                } else {
                    partner.setVisibility(View.VISIBLE);
                    txt_partnership.setText(partnership);
                }
            }
            if (lastwicket != null) {
                if (lastwicket.equals("Data Not Found")) {
                    txt_last_wickets.setText("");
                } else {
                    txt_last_wickets.setText(lastwicket);
                }
            }

            // The sentinel is replaced with "0" so the float parsing below succeeds and the later
            // equals("0") checks blank the economy label.
            if (bowlerover.equals("Data Not Found")) {
                bowlerover = "0";
            }
            if (bowlertwoover.equals("Data Not Found")) {
                bowlertwoover = "0";
            }
            // Overs count overs and balls, so "3.2" is taken as 3 + 2/6 overs.
            float bowleroneover = (int) Float.parseFloat(bowlerover) + Math.round(Float.parseFloat(bowlerover) * 10) % 10 / 6f;
            // Same conversion for the second bowler. Only the rounded first decimal counts as
            // balls, so "2.25" scales to 22.5, rounds to 23 and counts as 2 + 3/6 overs.
            float bowlertwooover = (int) Float.parseFloat(bowlertwoover) + Math.round(Float.parseFloat(bowlertwoover) * 10) % 10 / 6f;


            // Economy is runs divided by overs, for example 24 / 4 = 6.00, or 20 runs in 3.2 overs = 6.00.
            // Float division by zero does not throw, so this try only catches a runs value that
            // cannot be parsed, such as the sentinel. In that case the economy stays 0.
            float oneeco = 0.0F;
            try {
                // With overs of 0 after the sentinel swap, 0 runs gives 0/0 = NaN and other runs
                // give Infinity. Those texts are built but never shown, because the label is
                // blanked below.
                oneeco = Float.parseFloat(bowlerruns) / bowleroneover;
            } catch (Exception e) {
                e.printStackTrace();
            }
            float twoeco = 0.0F;
            try {
                twoeco = Float.parseFloat(bowlertworuns) / bowlertwooover;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Formatting uses the device's default locale, so the decimal separator can be a comma
            // on some devices.
            String eco = String.format("%.2f", oneeco);
            // Only the exact string "0" blanks the label. A feed value such as "0.0" is formatted
            // from the division and shown.
            if (bowlerover.equals("0")) {
                txt_playerone_eco.setText("");
            } else {
                txt_playerone_eco.setText(eco);
            }
            String eco2 = String.format("%.2f", twoeco);
            if (bowlertwoover.equals("0")) {
                txt_playertwo_eco.setText("");
            } else {
                txt_playertwo_eco.setText(eco2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one native ad into the given template. It alternates between the "banner" and
     * "banner1" ad units on successive calls by flipping a counter stored in preferences.
     */
    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer) {
        String admobadid = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        // A stored 0 selects "banner" and stores 1; a stored 1 selects "banner1" and stores 0.
        // With any other stored value neither branch runs, and the ad unit id stays null.
        if (adCoutForNative == 0) {

            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            admobadid=AdManager.AdsshowPreferences(context, "banner");


        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            admobadid=AdManager.AdsshowPreferences(context, "banner1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, admobadid);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeBannerAd = nativeAd;
                // The container is made visible only once an ad arrives, so if loading fails it
                // keeps the visibility the layout gives it.
                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });

        // Both listener methods are empty, so failures and impressions have no effect on this
        // screen.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        // loadAd returns at once, and the ad arrives later through the listener registered above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same alternating scheme as showNativeBannerad, for the rectangle template. It uses its own
     * counter key "adCoutForRect" and the "aRect"/"aRect1" ad units, so the two placements
     * alternate independently of each other.
     */
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {
        String admobadid = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            admobadid=AdManager.AdsshowPreferences(context, "aRect");


        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);

            admobadid=AdManager.AdsshowPreferences(context, "aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, admobadid);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Show the ad.
                nativeRect = nativeAd;
                // The static field now holds this ad in place of any earlier one, and the
                // rectangle container shows it.
                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends entirely on what this
        // helper does.
        AppController.showInterstitialAdBackPress(Match_Details2.this, "true");
    }
}
