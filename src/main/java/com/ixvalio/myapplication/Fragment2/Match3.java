/*
 * Shows one live cricket match in a fragment: it fetches a JSON score feed over HTTP, parses its
 * "livescore" object and fills in team names, team logos, the score, recent balls and an update
 * line. onCreateView binds the views, reads the match link stored under "live3" and starts the
 * first fetch. After that, onResume posts a Runnable on a main-thread Handler that fetches again
 * every "refreshtime" milliseconds, and onPause cancels it. getResponse sends the request and
 * receives the reply on OkHttp's background threads, and getscore moves parsing and view updates
 * onto the UI thread, so the shared String fields are written and read only there. Those fields
 * persist between fetches, so a key missing from one response leaves the value from an earlier
 * fetch in place.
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

public class Match3 extends Fragment {
    /**
     * Views bound in onCreateView. getscore touches them only inside a Runnable posted to the UI
     * thread, and the first fetch starts only after all of them are bound.
     */
    TextView txt_score2, txt_recent2, txt_update2, txt_fteam2, txt_steam2, txt_teamonescore2, txt_teamsecondscore2;
    /**
     * Last values read from the keys of the feed's "livescore" object, one field per key, and null
     * until a fetch first stores them. A key absent from a response makes getString throw; that
     * exception is caught, so the field keeps whatever an earlier fetch stored. The display steps
     * in getscore read title, current, teamone, teamtwo, recentballs and update.
     */
    String commentary, title, bowler, bowlerover, bowlertwo, bowlertwoover, runrate, sr, lastwicket, partnership, recentballs, update, bowlerruns, bowlewickets, bowlermaiden,
            bowlertworuns, bowlertwowickets, bowlertwomaiden, batsman, batsmanrun, ballsfaced, fours, sixes, batsmantwo, batsmantworun, batsmantwoballsfaced,
            batsmantwofours, batsmantwosixes, batsmantwosr, current, teamone, teamtwo;
    /**
     * Cards that open the points table and the schedule screens, with no extras passed.
     */
    CardView cv_point_table2, cv_schedule2;
    ConstraintLayout matchfinish, matchfinish2;
    CardView match2;
    /**
     * Match link read in onCreateView. It is appended to every request URL and also handed to
     * ShowMatchDetails, so both use the same value until the view is created again.
     */
    String livelink3;
    /**
     * Logo targets for the first and second team named in the title. getscore loads a drawable
     * into one only when its team text contains a known city name; otherwise the image keeps its
     * earlier content.
     */
    ImageView t22, t33;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the fragment, so the
     * posted Runnable and its getResponse call start on that thread.
     */
    Handler handler = new Handler();
    /**
     * Refresh task most recently posted by onResume. onPause passes this field to removeCallbacks,
     * so it has to refer to the task that is currently scheduled.
     */
    Runnable runnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_match3, container, false);
        // Read before getResponse is called below, because getResponse builds its URL from
        // livelink3.
        livelink3 = AdManager.AdsshowPreferences(getActivity(), "live3");
        System.out.println("livelink3:::" + livelink3);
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
        // The first fetch runs here, right after all views are bound. Later fetches come from the
        // Runnable that onResume posts, the first of them one refresh delay after resuming.
        getResponse();
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ShowMatchDetails.class);
                // Passes the same match link used for the score request, under the extra name
                // "Key".
                i.putExtra("Key", livelink3);
                startActivity(i);
            }
        });
        cv_point_table2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PointsTable.class);
                startActivity(i);
            }
        });
        cv_schedule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ScheduleActivity.class);
                startActivity(i);
            }
        });
        return view;
    }

    /**
     * Each call builds a new OkHttpClient and sends one asynchronous request. The result is
     * delivered to getscore or reported with a toast.
     */
    private void getResponse() {
        try {
            // An empty "Alink" value selects the built-in base URL; any other value is used as the
            // base instead.
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            // livelink3 is appended with no encoding, so base "B?url=" and link "L" give the
            // request URL "B?url=L".
            String url = (alink.isEmpty() ? "https://scores.example/cri.php?url=" : alink) + livelink3;
            // A new client is built on every call, so each refresh gets its own connection pool
            // and dispatcher rather than sharing one.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once. Exactly one of onFailure or onResponse later runs on an
            // OkHttp background thread, not on the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are reported on the main thread because Toast must be shown from a
                    // thread with a Looper. The fragment may already be detached by then.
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
                    // onResponse is reached for any HTTP status, so an error page is also read in
                    // full here and passed on. It then fails in JSON parsing inside getscore.
                    final String json = response.body().string();
                    try {
                        // getscore declares JSONException, but its parsing happens in a posted
                        // Runnable. Parse errors are therefore caught inside that Runnable, not by
                        // this handler.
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
     * Posts all parsing and view updates to the UI thread, where views may be changed, so the
     * shared fields are written on a single thread. Each key is read in its own try, so one
     * missing key does not stop the rest. The inner JSONException handler covers only a body that
     * is not JSON or lacks a "livescore" object, and in that case nothing on screen changes.
     */
    private void getscore(final String json) throws JSONException {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(json);
                        // A body without a top-level "livescore" object throws here and skips
                        // every field and view update below.
                        JSONObject livescore = obj.getJSONObject("livescore");
                        try {
                            title = livescore.getString("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            current = livescore.getString("current");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsman = livescore.getString("batsman");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmanrun = livescore.getString("batsmanrun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ballsfaced = livescore.getString("ballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            fours = livescore.getString("fours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sixes = livescore.getString("sixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sr = livescore.getString("sr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwo = livescore.getString("batsmantwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantworun = livescore.getString("batsmantworun");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwoballsfaced = livescore.getString("batsmantwoballsfaced");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwofours = livescore.getString("batsmantwofours");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosixes = livescore.getString("batsmantwosixes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            batsmantwosr = livescore.getString("batsmantwosr");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowler = livescore.getString("bowler");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerover = livescore.getString("bowlerover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlerruns = livescore.getString("bowlerruns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlewickets = livescore.getString("bowlerwickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlermaiden = livescore.getString("bowlermaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwo = livescore.getString("bowlertwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwoover = livescore.getString("bowlertwoover");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertworuns = livescore.getString("bowlertworuns");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwowickets = livescore.getString("bowlertwowickets");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bowlertwomaiden = livescore.getString("bowlertwomaiden");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            partnership = livescore.getString("partnership");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            recentballs = livescore.getString("recentballs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            lastwicket = livescore.getString("lastwicket");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            runrate = livescore.getString("runrate");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            commentary = livescore.getString("commentary");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            teamone = livescore.getString("teamone");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            teamtwo = livescore.getString("teamtwo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            update = livescore.getString("update");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // title is null only until some fetch has stored one. The literal "Data
                        // Not Found" stands for a key with no value in the feed. Here it clears
                        // only the second team name, leaving the first name and both logos as they
                        // were.
                        if (title != null) {
                            if (title.equals("Data Not Found")) {
                                txt_steam2.setText("");

                            } else {
                                // split takes a regular expression and cuts at every "vs". For
                                // "Mumbai XI vs Chennai XI, 5th Match", data[0] is "Mumbai XI "
                                // with a trailing space, and it is shown as is.
                                String[] data = title.split("vs");
                                String firstTeam = data[0];
                                txt_fteam2.setText(firstTeam);
                                // The logo is chosen by the first city name, in this fixed order,
                                // that the team text contains. Local drawables are loaded through
                                // Picasso with a placeholder, and a name matching none of them
                                // leaves t22 unchanged.
                                if (firstTeam.contains("Mumbai")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.mi)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Chennai")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.csk)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Delhi")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.dc)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Punjab")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.pk)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Kolkata")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.kkr)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Rajasthan")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.rr)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Bangalore")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.rcb)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Hyderabad")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.srh)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Gujarat")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.at)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (firstTeam.contains("Lucknow")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.lsg)
                                                .placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Without "vs" the array has a single element, so afterVs is empty
                                // and the second team name shown is empty too.
                                String afterVs = data.length > 1 ? data[1] : "";
                                // Continuing the example, " Chennai XI, 5th Match" becomes "
                                // Chennai XI". The text after the first comma is dropped, but the
                                // leading space is kept.
                                String secondTeam = afterVs.split(",")[0];
                                txt_steam2.setText(secondTeam);
                                // Same city lookup and fixed order as for the first team, applied
                                // to t33.
                                if (secondTeam.contains("Mumbai")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.mi)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Chennai")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.csk)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Delhi")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.dc)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Punjab")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.pk)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Kolkata")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.kkr)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Rajasthan")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.rr)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Bangalore")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.rcb)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Hyderabad")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.srh)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Gujarat")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.at)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (secondTeam.contains("Lucknow")) {
                                    try {
                                        Picasso.get()
                                                .load(R.drawable.lsg)
                                                .placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // A "Data Not Found" current score switches to the finished layout: the
                        // score and recent-balls lines are hidden and matchfinish2 is shown with
                        // the two team totals. Any other value shows the live score and hides
                        // matchfinish2.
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
                        // Runs the same test again after the block above, so its settings are the
                        // ones that remain on screen. In the finished case, a team total equal to
                        // "Data Not Found" is shown empty. In the live case, the recent-balls line
                        // is made visible again after an earlier finished state had hidden it.
                        if (current != null) {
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

                                txt_recent2.setVisibility(View.GONE);

                            } else {
                                matchfinish2.setVisibility(View.GONE);
                                txt_score2.setVisibility(View.VISIBLE);
                                txt_score2.setText(current);
                                txt_recent2.setVisibility(View.VISIBLE);
                            }
                        }
                        // The recent-balls text follows the same test on current, so it is cleared
                        // whenever the finished layout is shown. If the recentballs key is
                        // missing, the text from an earlier fetch is used.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_recent2.setText("");
                            } else {
                                txt_recent2.setText(recentballs);

                            }
                        }
                        // The update line does not depend on current and is cleared only for the
                        // "Data Not Found" marker. A null update leaves the text unchanged.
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
     * Each resume schedules a new repeating fetch. Its first run comes one delay after resuming;
     * the immediate fetch comes from onCreateView instead.
     */
    public void onResume() {
        String resume = AdManager.AdsshowPreferences(getActivity(), "refreshtime");
        // The stored text is parsed as a whole number of milliseconds for postDelayed; for
        // example, "30000" gives one fetch every 30 seconds.
        int refreshDelay = Integer.parseInt(resume);

        // Re-fetch the score every "refreshtime" milliseconds while the fragment is resumed.
        handler.postDelayed(runnable = new Runnable() {
            // Runs on the Handler's thread, the same thread that created the fragment, so the
            // runnable field it reads is the one set in onResume.
            public void run() {
                // The task posts itself again before fetching, so runs start one delay apart no
                // matter how long a request takes. Requests can overlap when a response is slower
                // than the delay.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();
            }
        }, refreshDelay);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Removes the pending task stored in runnable, which stops further refreshes while the
        // fragment is paused. A request that is already in flight is not cancelled by this.
        handler.removeCallbacks(runnable);
        super.onPause();
    }
}
