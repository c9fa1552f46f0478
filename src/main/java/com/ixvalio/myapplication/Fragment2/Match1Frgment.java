/*
 * Shows a live cricket score for one match and links to its details, the points table and the
 * schedule. onCreateView binds the views, reads the match link from AdManager preferences and
 * starts getResponse, which fetches JSON with OkHttp on a background thread. getscore then moves
 * to the UI thread, copies each key of the "livescore" object into instance fields and fills the
 * views from them. Those fields persist between fetches, so a later response that lacks a key
 * keeps the earlier value. onResume schedules a repeating refresh on the Handler and onPause
 * cancels it.
 */
package com.ixvalio.myapplication.Fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Match1Frgment extends Fragment {

    /**
     * Views bound in onCreateView. getscore writes to them only from the UI thread.
     */
    TextView txt_fteam, txt_steam, txt_teamonescore, txt_teamsecondscore, txt_score, txt_recent, txt_update;
    ImageView t22, t33;
    CardView match_details, cv_point_table, cv_schedule;
    /**
     * Parsed values of the "livescore" object, one field per key. Each starts null and is
     * overwritten only when its key is read without error. Of these, only title, current,
     * recentballs, teamone, teamtwo and update reach the views.
     */
    String title, current, batsman, batsmanrun, ballsfaced, fours, sixes, sr, batsmantwo, batsmantworun;
    String batsmantwoballsfaced, batsmantwofours, batsmantwosixes, batsmantwosr, bowler;
    String bowlerover, bowlerruns, bowlewickets, bowlermaiden, bowlertwo, bowlertwoover;
    String bowlertworuns, bowlertwowickets, bowlertwomaiden, partnership, recentballs, lastwicket;
    /**
     * livelink1 does not come from the JSON. It is the match link read in onCreateView, used both
     * in the request URL and as the extra for the details screen.
     */
    String livelink1, runrate, commentary, teamone, teamtwo, update;
    LinearLayout match1;
    ConstraintLayout matchfinish;
    /**
     * Bound to the looper of the thread that creates the fragment. The refresh runnable is posted
     * here, so each timed getResponse starts on that thread.
     */
    Handler handler = new Handler();
    /**
     * The refresh task currently scheduled, kept so onPause can remove it. It is replaced on each
     * onResume.
     */
    Runnable runnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_team, container, false);

        txt_fteam = v.findViewById(R.id.txt_fteam);
        txt_steam = v.findViewById(R.id.txt_steam);
        txt_teamonescore = v.findViewById(R.id.txt_teamonescrore);
        txt_teamsecondscore = v.findViewById(R.id.txt_teamsecondscrore);
        matchfinish = v.findViewById(R.id.matchfinish);
        match_details = v.findViewById(R.id.match_details);
        cv_schedule = v.findViewById(R.id.cv_schedule);
        cv_point_table = v.findViewById(R.id.cv_point_table);
        txt_score = v.findViewById(R.id.txt_score);
        txt_recent = v.findViewById(R.id.txt_recent);
        txt_update = v.findViewById(R.id.txt_update);
        match1 = v.findViewById(R.id.match1);
        t22 = v.findViewById(R.id.t22);
        t33 = v.findViewById(R.id.t33);

        // Read before getResponse, which appends it to the request URL. Reading it later would
        // leave the first request built from a null field.
        livelink1 = AdManager.AdsshowPreferences(getActivity(), "live1");
        // The first fetch starts right away. Repeated fetches begin only after onResume's delay.
        getResponse();

        match1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowMatchDetails.class);
                // The details screen receives the match link under the "Key" extra, as it was read
                // when the view was created.
                intent.putExtra("Key", livelink1);
                startActivity(intent);
            }
        });

        cv_point_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PointsTable.class);
                // The points table and schedule screens are opened with no extras.
                startActivity(intent);
            }
        });

        cv_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(intent);
            }
        });

        return v;
    }

    /**
     * Builds the request URL and starts an asynchronous call. The method returns at once, and the
     * result is handled in callbacks on OkHttp's worker thread.
     */
    private void getResponse() {
        try {
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            // The base comes from the "Alink" preference, or from the built-in default when that
            // is empty, and livelink1 is appended as is, without encoding. Example: base "B" and
            // link "L" give "BL".
            String myApi = (alink.isEmpty() ? "https://cricket-api.example/cri.php?url=" : alink) + livelink1;
            // A new client is created for every fetch, including each timed refresh.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(myApi).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A Toast needs the UI thread. The fragment may already be detached when
                    // the request fails, and then there is no activity to show it on.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is the only sign of a failed fetch. The timed refresh
                            // keeps calling getResponse at its usual interval.
                            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Reads the whole body into a string on the worker thread, so only the parsing
                    // and view updates need the UI thread. The body is parsed whatever the HTTP
                    // status, and a body that is not the expected JSON is caught inside getscore's
                    // runnable.
                    final String responseData = response.body().string();

                    try {
                        getscore(responseData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            // Errors while building the request, such as a malformed URL rejected by
            // Request.Builder, are printed, and no call is made.
            ex.printStackTrace();
        }
    }

    /**
     * Does all parsing and view work inside one runnable on the UI thread, because the caller runs
     * on OkHttp's worker thread. If the fragment is detached, getActivity() returns null, and the
     * resulting exception is caught and printed at the end, so no views are touched.
     */
    private void getscore(String json) throws JSONException {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A body that is not a JSON object, or that lacks "livescore", throws here
                        // and skips every update below.
                        JSONObject obj = new JSONObject(json);
                        JSONObject jsonObject = obj.getJSONObject("livescore");
                        try {
                            // Each key is read in its own try. A missing key then leaves only that
                            // field unchanged, keeping its value from an earlier fetch, while the
                            // rest still load.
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

                        // A null title means no fetch has supplied one yet, so the team names and
                        // logos are left as they are.
                        if (title != null) {
                            // The "Data Not Found" marker blanks only the second team name. The
                            // first name and both logos keep what they showed before.
                            if (title.equals("Data Not Found")) {
                                txt_steam.setText("");
                            } else {
                                String teamnames = title;
                                // The title is expected to hold "vs". split takes a regular
                                // expression and keeps the surrounding spaces. For example, "A vs
                                // B, 1st Match" gives split[0] = "A " and split[1] = " B, 1st
                                // Match". A title without "vs" leaves the second team blank.
                                String[] split = teamnames.split("vs");
                                // split[0] always exists, even for a title without "vs", so the
                                // first team name is always set here, with the space before "vs"
                                // kept.
                                String fteam = split[0];
                                txt_fteam.setText(fteam);
                                // The logo is picked by the first place name found, checked in
                                // this order. A name that matches none leaves t22 unchanged, so it
                                // can keep the logo of an earlier match.
                                if (fteam.contains("Mumbai")) {
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (fteam.contains("Chennai")) {
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (fteam.contains("Delhi")) {
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (fteam.contains("Punjab")) {
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (fteam.contains("Kolkata")) {
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (fteam.contains("Rajasthan")) {
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (fteam.contains("Bangalore")) {
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (fteam.contains("Hyderabad")) {
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (fteam.contains("Gujarat")) {
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (fteam.contains("Lucknow")) {
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }


                                String steam = split.length > 1 ? split[1] : "";
                                // Everything from the first comma on is dropped. Example: " B, 1st
                                // Match" splits into " B" and " 1st Match", so " B" is shown with
                                // its leading space. An empty steam splits into one empty string,
                                // so index 0 always exists.
                                String[] secondTeamParts = steam.split(",");
                                String mySteam = secondTeamParts[0];
                                txt_steam.setText(mySteam);

                                // Same place-name lookup as for the first team, applied to the
                                // second name with its comma part removed and drawn into t33.
                                if (mySteam.contains("Mumbai")) {
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (mySteam.contains("Chennai")) {
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (mySteam.contains("Delhi")) {
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (mySteam.contains("Punjab")) {
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (mySteam.contains("Kolkata")) {
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (mySteam.contains("Rajasthan")) {
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                } else if (mySteam.contains("Bangalore")) {
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (mySteam.contains("Hyderabad")) {
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (mySteam.contains("Gujarat")) {
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                } else if (mySteam.contains("Lucknow")) {
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }

                            }

                        }
                        // current decides which layout shows. The marker switches to the finished
                        // view with both totals, and any other value is shown as the live score.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                // In the finished view the live score and the recent-balls line
                                // are hidden, and the matchfinish block shows the two team totals.
                                txt_score.setVisibility(View.GONE);
                                matchfinish.setVisibility(View.VISIBLE);
                                // A total that has never arrived is null and shows as blank.
                                if ("Data Not Found".equals(teamone)) {
                                    txt_teamonescore.setText("");
                                } else {
                                    txt_teamonescore.setText(teamone);
                                }
                                if ("Data Not Found".equals(teamtwo)) {
                                    txt_teamsecondscore.setText("");
                                } else {
                                    txt_teamsecondscore.setText(teamtwo);
                                }
                                txt_recent.setVisibility(View.GONE);
                            } else {
                                // Live view: the finished block is hidden, and both the score line
                                // and the recent-balls line are made visible again, undoing any
                                // earlier switch to the finished view.
                                matchfinish.setVisibility(View.GONE);
                                txt_score.setVisibility(View.VISIBLE);
                                txt_score.setText(current);
                                txt_recent.setVisibility(View.VISIBLE);
                            }
                        }
                        // A separate check on the same current value fills the recent-balls text.
                        // Its visibility was already set above.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_recent.setText("");
                            } else {
                                // recentballs is null until a fetch supplies it, and a null text
                                // leaves the line blank.
                                txt_recent.setText(recentballs);
                            }
                        }
                        // update is handled apart from current, so the update line is filled even
                        // after the match has finished.
                        if (update != null) {
                            if (update.equals("Data Not Found")) {
                                txt_update.setText("");
                            } else {
                                txt_update.setText(update);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        String refreshTime = AdManager.AdsshowPreferences(getActivity(), "refreshtime");
        // The "refreshtime" preference must be a whole number of milliseconds. Anything else makes
        // parseInt throw here, before super.onResume runs.
        int refreshDelay = Integer.parseInt(refreshTime);
        // Re-fetch the live score every "refreshtime" milliseconds while visible
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // Reposting before fetching keeps the period fixed however long the request takes.
                // It also lets onPause cancel the next run through the same runnable field.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();

            }
        }, refreshDelay);
        // The first timed refresh runs one full delay after resuming.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes the runnable stored by the latest onResume. Because each run reposts that same
        // object, this stops the whole cycle.
        handler.removeCallbacks(runnable);
        super.onPause();
    }
}
