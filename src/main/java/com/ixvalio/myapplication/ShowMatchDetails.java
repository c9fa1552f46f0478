/*
 * Shows a live cricket scorecard for one match and refreshes it on a timer while the screen is in
 * front. The activity gets a match key from its launching intent, appends it to a feed base URL
 * read from preferences, and fetches JSON with OkHttp on a background thread. The response is
 * handed to the main thread, parsed into string fields, and written into the batting, bowling,
 * partnership and commentary views. It works out each bowler's economy from the overs and runs
 * text. It also loads two native ads, alternating between two stored ad ids through persisted
 * counters, and routes back presses through an interstitial helper.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * Activity state lives in instance fields, so values parsed on one refresh stay in place until a
 * later response replaces them.
 */
public class ShowMatchDetails extends AppCompatActivity {

    /**
     * The views are looked up once in onCreate, so getscore must not run before they are assigned.
     * "playerone"/"playertwo" names cover the two batsmen in the first lines and the two bowlers
     * (suffix _b, _over and so on) in the next block.
     */
    TextView txt_partnership, txt_recent_over, txt_last_wickets, txt_comantry, txt_update, partner;
    TextView txt_current_team, txt_current_runrate, txt_playerone, txt_playerone_run, txt_playerone_ball, txt_playerone_4s, txt_playerone_6s, txt_playerone_sr;
    TextView txt_playertwo, txt_playertwo_run, txt_playertwo_ball, txt_playertwo_4s, txt_playertwo_6s, txt_playertwo_sr;

    TextView txt_playerone_b, txt_playerone_over, txt_playerone_maiden, txt_playerone_ballrun, txt_playerone_wicket, txt_playerone_eco;
    TextView txt_playertwo_b, txt_playertwo_over, txt_playertwo_maiden, txt_playertwo_ballrun, txt_playertwo_wicket, txt_playertwo_eco;

    TextView txt_title;
    /**
     * Match key taken from the "Key" intent extra; every request appends it to the feed base URL.
     */
    String link;
    /**
     * Container that wraps the commentary text; getscore toggles its visibility.
     */
    RelativeLayout com_2;


    /**
     * Last parsed value of each feed field. A field stays null until its key is found once, and
     * after that it keeps its last value whenever a later response lacks the key, because a failed
     * getString leaves it untouched.
     */
    String title, current, batsman, batsmanrun, ballsfaced, fours, sixes, sr, batsmantwo,
            batsmantworun, batsmantwoballsfaced, batsmantwofours, batsmantwosixes, batsmantwosr,
            bowler, bowlerruns, bowlerover, bowlermaiden, bowlewickets, bowlertwo, bowlertworuns, bowlertwoover, bowlertwomaiden, bowlertwowickets;
    String partnership, recentballs, lastwicket, runrate, teamone, teamtwo, update, commentary;


    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main thread, as the view updates need.
     */
    Handler handler = new Handler();
    /**
     * Rebuilt on every onResume; onPause can only cancel the instance stored here, so it must hold
     * the one currently scheduled.
     */
    Runnable runnable;

