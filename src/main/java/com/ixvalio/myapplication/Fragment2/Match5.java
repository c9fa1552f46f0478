/*
 * Fetches live score data for one match over HTTP and shows it on a card: team names and logos
 * taken from the title, either the current score with recent balls or the two final team scores,
 * and an update line. onCreateView binds the views, starts the first fetch and wires the card and
 * two buttons to other screens. getResponse builds the URL from two stored strings and enqueues an
 * OkHttp call. Its background callback hands the body to getscore, which switches to the main
 * thread, copies keys of the "livescore" object into fields and updates the views from them.
 * onResume starts a Handler loop that repeats the fetch every "refreshtime" milliseconds, and
 * onPause stops it. The parsed fields outlive each response, so a key missing from one response
 * keeps the value from an earlier one.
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
 * Every parsed value is a plain field rather than a local, so values persist between refreshes and
 * the click listeners can read livelink5 after onCreateView has returned.
 */
public class Match5 extends Fragment {
    /**
     * Shown in the two team score views, but only while current holds the "Data Not Found"
     * sentinel, that is, in the finished-match layout.
     */
    String teamone, teamtwo;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that creates the
     * fragment. The refresh runnable posted from onResume runs on that looper.
     */
    Handler handler = new Handler();
    String fours;
    String sixes;
    String sr;
    /**
     * Shown in txt_update2 unless it equals the "Data Not Found" sentinel, in which case that view
     * is cleared.
     */
    String update;
    /**
     * Appended unchanged to the base URL in getResponse and sent as the "Key" extra when the match
     * card is tapped.
     */
    String livelink5;
    /**
     * Logo targets. t22 gets the image for the first team in the title and t33 the image for the
     * second.
     */
    ImageView t22, t33;

    String bowlermaiden;

    String bowlertwo;

    String bowlertwoover;

    String bowlertworuns;

    String bowlertwowickets;

    String bowlertwomaiden;

    String partnership;

    /**
     * Shown in txt_recent2 only while the match is live. In the finished layout that view is
     * cleared and hidden.
     */
    String recentballs;

    String lastwicket;

    String batsmantwo;

    String batsmantworun;

    String batsmantwoballsfaced;

    String batsmantwofours;

    String batsmantwosixes;

    String batsmantwosr;

    String bowler;

    String bowlerover;

    String bowlerruns;

    String bowlewickets;

    String commentary;

    String runrate;
    /**
     * Source of both team names. getscore splits it at "vs" and then splits the second part at the
     * first comma.
     */
    String title;
    /**
     * Chooses the layout. The exact string "Data Not Found" selects the finished-match view and
     * any other non-null value is shown as the live score.
     */
    String current;
    String batsmanrun;
    String ballsfaced;
    String batsman;

    TextView txt_score2;
    TextView txt_recent2;
    TextView txt_update2;
    TextView txt_fteam2;
    TextView txt_steam2;
    TextView txt_teamonescore2, txt_teamsecondscore2;
    CardView cv_point_table2, cv_schedule2;
    CardView match2;

    /**
     * matchfinish2 is the container shown in place of txt_score2 when current holds the sentinel.
     */
    ConstraintLayout matchfinish, matchfinish2;

