/*
 * Shows a list of match keys in a RecyclerView and puts a native ad row at every third position.
 * Each match row fetches live score JSON over HTTP on a background thread, then parses it on the
 * main thread into team names, logos, score, recent balls and an update line. Tapping a row opens
 * the details screen for that key. Ad rows load a native ad, switching between two stored ad unit
 * IDs through a toggle kept in preferences. getItemCount, getItemViewType and the index mapping in
 * onBindViewHolder must agree, or bound positions will read the wrong list index or run past the
 * list.
 */
package com.ixvalio.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Adapter positions count both match rows and ad rows, but list indexes count only matches, so
 * every match bind converts its position before reading the list.
 */
public class MatchesAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Must be an Activity for scores to appear, because network callbacks cast it to Activity to
    * reach the main thread. It is also used to inflate rows, read preferences and start the
    * details screen.
    */
   Context context;
   /**
    * Each string is appended to the score request address and passed on as the "Key" extra.
    * getItemCount reads its size on every call.
    */
   ArrayList<String> list ;
    /**
     * Set only inside getItemCount and recomputed on each call, so no other method should rely on
     * it.
     */
    int divisor;
    /**
     * Number of ad rows added on top of the list; getItemCount resets it to 0 on each call before
     * deciding.
     */
    int additionalContent;

    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * Rows whose position plus one is a multiple of this are ads. It is also the smallest list
     * size that gets any ad rows.
     */
    private static final int ITEM_FEED_COUNT = 3;

    /**
     * Static, so every adapter instance shares it; each successful banner load replaces the ad
     * kept here.
     */
    public static NativeAd nativeBannerAd;
    /**
     * Static and shared like the banner field; each successful rect load in showNativeRectAd
     * overwrites it.
     */
    public static NativeAd nativeRect;
    /**
     * In-memory copy of the persisted banner toggle, read from preferences at the start of each
     * banner load.
     */
    static int adCoutForNative;
    /**
     * In-memory copy of the persisted rect toggle; it is independent of the banner toggle, so the
     * two switch on their own.
     */
    static int adCoutForRect;



    /**
     * The six response fields belong to the adapter, not to a row. Each response writes them on
     * the main thread and reads them straight back in the same run, so a key missing from one
     * response leaves the value from an earlier response.
     */
    String title;
    String current;
    String recent;
    String team1;
    String team2;
    String update;

    /**
     * Stores the references only; no rows are built and no requests are sent until RecyclerView
     * asks for them.
     */
    public MatchesAdapter(Context context , ArrayList<String> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        LayoutInflater layoutInflater=LayoutInflater.from(context);
        if (viewType == ITEM_VIEW) {
            view = layoutInflater.inflate(R.layout.match_score, parent, false);
            return new ViewHolder(view);
        }else if (viewType == AD_VIEW){
            view = layoutInflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(view);
        }
        return null ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == ITEM_VIEW) {
            // map the adapter position to the list index by skipping the ad slots before it
            position = position - Math.round(position / ITEM_FEED_COUNT);
            list.get(position);
            // Example: position 7 has ad slots 2 and 5 before it, so 7 - 7/3 = 5 reads index 5.
            // The division is integer division, so Math.round receives an already-floored value.
            final String item = list.get(position);
            // A late response checks this before writing, since the row may show another match
            // by then.
            holder.itemView.setTag(item);

            // This try covers only building and enqueueing the request. The response is handled
            // later, in callbacks that have their own try blocks.
            try {
                // A non-empty stored "Alink" value replaces the fixed base address. Either way the
                // item string is appended directly to form the full request address.
                String alink = AdManager.AdsshowPreferences(context, "Alink");
                String url = (alink.isEmpty() ? "https://scores.example/cri.php?url=" : alink) + item;
                // A new client is built on each bind. enqueue returns at once and OkHttp calls
                // back on a worker thread, which is why every view change below is posted to the
                // main thread.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The whole body is read on the worker thread whatever the HTTP status, so
                        // an error page reaches the JSON parser. There it throws, the outer catch
                        // in run logs it, and the row is left unchanged.
                        final String myRespnse = response.body().string();
                        // A context that is not an Activity makes the cast throw a
                        // ClassCastException. It is logged here and the row is never filled.
                        try {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    // A recycled holder may be tagged with a different item by the
                                    // time this runs. For example, a row rebound from item "a" to
                                    // item "b" drops the late response for "a" instead of writing
                                    // it over "b".
                                    if (!item.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(myRespnse);
                                        // The fields are expected inside a "livescore" object. If
                                        // it is missing, getJSONObject throws and the outer catch
                                        // skips every view update for this response.
                                        JSONObject obj = jsonObject.getJSONObject("livescore");
                                        // Each key is read in its own try, so one missing key does
                                        // not stop the others from being read.
                                        try {
                                             title = obj.getString("title");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                           current = obj.getString("current");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            recent = obj.getString("recentballs");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            team1 = obj.getString("teamone");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            team2 = obj.getString("teamtwo");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            update = obj.getString("update");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {

                                            // The literal "Data Not Found" clears both team name
                                            // views. A title that was never set is null, so equals
                                            // throws and the catch below skips the names and
                                            // logos.
                                            if (title.equals("Data Not Found")){
                                                ((ViewHolder) holder).txtt1.setText("");
                                                ((ViewHolder) holder).txtt2.setText("");
                                            }else {
                                                // The title is read as "first vs second, rest". For
                                                // example, "A vs B, Final" gives firstTeam "A "
                                                // and, after the comma split, secondTeam " B".
                                                // Without "vs" there is no second element, so
                                                // reading titleParts[1] throws after the first name
                                                // is already set, and the outer catch skips the
                                                // rest of this block.
                                                String[] titleParts = title.split("vs");
                                                // Everything before the first "vs" counts as the
                                                // first team, including trailing spaces, and it is
                                                // shown exactly as split.
                                                String firstTeam = titleParts[0];

                                                ((ViewHolder) holder).txtt1.setText(firstTeam);

                                                // Logos are chosen by substring, checked in this
                                                // fixed order, and the first match wins. A name
                                                // matching none loads nothing, so the ImageView
                                                // keeps whatever drawable it already holds.
                                                if (firstTeam.contains("Mumbai")) {
                                                    try {
                                                        // Picasso loads a bundled drawable into the logo
                                                        // view and shows the placeholder while the load is
                                                        // pending.
                                                        Picasso.get().load(R.drawable.mi)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Chennai")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.csk)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Delhi")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.dc)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Punjab")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.pk)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Kolkata")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.kkr)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Rajasthan")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.rr)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Bangalore")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.rcb)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Hyderabad")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.srh)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Gujarat")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.at)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (firstTeam.contains("Lucknow")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.lsg)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t1);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // Only the text before the first comma in the part
                                                // after "vs" is kept. For "A vs B, Final" this is "
                                                // B", leading space included.
                                                String[] secondTeamParts = titleParts[1].split(",");
                                                String secondTeam = secondTeamParts[0];
                                                ((ViewHolder) holder).txtt2.setText(secondTeam);

                                                // Uses the same name-to-drawable table as the first
                                                // team, but targets the second logo view.
                                                if (secondTeam.contains("Mumbai")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.mi)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Chennai")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.csk)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Delhi")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.dc)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Punjab")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.pk)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Kolkata")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.kkr)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Rajasthan")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.rr)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Bangalore")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.rcb)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Hyderabad")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.srh)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Gujarat")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.at)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else if (secondTeam.contains("Lucknow")) {
                                                    try {
                                                        Picasso.get().load(R.drawable.lsg)
                                                                .placeholder(R.drawable.ic_placeholder)
                                                                .into(((ViewHolder) holder).t2);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        // Score text prefers "current". When that is "Data Not
                                        // Found" it falls back to "teamone", and it is blank when
                                        // both are. For example, current "Data Not Found" with
                                        // teamone "X 120/3" shows "X 120/3".
                                        try {
                                            if (current.equals("Data Not Found")){
                                                if (team1.equals("Data Not Found")){
                                                    ((ViewHolder) holder).txt_score.setText("");

                                                }else {
                                                    ((ViewHolder) holder).txt_score.setText(team1);

                                                }
                                            }else {
                                                ((ViewHolder) holder).txt_score.setText(current);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // The recent line follows the same order with
                                        // "recentballs" first and "teamtwo" as the fallback, and
                                        // goes blank when both hold "Data Not Found".
                                        try {
                                            if (recent.equals("Data Not Found")){
                                                if (team2.equals("Data Not Found")){
                                                    ((ViewHolder) holder).txt_recent.setText("");
                                                }else {
                                                    ((ViewHolder) holder).txt_recent.setText(team2);
                                                }
                                            }else {
                                                ((ViewHolder) holder).txt_recent.setText(recent);

                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // The update line is blanked for "Data Not Found" and
                                        // otherwise shows the text as received.
                                        try {
                                            if (update.equals("Data Not Found")) {
                                                ((ViewHolder) holder).txt_update.setText("");

                                            } else {
                                                ((ViewHolder) holder).txt_update.setText(update);

                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls this for transport errors such as no connection, not for
                        // HTTP error statuses. The toast must be shown on the main thread, so it
                        // is posted there through the Activity.
                        try {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Check Internet", Toast.LENGTH_SHORT).show();
                                }});
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
            ((ViewHolder) holder).score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen gets the raw list string under the "Key" extra, the same
                // value that was appended to the score address.
                Intent intent = new Intent(context,ShowMatchDetails.class);
                intent.putExtra("Key",item);
                context.startActivity(intent);

            }
            });

        }else {
            ((AdViewHolder) holder).bindAdData();
        }

    }

    /**
     * Example: positions 2, 5 and 8 give (p+1) values of 3, 6 and 9, which are multiples of
     * ITEM_FEED_COUNT, so they are ads. Positions 0, 1, 3, 4, 6 and 7 are match rows.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % ITEM_FEED_COUNT == 0) {
            return AD_VIEW;
        }
        return ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        // Lists of at least ITEM_FEED_COUNT items get one extra ad row per two items. For example,
        // 6 items give 9 rows, with ads at 2, 5 and 8 and the items in the other six slots. Lists
        // of fewer than three items get no extra rows.
        additionalContent = 0;
        // An empty list returns 0 rows, and lists of one or two items return their own size with
        // no ad rows.
        if (list.size() > 0) {
            if (list.size()>= ITEM_FEED_COUNT){
                divisor = 2;
                // Example: 5 items give 5/2 = 2 extra rows, so 7 in total. Ads sit at 2 and 5, and
                // positions 0, 1, 3, 4 and 6 map to indexes 0 to 4.
                additionalContent = list.size()/divisor;
            }
        }
        return list.size() + additionalContent;
    }

    /**
     * Holds the views of a match row from match_score: the two logo images, the two team name
     * texts, the score, recent and update texts, and the clickable container that opens the
     * details screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_score,txt_recent,txt_update;
        TextView txtt1,txtt2;
        LinearLayout score ;
        ImageView t1,t2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            t1= itemView.findViewById(R.id.t1);
            t2= itemView.findViewById(R.id.t2);
            score= itemView.findViewById(R.id.match1);
            txtt1 = itemView.findViewById(R.id.txtt1);
            txtt2 = itemView.findViewById(R.id.txtt2);
            txt_score = itemView.findViewById(R.id.txt_score);
            txt_recent = itemView.findViewById(R.id.txt_recent);
            txt_update = itemView.findViewById(R.id.txt_update);
        }
    }

    /**
     * Holds an ad row from banner_singlerow. The template view is not looked up here; bindAdData
     * looks it up on each bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Ad rows always use the rect ad path, and every bind, including rebinding a recycled row,
         * sends a new ad request into this row's template.
         */
        private void bindAdData() {
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context,templateView);
        }
    }

    /**
     * Loads one native ad into the given container, switching between two ad unit IDs stored under
     * "banner" and "banner1". The persisted counter flips on each call, so successive calls take
     * turns, even across adapter instances.
     */
    public void showNativeBannerad(final Context context, final TemplateView nativeBannerAdContainer) {
        String adId = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        // A stored 0 is saved as 1 and uses "banner"; a stored 1 is saved as 0 and uses "banner1".
        // Any other stored value leaves adId null and the counter unchanged.
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            // putting data
            AppController.SavePreferences("adCoutForNative", 1);
            adId = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            // putting data
            AppController.SavePreferences("adCoutForNative", 0);
            adId = AdManager.AdsshowPreferences(context, "banner1");
        }

        // The builder is bound to whichever ad unit ID was picked above.
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // show the ad.
                nativeBannerAd = nativeAd;

                if (nativeBannerAd != null) {
                    // The container is made visible only once an ad arrives, so a row that never
                    // loads one keeps its layout's visibility.
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });

        // The failure and impression handlers are empty, so a failed load changes nothing on
        // screen and is not retried.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        // loadAd runs asynchronously; the container is filled later, in onNativeAdLoaded.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same switching scheme as showNativeBannerad, but it uses the "aRect" and "aRect1" IDs and
     * its own persisted counter, so rect and banner requests switch independently.
     */
    public void showNativeRectAd(final Context context, final TemplateView nativeRectAdContainer) {
        String adId = null;
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        // Example: a stored 0 becomes 1 and loads "aRect", and the next call reads 1, stores 0 and
        // loads "aRect1".
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            // putting data
            AppController.SavePreferences("adCoutForRect", 1);
            adId = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            // putting data
            AppController.SavePreferences("adCoutForRect", 0);
            adId = AdManager.AdsshowPreferences(context, "aRect1");
        }

        // Bound to the rect ad unit ID picked above; no ID is picked if the stored counter is
        // neither 0 nor 1.
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // show the ad.
                nativeRect = nativeAd;

                if (nativeRect != null) {
                    // Visibility is set before the ad is attached, so the container appears only
                    // when there is an ad to show.
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });

        // As with banners, the empty handlers mean a failed rect load leaves the row unchanged.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        // Sends the request; the ad lands in the row that was bound when the call was made.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