    /**
     * Binds the layout views, shows an interstitial, starts both native ad loads and makes the
     * first score request at once; later requests come only from the timer set up in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details2);
        AppController.showInterstitialAd(ShowMatchDetails.this);
        // If the extra is absent this is null and string concatenation in getResponse appends the
        // text "null" to the URL.
        link = getIntent().getStringExtra("Key");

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

        com_2 = findViewById(R.id.com);

        new AppController();
        TemplateView template1 = findViewById(R.id.my_template1);
        // Each ad call flips its own persisted counter, so the next screen opening uses the other
        // ad id.
        showNativeBannerad(this, template1);
        TemplateView template = findViewById(R.id.my_template);
        showNativeRectAd(this, template);
        // Immediate first fetch, since the timer in onResume only fires after one full delay.
        getResponse();

    }

    @Override
    public void onResume() {
        // Reload the score repeatedly at the configured interval
        final String refreshTime = AdManager.AdsshowPreferences(ShowMatchDetails.this, "refreshtime");
        // The stored value is used as milliseconds by postDelayed; for example "30000" refreshes
        // every 30 seconds.
        final int refreshDelay = Integer.parseInt(refreshTime);

        runnable = new Runnable() {
            public void run() {
                // Re-posting before the fetch keeps the chain going on every tick, whatever the
                // request later returns.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();
            }
        };
        handler.postDelayed(runnable, refreshDelay);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the refresh chain; onResume starts a new one.
        handler.removeCallbacks(runnable);
        // A request that is already enqueued still completes and writes its result to the views
        // through runOnUiThread.
        super.onPause();
    }

    /**
     * Builds the request URL from the stored base and the match key, then enqueues it; results
     * arrive on an OkHttp worker thread and are posted to the main thread before touching views.
     */
    private void getResponse() {
        // An empty stored value selects the built-in feed base; any other value replaces it as the
        // prefix.
        String alink = AdManager.AdsshowPreferences(ShowMatchDetails.this, "Alink");
        System.out.println("Alink111:::" + alink);

        final String
                url = (alink.isEmpty() ? "https://score-feed.example/cri.php?url=" : alink) + link;
        // A new client is built for each call, including every timer tick.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            // Network-level failures only show a short toast; the views keep their previous values
            // and the timer keeps firing.
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ShowMatchDetails.this, "Network error", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                // The body is read here on the worker thread, since reading it is blocking I/O;
                // HTTP error codes also reach this path and their bodies go to the parser like any
                // other.
                final String body = response.body().string();
                // Views may only be changed on the main thread, so parsing and display are posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getscore(body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses the "livescore" object, copies each known key into its field, writes each field to
     * its view, then computes both economy rates. Malformed JSON or a missing "livescore" object
     * throws inside the outer try and is caught at its end, so nothing on screen changes for that
     * response.
     */
    private void getscore(String json) throws JSONException {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("livescore");
            try {
                // When "commentary" is missing, the next line throws and the field keeps the whole
                // livescore object as text, which is then shown as commentary.
                commentary = data.toString();
                commentary = data.getString("commentary");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                title = data.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                current = data.getString("current");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsman = data.getString("batsman");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmanrun = data.getString("batsmanrun");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ballsfaced = data.getString("ballsfaced");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fours = data.getString("fours");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sixes = data.getString("sixes");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sr = data.getString("sr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwo = data.getString("batsmantwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantworun = data.getString("batsmantworun");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwoballsfaced = data.getString("batsmantwoballsfaced");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwofours = data.getString("batsmantwofours");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwosixes = data.getString("batsmantwosixes");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                batsmantwosr = data.getString("batsmantwosr");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowler = data.getString("bowler");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlerover = data.getString("bowlerover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlerruns = data.getString("bowlerruns");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Two keys feed the same field: if both are present the second lookup wins, and if
                // only one is present that one is kept.
                bowlewickets = data.getString("bowlerwickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlewickets = data.getString("bowlewickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlermaiden = data.getString("bowlermaiden");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwo = data.getString("bowlertwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Same two-key pattern as the first bowler's wickets: "bowlertwoover" overrides
                // "bowletworover" when both exist.
                bowlertwoover = data.getString("bowletworover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwoover = data.getString("bowlertwoover");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertworuns = data.getString("bowlertworuns");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwowickets = data.getString("bowlertwowickets");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                bowlertwomaiden = data.getString("bowlertwomaiden");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                partnership = data.getString("partnership");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                recentballs = data.getString("recentballs");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                lastwicket = data.getString("lastwicket");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                runrate = data.getString("runrate");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                teamone = data.getString("teamone");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                teamtwo = data.getString("teamtwo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                update = data.getString("update");
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Each display block follows one rule: null leaves the view as it was, the sentinel
            // "Data Not Found" clears the text, and any other value is shown unchanged.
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


            // The sentinel hides the commentary container, and real commentary shows it again.
            if (commentary != null) {
                if (commentary.equals("Data Not Found")) {
                    txt_comantry.setText("");
                    com_2.setVisibility(View.GONE);
                } else {
                    com_2.setVisibility(View.VISIBLE);
                    txt_comantry.setText(commentary);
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


            // The partnership label is hidden along with the cleared value and shown again when
            // real data arrives, like the commentary container.
            if (partnership != null) {
                if (partnership.equals("Data Not Found")) {
                    txt_partnership.setText("");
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


            // The sentinel is turned into "0" so the float parsing below can read it; a "0" overs
            // value also makes the economy text blank further down. A null overs value throws here
            // and the outer catch skips the economy step for that response.
            if (bowlerover.equals("Data Not Found")) {
                bowlerover = "0";
            }

            if (bowlertwoover.equals("Data Not Found")) {
                bowlertwoover = "0";
            }

            // Economy rate: runs conceded per over
            float dblover = (int) Float.parseFloat(bowlerover) + Math.round(Float.parseFloat(bowlerover) * 10) % 10 / 6f;
            float dbloverTwo = (int) Float.parseFloat(bowlertwoover) + Math.round(Float.parseFloat(bowlertwoover) * 10) % 10 / 6f;

            // Starts at 0 so that runs text which fails to parse still shows as "0.00".
            float dblran = 0;
            float dblranTwo = 0;

            // Worked example: 22 runs over 3.667 overs gives 6.0, shown as "6.00". With 0 overs
            // the float division gives Infinity or NaN rather than an exception, but that value is
            // not shown because the overs text is "0".
            try {
                dblran = Float.parseFloat(bowlerruns);
                dblran = dblran / dblover;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                dblranTwo = Float.parseFloat(bowlertworuns);
                dblranTwo = dblranTwo / dbloverTwo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Two decimal places, formatted with the default locale; the result is replaced by an
            // empty string when the overs text is "0".
            String re_one = String.format("%.2f", dblran);
            if (bowlerover.equals("0")) {
                txt_playerone_eco.setText("");
            } else {
                txt_playerone_eco.setText(re_one);
            }
            String re_two = String.format("%.2f", dblranTwo);
            if (bowlertwoover.equals("0")) {
                txt_playertwo_eco.setText("");
            } else {
                txt_playertwo_eco.setText(re_two);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * In-memory copy of the persisted banner counter; its value is 0 or 1 after each call that
     * finds 0 or 1 in preferences.
     */
    static int adCoutForNative;

    /**
     * Static, so the most recently loaded banner ad is shared by every instance of this activity
     * until another load replaces it.
     */
    public static NativeAd nativeBannerAd;

    public void showNativeBannerad(Context context, final TemplateView nativeBannerAdContainer) {
        // Reads the persisted counter; a stored value other than 0 or 1 matches neither branch and
        // leaves adId null.
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        String adId = null;

        // Alternate between the two configured ad ids on each call
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }

        // The loaded ad is delivered to the listener later, on the main thread, through the mobile
        // ads SDK callback.
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeBannerAd) {
                // The container becomes visible only once an ad has arrived, so a failed load
                // leaves the template as the layout set it.
                ShowMatchDetails.nativeBannerAd = nativeBannerAd;
                if (ShowMatchDetails.nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(ShowMatchDetails.nativeBannerAd);
                }
            }
        });


        // The failure and impression callbacks are empty, so a failed load is not retried and no
        // fallback is shown.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();
        // Starts the asynchronous load with a default request; the method returns before any ad is
        // delivered.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Persisted-counter mirror for the rectangle ad, toggled the same way as the banner counter
     * but stored under its own key.
     */
    static int adCoutForRect;
    /**
     * Static holder for the latest rectangle ad, shared across instances in the same way as the
     * banner ad.
     */
    public static NativeAd nativeRect;

    /**
     * Same flow as showNativeBannerad, using the "aRect" and "aRect1" ad ids and the rectangle
     * counter.
     */
    public void showNativeRectAd(Context context, final TemplateView nativeRectAdContainer) {
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String adId = null;

        // Alternate between the two configured ad ids on each call
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        // A stored counter other than 0 or 1 leaves adId null here too.
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeRect) {
                // The static field is set before the null check, so it always holds the latest
                // delivered value.
                ShowMatchDetails.nativeRect = nativeRect;
                if (ShowMatchDetails.nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(ShowMatchDetails.nativeRect);
                }
            }
        });


        // As with the banner, failures and impressions are ignored.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();
        // Asynchronous; the rectangle container stays as laid out until an ad is delivered.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The back press goes only to the interstitial helper with the flag "true";
     * super.onBackPressed is not called, so leaving the screen depends on that helper.
     */
    @Override
    public void onBackPressed() {
        AppController.showInterstitialAdBackPress(ShowMatchDetails.this, "true");
    }

}