    /**
     * Holds the instance posted in onResume so that onPause can remove exactly that callback.
     * removeCallbacks matches by identity.
     */
    Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * All findViewById calls come before getResponse because the response callback writes into
     * these fields. The fetch is asynchronous, so binding them first means the views are set
     * before any render can run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match5, container, false);

        // The match identifier read from the "live5" preference. The same value goes into the
        // fetch URL and into the detail screen opened from the card, so both always point at the
        // same match.
        livelink5 = AdManager.AdsshowPreferences(getActivity(), "live5");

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

        // Starts the first load at once. The loop started in onResume only fires after a full
        // refresh delay, so without this call the card would stay empty for that long.
        getResponse();

        // Opens the detail screen for the same match identifier that the fetch uses.
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShowMatchDetails.class);
                intent.putExtra("Key", livelink5);
                startActivity(intent);
            }
        });

        // Opens the points table and schedule screens with no extras, so they do not depend on
        // which match this card shows.
        cv_point_table2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PointsTable.class);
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

        return view;
    }

    /**
     * Nothing is returned. The result arrives later through the OkHttp callback, and a failure
     * while building the request is printed rather than thrown. For example, Request.Builder.url
     * throws IllegalArgumentException for a malformed URL, and the outer catch handles it, so the
     * caller never sees it.
     */
    private void getResponse() {

        try {
            // When the stored "Alink" string is non-empty it replaces the built-in base. The
            // identifier is joined on with no encoding, so a base of "X?u=" and an identifier of
            // "abc" give "X?u=abc".
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            String url = (alink.isEmpty() ? "https://scores.example/cri.php?url=" : alink)+ livelink5;

            // A new client is created for every fetch, including each timed refresh, so nothing is
            // reused between calls.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns immediately. Both callbacks run later on an OkHttp worker thread,
            // not on the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Toasts must be shown on the main thread, and onFailure runs on an OkHttp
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
                    // The body can be read only once. It is turned into a String here and passed
                    // on by value, because the UI work happens later on another thread.
                    String json = response.body().string();
                    try {
                        getscore(json);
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
     * Parsing and view updates are both done inside one runnable on the main thread, because the
     * views may only be touched there. The outer try catches the exception thrown when
     * getActivity() returns null for a detached fragment, so that response is then dropped.
     */
    private void getscore(final String json) throws JSONException {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // A body that is not a JSON object throws here, and the catch at the end
                        // of the runnable skips all updates for this response.
                        JSONObject obj = new JSONObject(json);

                        // getJSONObject throws when the key is absent or is not an object. That
                        // also skips every field and view update below.
                        JSONObject livescores = obj.getJSONObject("livescore");

                        // Each key is read in its own try so that one missing key does not stop
                        // the rest. getString throws for an absent key, and the field then keeps
                        // its previous value, or null if no response has supplied it yet.
                        try {
                            title = livescores.getString("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            current = livescores.getString("current");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsman = livescores.getString("batsman");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmanrun = livescores.getString("batsmanrun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ballsfaced = livescores.getString("ballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            fours = livescores.getString("fours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sixes = livescores.getString("sixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sr = livescores.getString("sr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwo = livescores.getString("batsmantwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantworun = livescores.getString("batsmantworun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwoballsfaced = livescores.getString("batsmantwoballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwofours = livescores.getString("batsmantwofours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosixes = livescores.getString("batsmantwosixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosr = livescores.getString("batsmantwosr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowler = livescores.getString("bowler");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerover = livescores.getString("bowlerover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerruns = livescores.getString("bowlerruns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The JSON key is "bowlerwickets", while the field that receives it is
                            // named bowlewickets.
                            bowlewickets = livescores.getString("bowlerwickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlermaiden = livescores.getString("bowlermaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwo = livescores.getString("bowlertwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwoover = livescores.getString("bowlertwoover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertworuns = livescores.getString("bowlertworuns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwowickets = livescores.getString("bowlertwowickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwomaiden = livescores.getString("bowlertwomaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            partnership = livescores.getString("partnership");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            recentballs = livescores.getString("recentballs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            lastwicket = livescores.getString("lastwicket");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            runrate = livescores.getString("runrate");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            commentary = livescores.getString("commentary");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            teamone = livescores.getString("teamone");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            teamtwo = livescores.getString("teamtwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            update = livescores.getString("update");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // title stays null only until some response supplies it. After that, a
                        // response missing the key re-renders the old title.
                        if (title != null) {

                            // The sentinel clears only the second team's name. The first team's
                            // text and both logos keep whatever an earlier response set.
                            if (title.equals("Data Not Found")) {
                                txt_steam2.setText("");
                            } else {

                                // The title is expected in the form "<team> vs <team>, <rest>".
                                // split treats "vs" as a regex and splits at every occurrence, so
                                // "vs" inside a team name also splits there. Example: "North vs
                                // South, Match 5" gives titleParts[0] = "North " and titleParts[1]
                                // = " South, Match 5". The spaces around the names are not trimmed.
                                String[] titleParts = title.split("vs");
                                // With no "vs" in the title, split returns the whole title as the
                                // single element, so team1 is the full string and titleParts has
                                // length 1.
                                String team1 = titleParts[0];
                                txt_fteam2.setText(team1);

                                // The logo is chosen by substring match in a fixed order, and the
                                // first match wins. If no name matches, t22 keeps its earlier
                                // image, because nothing is loaded. Picasso shows the placeholder
                                // until the drawable is set, and any exception is printed so that
                                // the second team is still processed.
                                if (team1.contains("Mumbai")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.mi)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Chennai")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.csk)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Delhi")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.dc)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Punjab")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.pk)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Kolkata")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.kkr)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Rajasthan")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.rr)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Bangalore")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.rcb)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Hyderabad")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.srh)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Gujarat")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.at)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team1.contains("Lucknow")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.lsg)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The length check guards against titles without "vs". For those
                                // titles the empty string is split, and that returns one empty
                                // element, so secondTeamParts[0] exists and team2 becomes "".
                                // Example: " South, Match 5" gives team2 = " South".
                                String[] secondTeamParts = (titleParts.length > 1 ? titleParts[1] : "").split(",");
                                String team2 = secondTeamParts[0];
                                txt_steam2.setText(team2);


                                // Same ordered substring lookup as for t22, now applied to team2
                                // and writing into t33. An empty team2 matches nothing, so t33
                                // keeps its earlier image.
                                if (team2.contains("Mumbai")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.mi)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Chennai")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.csk)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Delhi")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.dc)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Punjab")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.pk)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Kolkata")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.kkr)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Rajasthan")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.rr)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Bangalore")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.rcb)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Hyderabad")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.srh)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Gujarat")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.at)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team2.contains("Lucknow")) {
                                    try {

                                        Picasso.get()
                                                .load(R.drawable.lsg)
                                                .placeholder(R.drawable.ic_placeholder)
                                                .into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        }
                        // The block that follows tests the same condition and writes the same
                        // views again, so its settings are the ones left on screen. In particular,
                        // its sentinel filtering of teamone and teamtwo replaces the raw values
                        // set here.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                // Finished state: the live score line is removed from layout
                                // (GONE, not INVISIBLE) and the final-score container takes its
                                // place.
                                txt_score2.setVisibility(View.GONE);
                                matchfinish2.setVisibility(View.VISIBLE);

                                txt_teamonescore2.setText(teamone);
                                txt_teamsecondscore2.setText(teamtwo);
                                txt_recent2.setVisibility(View.GONE);


                            } else {
                                // Live state: the finished container is hidden again. This is
                                // needed because a refresh can move a match from one state to the
                                // other on the same card.
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                            }
                        }

                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_score2.setVisibility(View.GONE);

                                matchfinish2.setVisibility(View.VISIBLE);

                                // teamone and teamtwo are read in this branch. A missing key
                                // leaves the previous value in place, or null (shown blank) on the
                                // first load.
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
                                txt_recent2.setVisibility(View.GONE);


                            } else {
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                                // txt_recent2 is made visible again here because the finished
                                // branch hides it. Without this call, a card that once showed the
                                // finished state would keep recent balls hidden after it returned
                                // to live.
                                txt_recent2.setVisibility(View.VISIBLE);
                            }
                        }


                        // The recent-balls text is written in both states. In the finished state
                        // it is cleared, even though the view is also hidden above.
                        if (current != null) {
                            // In the live state recentballs may be null if no response has carried
                            // it yet, and the view then shows empty text.
                            if (current.equals("Data Not Found")) {
                                txt_recent2.setText("");


                            } else {
                                txt_recent2.setText(recentballs);
                            }
                        }



                        // The update line is handled on its own and does not depend on current, so
                        // it can change even when no score is present.
                        if (update != null) {
                            if (update.equals("Data Not Found")) {
                                txt_update2.setText("");
                            } else {
                                txt_update2.setText(update);
                            }
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The stored "refreshtime" string must parse as a decimal integer, which is used as
     * milliseconds. For example, "5000" gives a first refresh 5 s after resuming and one every 5 s
     * after that. This parse has no try, so a non-numeric value throws from onResume.
     */
    @Override
    public void onResume() {
        String refreshtime = AdManager.AdsshowPreferences(getActivity(), "refreshtime");
        int refreshDelay = Integer.parseInt(refreshtime);
        // The assignment inside the call stores the new runnable in the field before it is posted,
        // so onPause removes the same instance. Each resume creates a new runnable, and the one
        // from the previous resume was already removed by the matching onPause.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // Re-schedule itself so the score keeps refreshing
                handler.postDelayed(runnable, refreshDelay);
                // The next tick is posted before the fetch, so ticks stay one delay apart however
                // long the request takes. Because the fetch is asynchronous, slow responses can
                // overlap, and the one that arrives last sets the views.
                getResponse();
            }
        }, refreshDelay);

        super.onResume();
    }


    @Override
    public void onPause() {
        // This stops further ticks only. A request already enqueued can still complete while the
        // fragment is paused and update the views, or be dropped by getscore if the activity is
        // gone.
        handler.removeCallbacks(runnable);

        super.onPause();
    }

}
