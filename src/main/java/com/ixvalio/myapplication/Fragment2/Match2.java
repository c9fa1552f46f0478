/*
 * Shows a live cricket score card for one match inside a fragment and refreshes it on a timer.
 * onCreateView inflates the layout, reads the match link, binds the views and fires a first fetch.
 * getResponse builds the request URL and sends it asynchronously with OkHttp, and getscore parses
 * the returned JSON on the UI thread into the string fields before updating the team names, logos,
 * score and status lines. Between onResume and onPause a Handler runnable repeats the fetch. Three
 * cards start other activities, and one of them passes the match link along.
 */
package com.ixvalio.myapplication.Fragment2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.PointsTable;
import com.ixvalio.myapplication.R;
import com.ixvalio.myapplication.ScheduleActivity;
import com.ixvalio.myapplication.ShowMatchDetails;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the second match slot. Each field ending in 2 is bound once in onCreateView, and
 * the fetch callbacks and the refresh timer later read and write those same fields.
 */
public class Match2 extends Fragment {
    /**
     * The match2 card opens the detail screen, cv_point_table2 opens PointsTable and cv_schedule2
     * opens ScheduleActivity.
     */
    CardView match2,cv_point_table2,cv_schedule2;
    /**
     * Container shown in place of txt_score2 when the feed reports no current score, holding the
     * two final team score lines.
     */
    ConstraintLayout matchfinish2;
    TextView txt_score2,txt_recent2,txt_update2,txt_fteam2,txt_steam2,txt_teamonescore2,txt_teamsecondscore2;
    /**
     * Logo targets, t22 for the first team in the title and t33 for the second; Picasso loads a
     * drawable into each depending on the team name.
     */
    ImageView t22,t33;
    /**
     * Match link read once in onCreateView; it is appended to the base URL on every fetch and
     * forwarded to ShowMatchDetails under the extra "Key".
     */
    String livelink2;
    String title;
    String current;
   /**
    * Parsed values from the "livescore" object, overwritten on each successful refresh. A key that
    * is missing or fails to read leaves its field at the value from the previous refresh, or null
    * on the first one, because each read has its own catch.
    */
   String  batsman;String batsmanrun;String  ballsfaced;String  fours;String  sixes;String  sr;String  batsmantwo;String  batsmantworun; String batsmantwoballsfaced;String  batsmantwofours;String  batsmantwosixes;String  batsmantwosr;String  bowler ;String  bowlerover;String  bowlerruns;String bowlewickets;
   String  bowlermaiden ;String  bowlertwo;String  bowlertwoover; String bowlertworuns;String  bowlertwowickets;String bowlertwomaiden;String  partnership;String  recentballs;String  lastwicket;String  runrate;String  commentary;String  teamone;String  teamtwo; String update;

    /**
     * Created without a looper argument, so it is tied to the looper of the thread that constructs
     * the fragment. The refresh runnable posted in onResume runs on that thread.
     */
    Handler handler = new Handler();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, binds every widget, starts the first fetch and wires the three card clicks.
     * Any later fetches come from the timer in onResume.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout must contain all the ids looked up below. A missing id leaves its field null,
        // and the click wiring or the UI update then fails on it.
        View view = inflater.inflate(R.layout.fragment_team2, container, false);
        // livelink2 has to be set before getResponse runs, because the request URL and the detail
        // intent are both built from it.
        livelink2 = AdManager.AdsshowPreferences(getActivity(), "live2");
        txt_score2 = view.findViewById(R.id.txt_score2);
        txt_recent2 = view.findViewById(R.id.txt_recent2);
        txt_update2 = view.findViewById(R.id.txt_update2);
        txt_fteam2 = view.findViewById(R.id.txt_fteam2);
        txt_steam2 = view.findViewById(R.id.txt_steam2);
        txt_teamonescore2 = view.findViewById(R.id.txt_teamonescrore2);
        txt_teamsecondscore2 = view.findViewById(R.id.txt_teamsecondscrore2);
        cv_point_table2 = view.findViewById(R.id.cv_point_table2);
        cv_schedule2 = view.findViewById(R.id.cv_schedule2);
        matchfinish2 = view.findViewById(R.id.matchfinish2);
        match2 = view.findViewById(R.id.match2);
         t22= view.findViewById(R.id.t22);
         t33= view.findViewById(R.id.t33);
        // The fetch is asynchronous, so the method returns right away. The view shows its layout
        // defaults until the callback posts the update back to the UI thread.
        getResponse();


