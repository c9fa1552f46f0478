/*
 * Feeds a RecyclerView that mixes live cricket score rows with native ad rows: every third adapter
 * position (2, 5, 8, …) is an ad, and the other positions map back to a match id in the list.
 * Binding a match row starts an asynchronous HTTP request for that id. The JSON "livescore" object
 * is then parsed on the UI thread into shared adapter fields and written into the row as team
 * names, logos and score lines, and tapping the row opens a details screen with the id. Binding an
 * ad row loads a native ad into the row's template, switching between two stored ad unit ids
 * through a counter kept in preferences. The UI-thread posts cast the context to Activity; if it
 * is not one, the cast failure is caught and printed and the row is not updated.
 */
package com.ixvalio.myapplication.Result;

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

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.ixvalio.myapplication.ShowMatchDetails;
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
 * The row count is list.size() plus the ad rows from getItemCount, and getItemViewType and
 * onBindViewHolder must agree on the same three-row cycle, or the mapped list index drifts past
 * the ad slots or off the end of the list.
 */
public class RecMatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read preferences, post to the UI thread through an Activity cast, show
     * toasts and start the details activity.
     */
    Context context;
    /**
     * One match id per match row; ad rows use no entry. The list is read by index on every bind,
     * so changes to it must be followed by a RecyclerView notify call before rows are rebound.
     */
    ArrayList<String> list;
    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * These fields are shared by every row, not kept per row: each response overwrites them, and a
     * key that fails to read keeps the value left by an earlier response, possibly for another
     * match, or null if none was ever set.
     */
    String title,current,recent,update,team1,team2;
    /**
     * Holds the latest ad loaded by showNativeBannerad; being static, it is shared by every
     * adapter instance and replaced on each load.
     */
    public static NativeAd nativeBannerAd;
    /**
     * Holds the latest ad loaded by showNativeRectAd, shared statically in the same way and
     * replaced on each load.
     */
    public static NativeAd nativeRect;

    /**
     * Only stores the references; no request or ad load happens until rows are bound.
     */
    public RecMatchesAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Match rows inflate rec_match_score, which must contain every id that ViewHolder looks
        // up.
        if (viewType == ITEM_VIEW){
            View v = inflater.inflate(R.layout.rec_match_score,parent,false);
            return new ViewHolder(v);
        }
        // Ad rows inflate banner_singlerow, which must contain the my_template1 view that
        // bindAdData looks up.
        if (viewType == AD_VIEW)
        {
            View v = inflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(v);
        }
        // getItemViewType only returns ITEM_VIEW or AD_VIEW, so this line is reached only if those
        // values are changed.
        return null;
    }

    /**
     * Length of the row cycle: two match rows, then one ad row, so ads sit where position + 1 is a
     * multiple of 3.
     */
    private static final int ITEM_FEED_COUNT = 3;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every other view type is bound as an ad row.
        if (holder.getItemViewType() == ITEM_VIEW){
            // skip the ad slots that come before this position
            final int newPosition = position - Math.round(position / ITEM_FEED_COUNT);
            // Worked example: position 4 gives 4 - 4/3 = 4 - 1 = 3, the fourth list entry, because
            // the ad at position 2 comes before it. The division is done on ints before
            // Math.round, so the rounding changes nothing.
            final String listItem = list.get(newPosition);
            // The entry itself is the match id: it is appended to the request URL, used as the row
            // tag and passed to the details screen.
            final String matchId = list.get(newPosition);
            // A late response checks this before writing, since the row may show another match
            // by then.
            holder.itemView.setTag(matchId);

            try{

                // A non-empty "Alink" preference replaces the built-in base URL; the match id is
                // appended as it stands.
                String alink = AdManager.AdsshowPreferences(context,"Alink");
String url = (alink.isEmpty() ? "https://scores.example/cri.php?url=" : alink) + matchId;


                // A new client is built on every bind. Responses can arrive in any order and after
                // the holder has been rebound; such a response is dropped.
                OkHttpClient client = new OkHttpClient();

                // No method is set, so OkHttp's builder sends a GET.
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // enqueue runs the call on OkHttp's background threads and returns at once, so the
                // click listener below is set before any response arrives; both callbacks run off
                // the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // The toast must be shown on the main thread; if the context is not an
                        // Activity the cast throws, the catch only prints it, and no message
                        // appears.
                        try{
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Check Internet", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        catch (Exception e2){
                            e2.printStackTrace();
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the background thread before posting, because
                        // string() blocks while reading and a response body can be consumed only
                        // once.
                        final String myresponse = response.body().string();
                        try{

                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!matchId.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    try{
                                        // Malformed JSON or a missing "livescore" object jumps to
                                        // the outer catch, so the row keeps whatever it showed
                                        // before.
                                        JSONObject jsonObject = new JSONObject(myresponse);
                                        JSONObject livescore = jsonObject.getJSONObject("livescore");

                                        try{
                                            // Each key is read in its own try, so one missing key
                                            // does not stop the others from being read.
                                            title = livescore.getString("title");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                            current = livescore.getString("current");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                            recent = livescore.getString("recentballs");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                            team1 = livescore.getString("teamone");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                            team2 = livescore.getString("teamtwo");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                            update = livescore.getString("update");
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        try{
                                        // A null title throws here and is caught below, which
                                        // skips both team names and both logos.
                                        if(title.equals("Data Not Found")){
                                            ((ViewHolder)holder).txtt1.setText("NA");
                                            ((ViewHolder)holder).txtt2.setText("NA");

                                        }
                                        else {

                                            // The title is expected in the form "<team> vs <team>,
                                            // <rest>". "vs" is matched as a regular expression
                                            // with no surrounding spaces trimmed. For example, "A
                                            // vs B, 5th Match" gives firstTeam = "A " and
                                            // secondTeam = " B". If there is no "vs", split[1]
                                            // below throws, and the outer catch leaves txtt2 and
                                            // the second logo unchanged.
                                            String[] split =  title.split("vs");
                                            String firstTeam = split[0];
                                            ((ViewHolder)holder).txtt1.setText(firstTeam);
                                            try{
                                            // The checks run in a fixed order and only the first
                                            // substring match sets the logo; a name that matches
                                            // none leaves t22 with the image the recycled row last
                                            // had.
                                            if(firstTeam.contains("Mumbai")){
                                                try{
                                                    Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }
                                            else if(firstTeam.contains("Chennai")){
                                                try{
                                                    Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Delhi")){
                                                try{
                                                    Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Punjab")){
                                                try{
                                                    Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Kolkata")){
                                                try{
                                                    Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Rajasthan")){
                                                try{
                                                    Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Bangalore")){
                                                try{
                                                    Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Hyderabad")){
                                                try{
                                                    Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Gujarat")){
                                                try{

                                                    Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(firstTeam.contains("Lucknow")){
                                                try{
                                                    Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t22);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }}
                                            catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // This runs after the first name and logo are set, so
                                            // a title without "vs" still updates txtt1 and t22
                                            // before the exception.
                                            String y = split[1];
                                            // The second team ends at the first comma after "vs";
                                            // with no comma, split2[0] is the whole remainder of
                                            // the title.
                                            String[] split2 = y.split(",");
                                            String secondTeam = split2[0];
                                            ((ViewHolder)holder).txtt2.setText(secondTeam);

                                            try{
                                            // Same ordered lookup as for the first team, writing
                                            // into t33; no match leaves the previous image.
                                            if(secondTeam.contains("Mumbai")){
                                                try{
                                                    Picasso.get().load(R.drawable.mi).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }
                                            else if(secondTeam.contains("Chennai")){
                                                try{
                                                    Picasso.get().load(R.drawable.csk).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Delhi")){
                                                try{
                                                    Picasso.get().load(R.drawable.dc).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Punjab")){
                                                try{
                                                    Picasso.get().load(R.drawable.pk).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Kolkata")){
                                                try{
                                                    Picasso.get().load(R.drawable.kkr).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Rajasthan")){
                                                try{
                                                    Picasso.get().load(R.drawable.rr).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Bangalore")){
                                                try{
                                                    Picasso.get().load(R.drawable.rcb).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Hyderabad")){
                                                try{
                                                    Picasso.get().load(R.drawable.srh).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Gujarat")){
                                                try{

                                                    Picasso.get().load(R.drawable.at).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(secondTeam.contains("Lucknow")){
                                                try{
                                                    Picasso.get().load(R.drawable.lsg).placeholder(R.drawable.ic_placeholder).into(((ViewHolder)holder).t33);
                                                }
                                                catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }}
                                            catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }


                                        //showing data
                                        try{
                                        // The score line prefers "current" and falls back to
                                        // "teamone". If both hold the placeholder, the view is
                                        // hidden; a recycled row with real data shows it again.
                                        ((ViewHolder)holder).txt_score.setVisibility(View.VISIBLE);
                                        // A null current or team1 throws here and is caught,
                                        // leaving the score view visible with its previous text.
                                        if(current.equals("Data Not Found")){
                                            if(team1.equals("Data Not Found")){
                                                ((ViewHolder)holder).txt_score.setText("");
                                                ((ViewHolder)holder).txt_score.setVisibility(View.GONE);
                                            }
                                            else {
                                                ((ViewHolder)holder).txt_score.setText(team1);
                                            }

                                        }
                                        else {
                                            ((ViewHolder)holder).txt_score.setText(current);
                                        }}
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                        ((ViewHolder)holder).txt_recent.setVisibility(View.VISIBLE);
                                        // Recent balls take priority and "teamtwo" is the
                                        // fallback, in the same pattern as the score line above.
                                        if(recent.equals("Data Not Found")){
                                            if(team2.equals("Data Not Found")){
                                                ((ViewHolder)holder).txt_recent.setText("");
                                                ((ViewHolder)holder).txt_recent.setVisibility(View.GONE);
                                            }
                                            else {
                                                ((ViewHolder)holder).txt_recent.setText(team2);
                                            }

                                        }
                                        else {
                                            ((ViewHolder)holder).txt_recent.setText(recent);
                                        }}
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try{
                                        ((ViewHolder)holder).txt_update.setVisibility(View.VISIBLE);
                                        // The update line has no fallback: the placeholder hides
                                        // it and any other value is shown as it is.
                                        if(update.equals("Data Not Found")){
                                            ((ViewHolder)holder).txt_update.setText("");
                                            ((ViewHolder)holder).txt_update.setVisibility(View.GONE);
                                        }
                                        else {
                                            ((ViewHolder)holder).txt_update.setText(update);
                                        }}
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                        catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
            ((ViewHolder)holder).score.setOnClickListener(new View.OnClickListener() {
                // The listener is set again on every bind so it captures this row's current match
                // id rather than the id of a match the recycled holder showed earlier.
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ShowMatchDetails.class);
                    // The id is passed under the extra key "Key".
                    intent.putExtra("Key",matchId);
                    context.startActivity(intent);

                }
            });

        }
        else {
            ((AdViewHolder) holder).bindAdData();

        }
    }
    /**
     * For example, positions 0 and 1 are matches, 2 is an ad, 3 and 4 are matches, and 5 is an ad.
     */
    @Override
    public int getItemViewType(int position) {
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }
    /**
     * Plain fields recomputed on each getItemCount call; they carry nothing from one call to the
     * next.
     */
    int additionalContent,additionalDivisor;
    @Override
    public int getItemCount() {
        // Reset first, so a list that shrinks below three entries loses its ad rows.
        additionalContent = 0;
        // With 3 or more entries there is one ad row for every 2 match rows. For example, 4
        // entries give 6 rows (ads at 2 and 5) and 10 entries give 15 rows (ads at 2, 5, 8, 11,
        // 14). With fewer than 3 entries no rows are added.
        if(list.size() > 0 && list.size() >= ITEM_FEED_COUNT){
            additionalDivisor = 2;
            // Integer division: 5 entries add 2 ad rows for 7 rows in total, with ads at 2 and 5
            // and the last match at position 6, which maps to 6 - 2 = 4.
            additionalContent = list.size()/additionalDivisor;
        }
        return list.size() + additionalContent;
    }

    /**
     * Looks up the row's views once when the holder is created; onBindViewHolder and the response
     * callback write into these fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Logos for the first and the second team taken from the title.
         */
        ImageView t22, t33;
        TextView txtt1, txtt2, txt_score, txt_recent, txt_update;
        /**
         * The whole match area; a click on it opens the details screen.
         */
        LinearLayout score;


        /**
         * A view id missing from rec_match_score leaves its field null, and the later writes to it
         * throw inside the catches of the bind code.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            t22 = itemView.findViewById(R.id.t22);
            t33 = itemView.findViewById(R.id.t33);
            score = itemView.findViewById(R.id.match1);
            txtt1 = itemView.findViewById(R.id.txtt1);
            txtt2 = itemView.findViewById(R.id.txtt2);
            txt_score = itemView.findViewById(R.id.txt_score);
            txt_recent = itemView.findViewById(R.id.txt_recent);
            txt_update = itemView.findViewById(R.id.txt_update);

        }
    }
    /**
     * Working copies of the switching counters, which are stored through AppController; being
     * static, they are shared by all adapters.
     */
    static int adCoutForNative;
    static int adCoutForRect;


    /**
     * Loads one native ad into the given container; the container is made visible only when an ad
     * arrives, so after a failed load it keeps whatever visibility it had.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer){
        AdLoader.Builder builder;
        String adUnitId;
        // The stored counter chooses the ad unit: 0 picks "banner" and stores 1, 1 picks "banner1"
        // and stores 0, so successive calls go banner, banner1, banner, and so on. Any other
        // stored value leaves the id null and stores nothing.
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        if (adCoutForNative == 0)
        {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            adUnitId = AdManager.AdsshowPreferences(context,"banner");
        }
        else if (adCoutForNative == 1)
        {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            adUnitId = AdManager.AdsshowPreferences(context,"banner1");;
        }
        else
        {
            adUnitId = null;
        }
        // The builder receives the id chosen above, including null from the last branch.
        builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd)
            {
                // Replaces the static reference even when the loaded ad is null; the container is
                // only touched for a non-null ad.
                nativeBannerAd = nativeAd;
                if (nativeBannerAd != null)
                {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });
        // Both listener methods are empty, so a failed load shows nothing and impressions trigger
        // no extra work.
        AdLoader adLoader = builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {


            }

            @Override
            public void onAdImpression()
            {
            }
        }).build();
        // Starts the load asynchronously; the ad arrives later through the listener above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Same flow as showNativeBannerad, with its own counter, the "aRect" and "aRect1" unit ids,
     * and the loaded ad kept in nativeRect.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer){
        AdLoader.Builder builder;
        String adUnitId;
        // A separate counter from the banner one, so the two ad kinds switch units independently
        // of each other.
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        if (adCoutForRect == 0)
        {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            adUnitId = AdManager.AdsshowPreferences(context,"aRect");
        }
        else if (adCoutForRect == 1)
        {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            adUnitId = AdManager.AdsshowPreferences(context,"aRect1");;
        }
        else
        {
            adUnitId = null;
        }
        // As in the banner method, a stored counter other than 0 or 1 passes a null id here.
        builder = new AdLoader.Builder(context, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd)
            {
                nativeRect = nativeAd;
                if (nativeRect != null)
                {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {


            }

            @Override
            public void onAdImpression()
            {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Finds no views when it is created; the template is looked up each time the row is bound.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
        }

        TemplateView templateView;
        /**
         * Each bind of an ad row starts a new rect ad request, so an ad row scrolled back into
         * view loads a fresh ad into its template.
         */
        private void bindAdData() {
            templateView=itemView.findViewById(R.id.my_template1);
            new AppController();
            // Uses the adapter's context, reached through the outer instance because this is an
            // inner class.
            showNativeRectAd(context,templateView);

        }

    }

}
