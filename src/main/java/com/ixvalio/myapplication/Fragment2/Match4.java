/*
 * Shows a live match score card, fed by a JSON endpoint, and refreshes it on a timer while the
 * fragment is resumed. onCreateView reads the match link from stored preferences, binds the views,
 * sends the first request and wires three cards to other screens. getResponse sends an
 * asynchronous OkHttp request, and its callback hands the body to getscore. getscore moves to the
 * UI thread, copies each key of the livescore object into fields, and then sets the team names,
 * logos, live score or final totals, recent balls and update text. onResume starts a
 * self-repeating Handler tick that calls getResponse again, and onPause removes the pending tick.
 */
package com.ixvalio.myapplication.Fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * One fetch happens when the view is created, and further fetches come from the Handler tick
 * between onResume and onPause. Every response, whenever it arrives, goes through getscore on the
 * UI thread.
 */
public class Match4 extends Fragment {

    /**
     * Views bound in onCreateView. getscore writes to them only from the UI thread, because it
     * wraps all its work in runOnUiThread.
     */
    TextView txt_score2, txt_recent2, txt_fteam2, txt_steam2, txt_update2;
    TextView txt_teamonescore2, txt_teamsecondscore2;
    /**
     * Finished-match panel holding both team totals. getscore makes it visible exactly when the
     * live score view is hidden.
     */
    ConstraintLayout matchfinish2;
    CardView match2,cv_point_table2,cv_schedule2;
    /**
     * Logo slots for the first and second team. They keep their previous image when a title
     * matches none of the known team names.
     */
    ImageView t22, t33;

    /**
     * Latest value seen for each livescore key. Each key is parsed in its own try block, so a key
     * missing from a later response leaves the value from an earlier poll in place.
     */
    String title, current, batsman, batsmanrun, ballsfaced, fours, sixes, sr, batsmantwo, batsmantworun, batsmantwoballsfaced, batsmantwofours, batsmantwosixes, batsmantwosr, bowler, bowlerover, bowlerruns, bowlewickets, bowlermaiden;
    String bowlertwo, bowlertwoover, bowlertworuns, bowlertwowickets, bowlertwomaiden, partnership, recentballs, lastwicket, runrate, commentary, teamone, teamtwo, update;

    /**
     * This is read in onCreateView before the first fetch, because getResponse builds its URL
     * from it and the match card passes it on.
     */
    String livelink4;

    /**
     * This Handler is created with the no-argument constructor, so it is bound to the looper of
     * the thread that builds the fragment, and the refresh runnable runs there.
     */
    Handler handler;
    /**
     * This holds the current refresh tick so that onPause can remove the same instance that
     * onResume posted.
     */
    Runnable runnable;

    public Match4() {
        handler = new Handler();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The link is read first, the views are bound before getResponse so that a
     * fast response finds them assigned, and the first fetch goes out at once instead of waiting
     * for the first timer tick.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_match4, viewGroup, false);

        // This must be assigned before getResponse is called below. Otherwise the first request
        // would carry a null link.
        livelink4 = AdManager.AdsshowPreferences(getActivity(), "live4");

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

        t22 = view.findViewById(R.id.t22);
        t33 = view.findViewById(R.id.t33);

        // This is the immediate first fetch. The periodic ones only begin after the refresh delay
        // set up in onResume.
        getResponse();