        // Passes the current match link so the detail screen can load the same match. The link is
        // read when onCreateView runs and is not refreshed later.
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMatchDetails.class);
                intent.putExtra("Key",livelink2);
                startActivity(intent);
            }
        });

        // Opens the points table screen with no extras.
        cv_point_table2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointsTable.class);
                startActivity(intent);
            }
        });

        // Opens the schedule screen with no extras.
        cv_schedule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Builds the request URL, then enqueues one asynchronous GET. A transport failure shows a
     * toast, and a response body is handed to getscore. Any exception while building the request
     * is caught and printed, so a bad URL skips this refresh without stopping the timer.
     */
    private void getResponse() {

        try {
            // An optional base URL override read under the key "Alink"; an empty value selects the
            // built-in default on the next line.
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            String baseUrl=alink.isEmpty() ? "https://newapicricket.vercel.app/cri.php?url=" : alink;
            // The link is appended without encoding. For example, a base ending in "?url=" plus
            // link "abc" produces a query whose url parameter is "abc".
            String url =baseUrl+livelink2;

            // A new client is created on every call, so each timer tick builds its own client.
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // enqueue runs the request off the main thread, and OkHttp calls one of the two
            // methods below on a background thread. Any view work inside them must therefore be
            // posted to the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The fragment may already be detached when the request fails
                    if (getActivity() == null) {
                        return;
                    }
                    // Toast.makeText has to run on the UI thread, so the message is posted through
                    // the activity checked just above.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads the whole body into memory and can be called only once per
                    // response, so the text is kept in jsonData for the parser.
                    String jsonData = response.body().string();

                    try {

                        // Parsing and all view updates happen inside getscore on the UI thread;
                        // this callback only hands over the raw text.
                        getscore(jsonData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a runnable to the UI thread that parses the JSON, copies each livescore key into its
     * field and then updates the views. The parsing happens inside the runnable, so a malformed
     * body is caught and printed there and leaves the views as they were.
     */
    private void getscore(final String  json) throws JSONException {
        try {

            // Uses the host activity to reach the UI thread. Any exception raised while posting is
            // caught by the outer catch.
            getActivity().runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    try {
                        // If the body is not a JSON object or has no "livescore" object, the inner
                        // catch at the end ends this update and nothing below runs.
                        JSONObject jsonObject = new JSONObject(json);
                        final JSONObject livescore= jsonObject.getJSONObject("livescore");
                        try {
                            // Every key is read in its own try so that one missing key does not
                            // stop the others. The view logic below then checks for null to skip
                            // sections whose value never arrived.
                            title= livescore.getString("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            current= livescore.getString("current");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsman= livescore.getString("batsman");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmanrun= livescore.getString("batsmanrun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ballsfaced= livescore.getString("ballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            fours= livescore.getString("fours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sixes= livescore.getString("sixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sr= livescore.getString("sr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwo= livescore.getString("batsmantwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantworun= livescore.getString("batsmantworun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwoballsfaced= livescore.getString("batsmantwoballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwofours= livescore.getString("batsmantwofours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosixes= livescore.getString("batsmantwosixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosr= livescore.getString("batsmantwosr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowler= livescore.getString("bowler");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerover= livescore.getString("bowlerover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerruns= livescore.getString("bowlerruns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlewickets= livescore.getString("bowlerwickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlermaiden= livescore.getString("bowlermaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwo= livescore.getString("bowlertwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwoover= livescore.getString("bowlertwoover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertworuns= livescore.getString("bowlertworuns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwowickets= livescore.getString("bowlertwowickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwomaiden= livescore.getString("bowlertwomaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            partnership= livescore.getString("partnership");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            recentballs= livescore.getString("recentballs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            lastwicket= livescore.getString("lastwicket");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            runrate= livescore.getString("runrate");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            commentary= livescore.getString("commentary");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            teamone= livescore.getString("teamone");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            teamtwo= livescore.getString("teamtwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            update= livescore.getString("update");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The title drives the two team names and logos. The feed uses the literal
                        // text "Data Not Found" as its empty marker for this and the other keys.
                        if (title != null) {

                            // In the no-data case only the second team label is cleared. The first
                            // label and both logos keep whatever an earlier refresh put there.
                            if ( title.equals("Data Not Found")) {
                                txt_steam2.setText("");
                            } else {
                                // Splits on every occurrence of "vs". For example, "Mumbai vs
                                // Chennai, 5th Match" gives "Mumbai " and " Chennai, 5th Match",
                                // so the surrounding spaces stay in the displayed names.
                                String[] titleParts = title.split("vs");
                                String team1= titleParts[0];
                                txt_fteam2.setText(team1);
                                // Logos are matched by a city substring, checked in a fixed order
                                // with the first match winning. A name that matches no city leaves
                                // t22 unchanged.
                                if (team1.contains("Mumbai")){
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Chennai")){
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Delhi")){
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Punjab")){
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Kolkata")){
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Rajasthan")){
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Bangalore")){
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Hyderabad")){
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Gujarat")){
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team1.contains("Lucknow")){
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // When the title has no "vs", titleParts has one element and the
                                // empty string is used, so team2 becomes "" and no logo is loaded
                                // for t33. Otherwise the text after the first comma is dropped; in
                                // the example above " Chennai, 5th Match" becomes " Chennai".
                                String[] secondTeamParts = (titleParts.length > 1 ? titleParts[1] : "").split(",");

                                String team2= secondTeamParts[0];
                                txt_steam2.setText(team2);
                                // Same city lookup as for the first team, but targeting t33.
                                if (team2.contains("Mumbai")){
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Chennai")){
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Delhi")){
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Punjab")){
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Kolkata")){
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Rajasthan")){
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Bangalore")){
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Hyderabad")){
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Gujarat")){
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (team2.contains("Lucknow")){
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }

                        // Chooses between the finished layout and the live layout. When "current"
                        // was never read, the visibility of both layouts is left as it was.
                        if (current != null) {
                            // A "Data Not Found" score means no live score. The score line is
                            // swapped for the matchfinish2 block, which shows teamone and teamtwo
                            // as the final team scores, each cleared when it carries the same
                            // marker.
                            if (current.equals("Data Not Found")) {
                                txt_score2.setVisibility(View.GONE);
                                matchfinish2.setVisibility(View.VISIBLE);
                                if ("Data Not Found".equals(teamone)) {
                                    txt_teamonescore2.setText("");
                                } else {
                                    txt_teamonescore2.setText(teamone);
                                }
                                if ("Data Not Found".equals(teamtwo)) {
                                    txt_teamsecondscore2.setText("");
                                } else {
                                    txt_teamsecondscore2.setText(teamtwo);
                                }
                                // On the finished path the recent-balls line is hidden; a live
                                // score shows it again.
                                txt_recent2.setVisibility(View.GONE);
                            } else {
                                // On the live path the finished block is hidden and the score and
                                // recent-ball lines are shown again. This undoes the finished
                                // layout set by an earlier refresh.
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                                txt_recent2.setVisibility(View.VISIBLE);
                            }

                        }
                        // Sets the recent-balls text separately from its visibility above. It is
                        // cleared in the finished case and otherwise filled from recentballs,
                        // which may still hold the previous refresh's value if its key was
                        // missing.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_recent2.setText("");
                            } else {
                                txt_recent2.setText(recentballs);
                            }
                        }
                        // The status line is updated only when "update" has been read, and the
                        // marker value clears it.
                        if (update != null) {

                            if (update.equals("Data Not Found")) {
                                txt_update2.setText("");
                            } else {
                                txt_update2.setText(update);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the runnable currently scheduled on handler. onResume assigns a new one each time, and
     * onPause removes whichever one is stored here.
     */
    Runnable runnable;
    // Re-fetches the score every "refreshtime" milliseconds while the fragment is resumed
    @Override
    public void onResume() {
        // The delay is the preference "refreshtime" parsed as milliseconds. It is read on every
        // resume, so a new value takes effect the next time the fragment resumes.
        int refreshDelay = Integer.parseInt(AdManager.AdsshowPreferences(getActivity(), "refreshtime"));
        // The first timed fetch comes one full delay after resuming. For example, with "5000" the
        // fetches run at about 5 s, 10 s, 15 s and so on, on top of the fetch already made in
        // onCreateView.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // The next run is scheduled before fetching, so the period stays fixed whatever
                // happens in getResponse. The cycle ends only when onPause removes the pending
                // post.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();
            }
        },refreshDelay);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes pending posts of the stored runnable so no new fetch starts while paused. A
        // request already enqueued still finishes and may update the views.
        handler.removeCallbacks(runnable);
        super.onPause();
    }
}
