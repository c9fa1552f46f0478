/*
 * Shows a live cricket score screen: it fetches a JSON feed, fills the batting, bowling,
 * partnership and commentary views, and refreshes on a timer while the screen is visible. onCreate
 * binds the views, requests an interstitial and two native ads, and starts a first fetch. onResume
 * starts a Handler task that reposts itself and calls getResponse every refreshtime milliseconds,
 * and onPause cancels it. getResponse builds the feed URL from stored preferences, downloads it
 * with OkHttp on a background thread, and passes the body to getscore on the UI thread. getscore
 * copies each livescore key into a field, then writes the fields to the views and derives each
 * bowler's economy. The parsed string fields persist across refreshes, so a key missing from a
 * later response keeps its previous value on screen.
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

public class Activity_MatchDetails extends AppCompatActivity {

    /**
     * Batting, header, recent-over, partnership, commentary and last-wicket views, bound once in
     * onCreate and rewritten by getscore after each successful fetch.
     */
    TextView txt_playerone,txt_playertwo,txt_playerone_run,txt_playertwo_run,txt_playerone_ball,txt_playertwo_ball,txt_playerone_4s,txt_playertwo_4s,txt_playerone_6s,txt_playertwo_6s,txt_playerone_sr,txt_playertwo_sr,txt_current_team,txt_current_runrate,txt_recent_over,txt_partnership,txt_commantry,txt_last_wickets;

    /**
     * Views for the first bowler row, despite the playerone prefix; they are fed from the bowler,
     * bowlerover, bowlerruns, bowlewickets and bowlermaiden fields.
     */
    TextView txt_playerone_b,txt_playerone_over, txt_playerone_maiden, txt_playerone_ballrun, txt_playerone_wicket,txt_playerone_eco;
    /**
     * Second bowler row, fed from the bowlertwo fields in the same way.
     */
    TextView txt_playertwo_b,txt_playertwo_over, txt_playertwo_maiden, txt_playertwo_ballrun, txt_playertwo_wicket,txt_playertwo_eco;

    TextView txt_update,txt_title;
    JSONObject commentary;
    /**
     * Label paired with txt_partnership; getscore hides it when the partnership value is the
     * sentinel and shows it otherwise.
     */
    TextView partner;
    /**
     * Last values read from the feed. They start null, and getscore assigns a field only when its
     * key is present, so a missing key keeps the value from an earlier refresh and a still-null
     * field leaves its view untouched.
     */
    String current,batsman,batsmanrun,ballsfaced,fours,sixes,sr,batsmantwo,batsmantworun,batsmantwoballsfaced,batsmantwofours,batsmantwosixes,batsmantwosr;
    String bowler,bowlerover,bowlerruns,bowlewickets,bowlermaiden,bowlertwo,bowlertwoover,bowlertworuns,bowlertwowickets,bowlertwomaiden;

    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the
     * main thread and the timed getResponse calls start from there.
     */
    Handler handler = new Handler();
    /**
     * Holds the current refresh task so onPause can cancel the exact instance that onResume
     * posted.
     */
    Runnable runnable;
    String partnership,recentballs,lastwicket,runrate,teamone,teamtwo;
    String title;
    String update;
    /**
     * Container around the commentary text, hidden when the commentary value is the sentinel.
     */
    RelativeLayout com_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        // Requested on every creation of this screen, which includes a recreation after a
        // configuration change.
        AppController.showInterstitialAd(Activity_MatchDetails.this);

        // Each lookup must find its id in activity_match_details. Otherwise the later setText on
        // that view throws, and getscore's outer catch stops the rest of that update.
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
        partner = findViewById(R.id.partner);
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
        txt_commantry = findViewById(R.id.txt_comantry);
        com_2 = findViewById(R.id.com);

        new AppController();
        // Two native ad slots, a banner-style template and a rectangle-style template, each filled
        // by its own loader.
        TemplateView my_template1 = findViewById(R.id.my_template1);
        showNativeBannerad(Activity_MatchDetails.this, my_template1);

        TemplateView TempViewRect = findViewById(R.id.my_template);
        showNativeRectAd(Activity_MatchDetails.this, TempViewRect);

        // The first fetch runs immediately, because the timed refresh from onResume only fires
        // after one full delay.
        getResponse();

    }

    @Override
    public void onResume() {
        // The delay is read on each resume, so a changed refreshtime preference takes effect from
        // the next resume. Its text must parse as an int, and the value is used as milliseconds.
        final int refreshDelay = Integer.parseInt(AdManager.AdsshowPreferences(Activity_MatchDetails.this,"refreshtime"));
        // Each run reposts itself before fetching, so the chain continues even when a fetch fails.
        // With a delay of 10000, fetches happen about every ten seconds until onPause removes the
        // pending post.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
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
     * Starts one asynchronous fetch. Results and errors come back only through the callback, never
     * as a return value.
     */
    private void getResponse() {

        // live1 is appended to the base exactly as stored, with no encoding.
        String link1 = AdManager.AdsshowPreferences(Activity_MatchDetails.this,"live1");
        String alink = AdManager.AdsshowPreferences(Activity_MatchDetails.this,"Alink");

        // An empty Alink falls back to the built-in base; otherwise the stored base replaces it
        // entirely. For example, with Alink empty and live1 set to abc, the URL is the built-in
        // base followed by abc.
        String url = (alink.isEmpty() ? "https://score-feed.example/cri.php?url=" : alink) + link1;

        // A new client is built for every fetch, including each timed refresh.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        // enqueue runs the call on OkHttp worker threads and returns at once, so both callbacks
        // arrive off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A Toast must be shown from the main thread, hence runOnUiThread. The displayed
                // values stay as they were.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Activity_MatchDetails.this, "Network error", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread because reading it is blocking
                // network I/O. Responses with any HTTP status reach this point, and a body that is
                // not JSON fails inside getscore.
                final String json = response.body().string();
                // View updates go to the main thread, with the body captured in the final local
                // json.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getscore(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * All values come from the livescore object of the response. Each key is read in its own try,
     * so one missing key does not stop the others. Unparsable JSON or a missing livescore object
     * lands in the outer catch before any view changes.
     */
    private void getscore(String json) throws JSONException {

        try {
            JSONObject parent = new JSONObject(json);
            JSONObject child = parent.getJSONObject("livescore");
            // If commentary is absent, the default is the whole livescore object as JSON text, and
            // that text then shows in the commentary view.
            String commentarytxt = String.valueOf(child);
            try{
                commentarytxt =child.getString("commentary");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                title =child.getString("title");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                current =child.getString("current");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsman =child.getString("batsman");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmanrun =child.getString("batsmanrun");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                ballsfaced =child.getString("ballsfaced");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                fours =child.getString("fours");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                sixes =child.getString("sixes");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                sr =child.getString("sr");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmantwo =child.getString("batsmantwo");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmantworun =child.getString("batsmantworun");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                batsmantwoballsfaced =child.getString("batsmantwoballsfaced");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmantwofours =child.getString("batsmantwofours");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmantwosixes =child.getString("batsmantwosixes");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                batsmantwosr =child.getString("batsmantwosr");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowler =child.getString("bowler");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlerover =child.getString("bowlerover");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlerruns =child.getString("bowlerruns");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Two spellings of the wickets key are read in turn. When both exist the second
                // wins, and when only bowlerwickets exists its value stays.
                bowlewickets =child.getString("bowlerwickets");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                bowlewickets = child.getString("bowlewickets");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                bowlermaiden =child.getString("bowlermaiden");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlertwo =child.getString("bowlertwo");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                // Same pattern for the second bowler's overs: bowlertwoover is read last and takes
                // precedence over bowletworover.
                bowlertwoover = child.getString("bowletworover");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlertwoover = child.getString("bowlertwoover");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlertworuns =child.getString("bowlertworuns");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlertwowickets =child.getString("bowlertwowickets");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                bowlertwomaiden =child.getString("bowlertwomaiden");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                partnership =child.getString("partnership");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                recentballs =child.getString("recentballs");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                lastwicket =child.getString("lastwicket");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                runrate =child.getString("runrate");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                teamone =child.getString("teamone");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                teamtwo =child.getString("teamtwo");
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                update =child.getString("update");
            }catch (Exception e){
                e.printStackTrace();
            }

            // Every value maps to its view the same way: null leaves the view as it was, the
            // sentinel Data Not Found clears it, and any other text is shown as received.
            if (title!=null){
                if (title.equals("Data Not Found")){
                    txt_title.setText("");
                }else {
                    txt_title.setText(title);
                }
            }
            if (current!=null){
                if (current.equals("Data Not Found")){
                    txt_current_team.setText("");
                }else {
                    txt_current_team.setText(current);
                }
            }
            if(runrate!=null){
                if (runrate.equals("Data Not Found")){
                    txt_current_runrate.setText("");
                }else {
                    txt_current_runrate.setText(runrate);
                }
            }

            if(batsman!=null){
                if (batsman.equals("Data Not Found")){
                    txt_playerone.setText("");
                }else {
                    txt_playerone.setText(batsman);
                }
            }
            if(batsmanrun!=null){
                if (batsmanrun.equals("Data Not Found")){
                    txt_playerone_run.setText("");
                }else {
                    txt_playerone_run.setText(batsmanrun);
                }
            }
            if(ballsfaced!=null){
                if (ballsfaced.equals("Data Not Found")){
                    txt_playerone_ball.setText("");
                }else {
                    txt_playerone_ball.setText(ballsfaced);
                }
            }
            if(fours!=null){
                if (fours.equals("Data Not Found")){
                    txt_playerone_4s.setText("");
                }else {
                    txt_playerone_4s.setText(fours);
                }
            }
            if(sixes!=null){
                if (sixes.equals("Data Not Found")){
                    txt_playerone_6s.setText("");
                }else {
                    txt_playerone_6s.setText(sixes);
                }
            }
            if(sr!=null){
                if (sr.equals("Data Not Found")){
                    txt_playerone_sr.setText("");
                }else {
                    txt_playerone_sr.setText(sr);
                }
            }
            if(batsmantwo!=null){
                if (batsmantwo.equals("Data Not Found")){
                    txt_playertwo.setText("");
                }else {
                    txt_playertwo.setText(batsmantwo);
                }
            }
            if(batsmantworun!=null){
                if (batsmantworun.equals("Data Not Found")){
                    txt_playertwo_run.setText("");
                }else {
                    txt_playertwo_run.setText(batsmantworun);
                }
            }
            if(batsmantwoballsfaced!=null){
                if (batsmantwoballsfaced.equals("Data Not Found")){
                    txt_playertwo_ball.setText("");
                }else {
                    txt_playertwo_ball.setText(batsmantwoballsfaced);
                }
            }
            if(batsmantwofours!=null){
                if (batsmantwofours.equals("Data Not Found")){
                    txt_playertwo_4s.setText("");
                }else {
                    txt_playertwo_4s.setText(batsmantwofours);
                }
            }
            if(batsmantwosixes!=null){
                if (batsmantwosixes.equals("Data Not Found")){
                    txt_playertwo_6s.setText("");
                }else {
                    txt_playertwo_6s.setText(batsmantwosixes);
                }
            }
            if(batsmantwosr!=null){
                if (batsmantwosr.equals("Data Not Found")){
                    txt_playertwo_sr.setText("");
                }else {
                    txt_playertwo_sr.setText(batsmantwosr);
                }
            }
            if(bowler!=null){
                if (bowler.equals("Data Not Found")){
                    txt_playerone_b.setText("");
                }else {
                    txt_playerone_b.setText(bowler);
                }
            }
            if(bowlerover!=null){
                if (bowlerover.equals("Data Not Found")){
                    txt_playerone_over.setText("");
                }else {
                    txt_playerone_over.setText(bowlerover);
                }
            }
            if(bowlerruns!=null){
                if (bowlerruns.equals("Data Not Found")){
                    txt_playerone_ballrun.setText("");
                }else {
                    txt_playerone_ballrun.setText(bowlerruns);
                }
            }
            if(bowlewickets!=null){
                if (bowlewickets.equals("Data Not Found")){
                    txt_playerone_wicket.setText("");
                }else {
                    txt_playerone_wicket.setText(bowlewickets);
                }
            }
            if(bowlermaiden!=null){
                if (bowlermaiden.equals("Data Not Found")){
                    txt_playerone_maiden.setText("");
                }else {
                    txt_playerone_maiden.setText(bowlermaiden);
                }
            }
            if(bowlertwo!=null){
                if (bowlertwo.equals("Data Not Found")){
                    txt_playertwo_b.setText("");
                }else {
                    txt_playertwo_b.setText(bowlertwo);
                }
            }
            if(bowlertwoover!=null){
                if (bowlertwoover.equals("Data Not Found")){
                    txt_playertwo_over.setText("");
                }else {
                    txt_playertwo_over.setText(bowlertwoover);
                }
            }
            if(bowlertworuns!=null){
                if (bowlertworuns.equals("Data Not Found")){
                    txt_playertwo_ballrun.setText("");
                }else {
                    txt_playertwo_ballrun.setText(bowlertworuns);
                }
            }
            if(bowlertwowickets!=null){
                if (bowlertwowickets.equals("Data Not Found")){
                    txt_playertwo_wicket.setText("");
                }else {
                    txt_playertwo_wicket.setText(bowlertwowickets);
                }
            }
            if(bowlertwomaiden!=null){
                if (bowlertwomaiden.equals("Data Not Found")){
                    txt_playertwo_maiden.setText("");
                }else {
                    txt_playertwo_maiden.setText(bowlertwomaiden);
                }
            }
            if(recentballs!=null){
                if (recentballs.equals("Data Not Found")){
                    txt_recent_over.setText("");
                }else {
                    txt_recent_over.setText(recentballs);
                }
            }
            if(update!=null){
                if (update.equals("Data Not Found")){
                    txt_update.setText("");
                }else {
                    txt_update.setText(update);
                }
            }
            // Partnership also toggles the partner label, so both disappear together when no
            // partnership is reported.
            if(partnership!=null){
                if (partnership.equals("Data Not Found")){
                    txt_partnership.setText("");
                    partner.setVisibility(View.GONE);
                }else {
                    partner.setVisibility(View.VISIBLE);
                    txt_partnership.setText(partnership);

                }
            }
            // The sentinel here also hides the commentary container com_2. The other branch shows
            // it again and sets the text.
            if (commentarytxt!=null){
                if (commentarytxt.equals("Data Not Found")){
                    txt_commantry.setText("");
                    com_2.setVisibility(View.GONE);
                }else {
                    com_2.setVisibility(View.VISIBLE);
                    txt_commantry.setText(commentarytxt);
                }
            }
            if (lastwicket!= null){
                if (lastwicket.equals("Data Not Found")){
                    txt_last_wickets.setText("");
                }else {
                    txt_last_wickets.setText(lastwicket);
                }
            }
            // A sentinel over count becomes 0 so the parse below succeeds and the economy view is
            // blanked. If an over field is still null because its key has never arrived, equals
            // throws here and the outer catch skips the economy views for this update.
            if (bowlerover.equals("Data Not Found")){
                bowlerover = "0";
            }
            if (bowlertwoover.equals("Data Not Found")){
                bowlertwoover= "0";
            }

            // The over string counts overs and balls. For example, "3.2" is 3 overs and 2 balls,
            // read as 3 + 2/6 overs.
            float bowlOver = (int) Float.parseFloat(bowlerover) + Math.round(Float.parseFloat(bowlerover) * 10) % 10 / 6f;
            // Same conversion for the second bowler. Rounding the value times ten absorbs float
            // error: 3.2f times 10 can land just below 32, and round brings it back to 32 so that
            // % 10 yields 2.
            float bowlOverTwo = (int) Float.parseFloat(bowlertwoover) + Math.round(Float.parseFloat(bowlertwoover) * 10) % 10 / 6f;

            float economy =0;
            float economyTwo =0;

            // Economy is runs divided by overs, for example "24" / 4.0 = 6.00. If the runs string
            // fails to parse, economy stays 0 and shows as "0.00". Float division by zero does not
            // throw. For an over string of exactly "0", the check below keeps the result off
            // screen.
            try {
                economy = Float.parseFloat(bowlerruns) / bowlOver;
            }
            catch (Exception e){
                e.printStackTrace();
            }

            try {
                economyTwo = Float.parseFloat(bowlertworuns) / bowlOverTwo;
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // String.format uses the default locale, so the decimal separator follows device
            // settings, for example 6,00 instead of 6.00 in some locales.
            String economyText = String.format("%.2f", economy);
            // Only the exact text 0 blanks the view, and that includes the 0 substituted for the
            // sentinel above.
            if (bowlerover.equals("0")){
                txt_playerone_eco.setText("");
            }else {
                txt_playerone_eco.setText(economyText);
            }

            String economyTwoText = String.format("%.2f", economyTwo);
            // Same rule for the second bowler's economy view.
            if (bowlertwoover.equals("0")){
                txt_playertwo_eco.setText("");
            }else {
                txt_playertwo_eco.setText(economyTwoText);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Static, so the counters are shared by every instance of this activity. The copies persisted
     * through AppController preferences decide which unit is chosen.
     */
    static int adCoutForNative=0;
    static int adCoutForRect=0;
    /**
     * Hold the most recently loaded native ads. Each new load replaces the reference, and the
     * fields are shared across instances.
     */
    public static NativeAd nativeBannerAd,nativeRect;

    /**
     * Picks an ad unit from the stored counter, then loads one native ad into the given template.
     */
    public void showNativeBannerad(final Context mContext, final TemplateView nativeBannerAdContainer) {

        // alternate between the two banner ad units on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        final String adUnitId;
        // A stored 0 selects the banner key and saves 1, and a stored 1 selects banner1 and saves
        // 0, so successive calls go banner, banner1, banner and so on. Any other stored value
        // leaves the counter alone and passes a null unit id.
        if (adCoutForNative == 0){
            adCoutForNative =1;
            AppController.SavePreferences("adCoutForNative",adCoutForNative);
            adUnitId = AdManager.AdsshowPreferences(mContext,"banner");
        }else if (adCoutForNative == 1){
            adCoutForNative =0;
            AppController.SavePreferences("adCoutForNative",adCoutForNative);
            adUnitId = AdManager.AdsshowPreferences(mContext,"banner1");
        }else {
            adUnitId = null;
        }
        // adUnitId is final so the anonymous listeners can capture it. The builder receives
        // whichever id was chosen above.
        AdLoader.Builder builder = new AdLoader.Builder(mContext, adUnitId);
        // On success the template is made visible and then given the ad. Until then it keeps
        // whatever visibility the layout gives it.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                nativeBannerAd = unifiedNativeAd;
                if (nativeBannerAd!=null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                }
            }
        });
        // Both listener callbacks are empty, so a failed load leaves the template unchanged and
        // nothing retries.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        }).build();

        // Loading is asynchronous; the callbacks above run after this call returns.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Same scheme as the banner loader, using the adCoutForRect counter and the aRect and aRect1
     * keys, and storing the loaded ad in nativeRect.
     */
    public void showNativeRectAd(final Context mContext, final TemplateView nativeRectAdContainer){
        // alternate between the two rectangle ad units on each call
        adCoutForRect = com.ixvalio.myapplication.Ads.AppController.showPreferences("adCoutForRect");
        final String adUnitId;
        if (adCoutForRect == 0){
            adCoutForRect =1;
            com.ixvalio.myapplication.Ads.AppController.SavePreferences("adCoutForRect",adCoutForRect);
            adUnitId = AdManager.AdsshowPreferences(mContext,"aRect");
        }else if (adCoutForRect == 1){
            adCoutForRect =0;
            com.ixvalio.myapplication.Ads.AppController.SavePreferences("adCoutForRect",adCoutForRect);
            adUnitId = AdManager.AdsshowPreferences(mContext,"aRect1");
        }else {
            adUnitId = null;
        }
        AdLoader.Builder builder = new AdLoader.Builder(mContext, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                nativeRect = unifiedNativeAd;
                if (nativeRect !=null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });
        // A failed rectangle load likewise leaves its template unchanged, with no retry.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on what this call does
        // with the flag true.
        AppController.showInterstitialAdBackPress(Activity_MatchDetails.this,"true");
    }
}