        // The details screen receives livelink4 under the extra "Key". The field is read at click
        // time, so it is the link loaded in onCreateView.
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), ShowMatchDetails.class);
                intent.putExtra("Key",livelink4);
                startActivity(intent);
            }
        });

        // This opens the points table screen and passes no extras.
        cv_point_table2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), PointsTable.class);
                startActivity(intent);
            }
        });
        // This opens the schedule screen and passes no extras.
        cv_schedule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Starts one asynchronous score request. Results are applied later by getscore, and a failed
     * request only shows a toast.
     */
    private void getResponse() {

        try {
            // The stored "Alink" value replaces the built-in base address whenever it is
            // non-empty. Either way, livelink4 is appended as is with no encoding. For example,
            // base "B" and link "L" give the URL "BL".
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            String jsonUrl = (alink.isEmpty() ? "https://scores.example/cri.php?url=" : alink) + livelink4;
            // A new client is created for every call, including every timer tick.
            OkHttpClient okHttpClient = new OkHttpClient();
            // Request.Builder.url throws for a malformed URL. The outer catch prints that
            // exception, so no request is sent and nothing on screen changes.
            Request request = new Request.Builder().url(jsonUrl).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Toasts must be shown from the UI thread, and this callback runs on OkHttp's
                    // worker thread. The fragment may already be detached by then.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory and closes it. The body is parsed
                    // whether or not the HTTP status is a success code.
                    String responseData = response.body().string();
                    try {
                        // This still runs on OkHttp's worker thread. getscore is the one that
                        // moves the view work onto the UI thread.
                        getscore(responseData);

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
     * getscore parses and applies one response body. Everything happens inside runOnUiThread
     * because it touches views. A body that is not JSON, or that lacks a livescore object, is
     * caught at the inner JSONException and leaves the screen unchanged.
     */
    private void getscore(final String json) throws JSONException {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All keys are read from the nested "livescore" object, not from the top
                        // level of the body.
                        JSONObject jsonObject = new JSONObject(json).getJSONObject("livescore");

                        try {
                            // getString throws when the key is absent. Each key has its own try so
                            // that one missing key does not stop the rest from being read.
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
                            // The key read here is "bowlerwickets", and its value goes into the
                            // field bowlewickets.
                            bowlewickets = jsonObject.getString("bowlerwickets");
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
                            commentary = jsonObject.getString("commentary");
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


                        // title stays null until some response has carried it, and until then the
                        // team names and logos are left alone.
                        if (title != null) {
                            // With this sentinel title, only the second team name is cleared. The
                            // first team name and both logos keep whatever an earlier poll set.
                            if (title.equals("Data Not Found")) {
                                txt_steam2.setText("");
                            } else {

                                // The split uses the regex "vs" and is case-sensitive. For
                                // example, "Mumbai Indians vs Chennai Super Kings, 5th Match"
                                // gives team1 "Mumbai Indians " with its trailing space, and a
                                // second part of " Chennai Super Kings, 5th Match".
                                String[] split = title.split("vs");
                                String team1 = split[0];

                                txt_fteam2.setText(team1);

                                // The checks are case-sensitive substring tests, and the first
                                // match wins, so the order of this chain decides the logo when a
                                // name contains more than one city. When nothing matches, t22
                                // keeps its current image.
                                if (team1.contains("Mumbai")){
                                    try {
                                        // Picasso loads the drawable asynchronously into the
                                        // ImageView and shows ic_placeholder until it is ready.
                                        // Any exception thrown while setting up the load is only
                                        // printed.
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Chennai")){
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Delhi")){
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Punjab")){
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Kolkata")){
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Rajasthan")){
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Bangalore")){
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Hyderabad")){
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Gujarat")){
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team1.contains("Lucknow")){
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                // A title without "vs" has no split[1] and leaves the second
                                // team blank.
                                String afterVs = split.length > 1 ? split[1] : "";
                                // Everything after the first comma is dropped. In the example
                                // above, team2 becomes " Chennai Super Kings".
                                String[] split2 = afterVs.split(",");
                                // split(",") returns the whole string when there is no comma, so a
                                // title such as "A vs B" gives team2 " B".
                                String team2 = split2[0];
                                txt_steam2.setText(team2);

                                // The same ordered, case-sensitive chain as for the first team,
                                // applied to t33.
                                if (team2.contains("Mumbai")){
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Chennai")){
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Delhi")){
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Punjab")){
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Kolkata")){
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Rajasthan")){
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Bangalore")){
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Hyderabad")){
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Gujarat")){
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }else if (team2.contains("Lucknow")){
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }

                        // When current is the sentinel, the match is treated as finished: the live
                        // score is hidden and the final totals panel is shown with the raw teamone
                        // and teamtwo values. Otherwise the live score text is shown.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_score2.setVisibility(View.GONE);
                                matchfinish2.setVisibility(View.VISIBLE);
                                txt_teamonescore2.setText(teamone);
                                txt_teamsecondscore2.setText(teamtwo);
                                txt_recent2.setVisibility(View.GONE);
                            } else {
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                            }
                        }

                        // This block runs right after the one above on the same values, so its
                        // results are the ones that stay. In the finished case it also blanks any
                        // total equal to the sentinel, and in the live case it makes the
                        // recent-balls line visible again.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_score2.setVisibility(View.GONE);
                                matchfinish2.setVisibility(View.VISIBLE);

                                // A total that no poll has brought yet is null and shows as blank.
                                if ("Data Not Found".equals(teamone)){
                                    txt_teamonescore2.setText("");
                                }else {
                                    txt_teamonescore2.setText(teamone);
                                }

                                if ("Data Not Found".equals(teamtwo)){
                                    txt_teamsecondscore2.setText("");
                                }else {
                                    txt_teamsecondscore2.setText(teamtwo);
                                }

                                txt_recent2.setVisibility(View.GONE);
                            } else {
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                                txt_recent2.setVisibility(View.VISIBLE);
                            }
                        }

                        // The recent-balls text follows the same sentinel on current. It is
                        // blanked for a finished match and otherwise set from recentballs, which
                        // may still hold a value from an earlier poll.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_recent2.setText("");
                            } else {
                                txt_recent2.setText(recentballs);
                            }
                        }

                        // The update line is cleared on its own sentinel and is otherwise shown as
                        // received. A null update leaves the previous text.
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
     * Starts the periodic refresh each time the fragment resumes. The first tick fires only after
     * one full delay, so together with the fetch from onCreateView, a fresh view gets one request
     * immediately and then one per interval.
     */
    public void onResume() {

        // The stored "refreshtime" string is parsed as an integer number of milliseconds, which is
        // the unit postDelayed expects. For example, "5000" schedules a fetch every five seconds.
        int refreshDelay = Integer.parseInt(AdManager.AdsshowPreferences(getActivity(), "refreshtime"));

        // Refresh the score periodically; the runnable re-posts itself.
        handler.postDelayed(this.runnable = new Runnable() {
            public void run() {

                // The runnable re-posts itself before fetching, so the next tick is already queued
                // when getResponse starts. Because the fetch itself is asynchronous, a slow
                // response does not stretch the interval. Responses from overlapping polls can
                // therefore arrive in either order.
                handler.postDelayed(runnable, refreshDelay);

                // Every tick issues a new request. Each one calls getscore independently when it
                // completes.
                getResponse();
            }
        }, refreshDelay);
        super.onResume();
    }


    /**
     * Stops the refresh loop when the fragment pauses.
     */
    public void onPause() {

        // Only the pending tick is removed. A request already sent still completes and calls
        // getscore afterwards.
        handler.removeCallbacks(this.runnable);
        // The loop starts again from onResume, which posts a new runnable and replaces the
        // reference held in the field.
        super.onPause();
    }
}
