/*
 * Shows the live score of one match whose link comes from the "live6" preference, and opens
 * detail, table and schedule screens on tap. onCreateView binds the views, reads the link and
 * starts the first fetch right away. getResponse sends the request with OkHttp in the background.
 * getscore then moves to the main thread, reads the "livescore" object into fields and updates
 * team names, logos, score and status text. onResume starts a repeating refresh on a Handler and
 * onPause stops it, so the screen only polls while resumed. The views must be bound before any
 * fetch, because every response writes to them.
 */
package com.ixvalio.myapplication.Fragment2;

import android.app.Activity;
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

public class Match6 extends Fragment {

    /**
     * Bound once in onCreateView and written by every refresh in getscore. That is safe only
     * because getResponse is first called after all findViewById calls have run.
     */
    TextView txt_score2,txt_recent2,txt_update2,txt_fteam2,txt_steam2,txt_teamonescore2,txt_teamsecondscore2;
    CardView cv_point_table2,cv_schedule2,match2;
    ImageView t22,t33;
    /**
     * Only matchfinish2 is bound and used. It is the panel shown in place of the live score line
     * when current equals "Data Not Found".
     */
    ConstraintLayout matchfinish,matchfinish2;
    /**
     * The last values read from the "livescore" object. They stay in the fragment across
     * refreshes: a key missing from a later response leaves the earlier value in place, and a
     * field is null until a response first carries its key. getscore's view updates read title,
     * current, teamone, teamtwo, recentballs and update. livelink6 is set once in onCreateView,
     * appended to every request URL and passed to the details screen.
     */
    String livelink6,teamone,teamtwo,update,title,current,batsman,batsmantwo,batsmanrun,batsmantworun,ballsfaced,fours,sixes,sr,
            batsmantwoballsfaced,batsmantwofours,batsmantwosixes,batsmantwosr,commentary,bowler,bowlerover,bowlerruns,bowlewickets,
            bowlermaiden,bowlertwo,bowlertwoover,bowlertworuns,bowlertwowickets,partnership,recentballs,runrate,lastwicket,bowlertwomaiden;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. The refresh runnable therefore runs there and not on OkHttp's threads.
     */
    Handler handler = new Handler();
    /**
     * Set in onResume to the runnable that is posted. onPause removes callbacks by this same
     * reference, so the posted instance and the stored one must stay identical.
     */
    Runnable runnable;



