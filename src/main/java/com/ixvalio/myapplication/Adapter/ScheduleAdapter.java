/*
 * Shows the match schedule in a RecyclerView, with a native ad row after every two matches.
 * getItemViewType marks every third position as an ad, getItemCount adds the matching rows, and
 * onBindViewHolder maps a row back to a match index by subtracting the ads above it. Match rows
 * show the team names, images, stadium, time and the part of the result text after " at ". A match
 * whose date is today gets a highlighted card. Ad rows request a new native ad on each bind
 * through showNativeRectAd, which alternates between two stored ad unit ids.
 */
package com.ixvalio.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.ScheduleModel;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * With 3, positions 2, 5, 8 and so on are ads, and getItemCount divides by 3 - 1 = 2.
     */
    private static final int ITEM_FEED_COUNT = 3;
    private static int ITEM_VIEW = 0;
    private static int AD_VIEW =1;
    int feedDivisor;
    int additionalContent;
    Context context;
    ArrayList<ScheduleModel> list=new ArrayList<>();
    /**
     * Static, so every ScheduleAdapter shares them; each loaded ad replaces the one held here.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * In-memory copies of saved 0/1 flags; PlayerAdapter reads and writes the same preference
     * keys.
     */
    static int adCoutForNative;
    static int adCoutForRect;


    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public ScheduleAdapter(Context context, ArrayList<ScheduleModel> list)
    {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater= LayoutInflater.from(context);

        // ITEM_VIEW gets an item_schedule row and AD_VIEW gets a banner_singlerow row.
        if(viewType==ITEM_VIEW)
        {
            View view = inflater.inflate(R.layout.item_schedule, parent ,false);
            return new ViewHolder(view);
        }
        else if (viewType == AD_VIEW)
        {
            View view = inflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if ( holder.getItemViewType()== ITEM_VIEW)
        {

            // Example: position 4 gives 4 - 4 / 3 = 3, the fourth match, because row 2 was an ad.
            int position2 = position - Math.round(position / ITEM_FEED_COUNT);

            final ScheduleModel model=list.get(position2);

            ((ViewHolder)holder).match_number.setText(String.valueOf(model.getMatch_number()));
            ((ViewHolder)holder).team1_name.setText(model.getTeam1_name());
            ((ViewHolder)holder).team2_name.setText(model.getTeam2_name());

            // Pattern.quote makes split match " at " literally, not as a regex. The result must
            // contain " at ", or name has one element and name[1] throws. For "A at B" the row
            // shows "B"; with several " at ", only the second piece is shown.
            String[] name = model.getResult().split(Pattern.quote(" at "));


            (((ViewHolder) holder).result).setText(name[1]);
            ((ViewHolder)holder).stadium.setText(model.getStadium());

            ((ViewHolder)holder).time.setText(model.getMatch_time());


            // Each stays null if its parse below fails.
            Date date1 = null;
            Date date_server = null;

            try {
                // The match date must be in exactly this form; day and month names are read in the
                // default locale.
                SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE, dd MMMM yyyy");
                date_server = sdf2.parse(model.getMatch_date());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Formatting today and parsing it back with the same pattern drops the time of day.
            // date1 is then midnight today and equals date_server only on the match day.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("EEEE, dd MMMM yyyy");
            String formattedDate = df.format(c);
            try {
                date1 = new SimpleDateFormat("EEEE, dd MMMM yyyy").parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }



            // date1.equals(null) is false, so a match date that failed to parse shows as upcoming.
            // Both branches set the colour and both badges, because recycled holders keep the
            // previous row's state.
            if(date1.equals(date_server))
            {

                ((ViewHolder) holder).cardView.setCardBackgroundColor(context.getResources().getColor(R.color.rrlight));
                ((ViewHolder) holder).todaymatch.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).upcoming.setVisibility(View.GONE);


            }
            else
            {
                ((ViewHolder) holder).cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                ((ViewHolder) holder).todaymatch.setVisibility(View.GONE);
                ((ViewHolder) holder).upcoming.setVisibility(View.VISIBLE);


            }


            // Each image has its own try, so a failure on team 1 still lets team 2 load; fit()
            // scales the image to the ImageView's measured size.
            try {
                Picasso.get().load(model.getTeam1_image())
                        .placeholder(R.drawable.ic_placeholder)
                        .fit()
                        .into(((ViewHolder) holder).team1_image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Picasso.get().load(model.getTeam2_image())
                        .placeholder(R.drawable.ic_placeholder)
                        .fit()
                        .into(((ViewHolder) holder).team2_image);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        else {
            ((AdViewHolder) holder).bindAdData();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one ad per two matches, but only once the list reaches ITEM_FEED_COUNT. Example: 6
        // matches give 6 / 2 = 3 ads and 9 rows, with ads at 2, 5 and 8.
        additionalContent = 0;
        // Lists of fewer than three matches get no ad rows, so each position is its own match
        // index.
        if (list.size() > 0 && list.size() >= ITEM_FEED_COUNT) {
            feedDivisor = (ITEM_FEED_COUNT - 1);
            additionalContent = list.size() / feedDivisor;
        }
        return list.size() + additionalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // (position + 1) % 3 == 0 holds at positions 2, 5, 8, making the last slot of each group
        // of three an ad.
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }

    /**
     * Looks up the item_schedule views once per holder; onBindViewHolder sets all of them except
     * match_id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView team1_image, team2_image,todaymatch;
        TextView team1_name, team2_name, match_number, stadium, result,time,match_id,upcoming;
        CardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            team1_image=itemView.findViewById(R.id.team1_image);
            team2_image=itemView.findViewById(R.id.team2_image);
            team1_name=itemView.findViewById(R.id.team1_name);
            team2_name=itemView.findViewById(R.id.team2_name);
            match_id=itemView.findViewById(R.id.id);
            match_number=itemView.findViewById(R.id.match_number);
            stadium=itemView.findViewById(R.id.stadium);
            time=itemView.findViewById(R.id.time);
            result=itemView.findViewById(R.id.result);
            cardView=itemView.findViewById(R.id.card);
            todaymatch=itemView.findViewById(R.id.todays_match);

            upcoming=itemView.findViewById(R.id.upcoming);

        }
    }

    /**
     * Reads the saved flag, flips it and saves it back, so successive calls alternate between the
     * "banner" and "banner1" ids. A saved value other than 0 or 1 leaves ads_id null.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String ads_id = null;
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            ads_id = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            ads_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ads_id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // Runs asynchronously, after this method has returned; the container becomes
                // visible only when an ad loads.
                nativeBannerAd = nativeAd;

                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Same alternation with the adCoutForRect flag and the "aRect" and "aRect1" ids. It is called
     * on every bind of an ad row, so each rebind sends a new request.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String ads_id = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            ads_id = AdManager.AdsshowPreferences(context, "aRect");

        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            ads_id = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ads_id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                nativeRect = nativeAd;

                if (nativeRect != null) {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(nativeRect);
                }
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public class AdViewHolder extends RecyclerView.ViewHolder {

        TemplateView templateView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called from onBindViewHolder for every ad row; looks up the template, then loads a rect
         * ad into it.
         */
        private void bindAdData() {

            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context, templateView);
        }
    }
}