    /**
     * Only delegates to the superclass. All view and network setup happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Inflates the layout, reads the match link, binds every view, fires one fetch and wires three
     * click targets. The repeating refresh waits refreshDelay before its first run, so this direct
     * call is what fills the screen as soon as it appears.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view =  inflater.inflate(R.layout.fragment_match6,container,false);

        // Must be read before getResponse, because the request URL is built by appending this
        // value.
        livelink6 = AdManager.AdsshowPreferences(getActivity(), "live6");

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

        // Returns at once. The response arrives later through OkHttp's callback, by which time the
        // views above are bound.
        getResponse();

        // Opens the detail screen for the same match, passing livelink6 under the extra key "Key".
        match2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShowMatchDetails.class);
                intent.putExtra("Key",livelink6);
                startActivity(intent);
            }
        });

        // Plain navigation with no extras. The schedule card below works the same way.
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
     * Builds the URL, then hands the request to OkHttp's asynchronous queue and returns without
     * waiting. Success goes to getscore. Network failure shows a toast. Any exception while
     * building the request is printed and dropped, and the next refresh tries again.
     */
    private void getResponse() {

        try {
            // A non-empty "Alink" setting replaces the built-in score address.
            String alink = AdManager.AdsshowPreferences(getActivity(), "Alink");
            // Whichever base is chosen, livelink6 is appended as is with no encoding. For example,
            // if the preference is empty and the link is "abc", the built-in base is followed
            // directly by "abc".
            String url = (alink.isEmpty() ? "https://newapicricket.example/cri.php?url=" : alink)+livelink6;
            // A new client is built on every call, including each timed refresh.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue runs onFailure and onResponse on an OkHttp worker thread. Both therefore hop
            // to the main thread before touching any UI.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // getActivity() returns null once the fragment is detached. Returning here
                    // skips the toast instead of posting to a missing activity.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, since a Toast is created there and not on
                            // the network thread.
                            Toast.makeText(getActivity(), "Check Internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Reads the whole body into memory. The status code is not checked, so an
                    // error page body is also passed on; it then fails JSON parsing inside
                    // getscore and is printed. An IOException while reading propagates to OkHttp.
                    final String json = response.body().string();

                    try {
                        // getscore does the thread switch itself, so it is called directly from
                        // the worker thread.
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
     * Posts all parsing and view work to the main thread. Fields and views are therefore only
     * written there, and one refresh's updates cannot interleave with another's.
     */
    private void getscore(final String json) throws JSONException {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject parentObject = new JSONObject(json);
                        // Throws if the body is not a JSON object or has no "livescore" object.
                        // Control then jumps to the catch at the end of run and no field or view
                        // changes for this refresh.
                        JSONObject jsonObject = parentObject.getJSONObject("livescore");

                        // Each key is read in its own try, so one missing key does not stop the
                        // others. getString throws when the key is absent. The field then keeps
                        // its previous value.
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
                            // Reads key "bowlerwickets" into the field bowlewickets. The field
                            // name and key differ by one letter.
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

                        // title is null only until a response first carries "title". Until then
                        // the team names and logos keep their layout defaults.
                        if (title != null) {
                            // Only the second team text is cleared. The first team text and both
                            // logos keep whatever an earlier refresh set.
                            if (title.equals("Data Not Found")) {
                                txt_steam2.setText("");
                            } else {
                                // Splits on every occurrence of "vs", spaces kept. For example,
                                // "Mumbai vs Delhi, 5th Match" gives "Mumbai " and " Delhi, 5th
                                // Match".
                                String[] split = title.split("vs");
                                String team01 = split[0];
                                txt_fteam2.setText(team01);
                                // Checks cities in a fixed order, and the first one contained in
                                // the text picks the logo. If no city matches, t22 keeps its
                                // previous image. Picasso shows the placeholder while loading the
                                // bundled drawable.
                                if (team01.contains("Mumbai")) {
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Chennai")) {
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Delhi")) {
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Punjab")) {
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Kolkata")) {
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Rajasthan")) {
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Bangalore")) {
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Hyderabad")) {
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Gujarat")) {
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team01.contains("Lucknow")) {
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t22);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Guards against a title with no "vs". Then split has one element,
                                // "".split(",") yields [""], and team02 becomes empty. Otherwise
                                // the text after "vs" is cut at its first comma: " Delhi, 5th
                                // Match" gives " Delhi".
                                String[] secondTeamParts = (split.length > 1 ? split[1] : "").split(",");
                                String team02 = secondTeamParts[0];
                                // team02 keeps its leading space from the split, and contains()
                                // below still matches.
                                txt_steam2.setText(team02);
                                // Same city order and fallback as the first team, but the image
                                // goes into t33.
                                if (team02.contains("Mumbai")) {
                                    try {
                                        Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Chennai")) {
                                    try {
                                        Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Delhi")) {
                                    try {
                                        Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Punjab")) {
                                    try {
                                        Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Kolkata")) {
                                    try {
                                        Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Rajasthan")) {
                                    try {
                                        Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Bangalore")) {
                                    try {
                                        Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Hyderabad")) {
                                    try {
                                        Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Gujarat")) {
                                    try {
                                        Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (team02.contains("Lucknow")) {
                                    try {
                                        Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(t33);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // When current is the sentinel, the live score line is hidden and the
                        // finish panel shows teamone and teamtwo as they are. Otherwise the panel
                        // is hidden and current is shown.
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

                        // Runs right after the block above, on the same condition, so its writes
                        // set what is finally on screen. Sentinel team values become empty text,
                        // and txt_recent2 is made visible again in the live case. The block above
                        // never does that after it has hidden the view.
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
                        // The recent balls text is cleared when there is no current score.
                        // Otherwise it shows recentballs, which may be null, or stale from an
                        // earlier response, if that key was missing.
                        if (current != null) {
                            if (current.equals("Data Not Found")) {
                                txt_recent2.setText("");
                            } else {
                                txt_recent2.setText(recentballs);
                            }
                        }

                        // update is shown as is, except that the sentinel becomes empty text. A
                        // null update leaves the text unchanged.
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
        }
        catch (Exception e){e.printStackTrace();}
    }



    /**
     * The delay comes from the "refreshtime" preference as a whole number of milliseconds. For
     * example, "5000" means the first timed fetch comes 5000 ms after resume and then one every
     * 5000 ms. Each resume posts one new runnable, which the matching onPause removes.
     */
    @Override
    public void onResume() {
        // Reload the live score every "refreshtime" milliseconds while visible
        int refreshDelay = Integer.parseInt(AdManager.AdsshowPreferences(getActivity(), "refreshtime"));
        // The runnable is stored in the field within the same expression that posts it. Its run
        // method can then repost itself by name, and onPause can remove it.
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // The next run is posted before fetching, so the polling interval does not depend
                // on how long getResponse takes.
                handler.postDelayed(runnable, refreshDelay);
                getResponse();
            }
        }, refreshDelay);

        // The superclass call comes after scheduling. The timer's first run is still at least
        // refreshDelay away.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only the pending post is removed. A request already sent still delivers its callback,
        // and getscore then relies on its catch when the fragment has no activity.
        handler.removeCallbacks(runnable);
        super.onPause();
    }
}
