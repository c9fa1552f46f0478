/*
 * Turns a list of match keys into a RecyclerView that mixes match cards with native ad rows.
 * getItemViewType marks every fifth row as an ad, getItemCount adds rows for the ads, and
 * onBindViewHolder maps a row position back to a list index, so these three calculations must
 * agree. A card splits its key into a team name and a date and opens UpdateActivity with the key
 * when tapped. An ad row starts a new rectangle-ad load each time it is bound, alternating unit
 * ids through the stored counter shared with the other screens.
 */
package com.ixvalio.myapplication.Result;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class UpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so the fragment's clear-and-refill changes what this adapter reads.
     */
    ArrayList<String> list;
    Context context;
    /**
     * Recomputed on every getItemCount call.
     */
    int additionalContent;
    int adInterval;
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * Period of the ad pattern: with 5, rows 4, 9 and 14 are ads.
     */
    private static final int ITEM_FEED_COUNT = 5;
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    static int adCoutForNative;
    static int adCoutForRect;


    public UpdateAdapter(Context context, ArrayList<String> list) {
        this.list= list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
//create  view holder based on view type
        switch (viewType) {
            case ITEM_VIEW:
                view = layoutInflater.inflate(R.layout.complite_item, parent, false);
                return new ViewHolder(view);
            case AD_VIEW: {
                view = layoutInflater.inflate(R.layout.banner_singlerow, parent, false);
                return new AdViewHolder(view);
        }

        }
        // Reached only for a view type other than the two cases above, and getItemViewType returns
        // nothing else.
        return null;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType()==ITEM_VIEW){
            // Subtracts the number of ad rows before this position. Integer division already
            // rounds down, so Math.round leaves the value unchanged. Position 7 gives 7 - 7/5 = 7
            // - 1 = 6, and position 3 gives 3 - 0 = 3.
            int dataPosition = position - ((Math.round(position / ITEM_FEED_COUNT)));
            final String match = list.get(dataPosition);
            // Keys are expected to contain ", ", with the team name before it and the date after.
            // A key without that separator yields a one-element array, and parts[1] then throws.
            String[] parts = match.split(", ");
            System.out.println("titleMAin::::"+parts);
            String teamname = parts[0];
            String date = parts[1];
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txt_teamname.setText(teamname);
            viewHolder.txt_date.setText(date);

            viewHolder.score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UpdateActivity.class);
                    // The whole unsplit key is passed, because UpdateActivity uses it as a child
                    // path under Result/Upcoming.
                    intent.putExtra("key", match);
                    context.startActivity(intent);
                }
            });

        }
else
        {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // Every bind of an ad row sends a new ad request, including when a recycled ad row
            // scrolls back into view.
            viewHolder.bindAdData();
        }

    }

    /**
     * Position 4 gives (4 + 1) % 5 == 0, so it is an ad; position 0 gives 1, so it is an item.
     */
    @Override
    public int getItemViewType(int position) {
        //every 5th position is for Ad
        //should make sure you leave the first item in view
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        // Reset on each call so that a shrunken list does not keep an old ad count.
        additionalContent = 0;
        // Lists of fewer than five get no extra rows. Longer lists get one ad per four items: 8
        // items give 8 + 2 = 10 rows, with ads at 4 and 9. 12 items give 15 rows.
        if (list.size() > 0 && list.size() >= ITEM_FEED_COUNT) {
            // Divides by one less than the ad period. For example, 5 items give 5 / 4 = 1 extra
            // row and 6 rows in total, with the ad at row 4 and row 5 mapping back to index 4.
            adInterval = ITEM_FEED_COUNT - 1;
            additionalContent = list.size() / adInterval;
        }
        return list.size() + additionalContent;
    }

    /**
     * Holds one match card. The whole card, not only its text, is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_teamname, txt_date;
        CardView score;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            score = itemView.findViewById(R.id.match1);
            txt_teamname = itemView.findViewById(R.id.txt_teamname);
            txt_date = itemView.findViewById(R.id.txt_date);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder{



        /**
         * Looked up on each bind rather than in the constructor.
         */
        TemplateView templateView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        private void bindAdData(){
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context,templateView);
        }
    }

    /**
     * Alternates between "banner" and "banner1" on the shared "adCoutForNative" counter, the same
     * way the screens do.
     */
    public void showNativeBannerad(Context context, TemplateView  nativeBannerAdContainer) {
        String bannerAds = null;
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {

            adCoutForNative= 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {

            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            bannerAds = AdManager.AdsshowPreferences(context, "banner1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context,bannerAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                UpdateAdapter.nativeBannerAd = nativeAd;
                if (UpdateAdapter.nativeBannerAd !=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(UpdateAdapter.nativeBannerAd);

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
     * Called once for each ad-row bind, and each call flips the stored counter. If 0 is stored
     * when row 4 binds and no other screen loads in between, row 4 gets "aRect" and row 9 gets
     * "aRect1".
     */
    public void showNativeRectAd(Context context, TemplateView  nativeRectAdContainer) {
        String rectAds = null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {

            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect");


        } else if (adCoutForRect == 1) {

            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            rectAds = AdManager.AdsshowPreferences(context, "aRect1");

        }


        AdLoader.Builder builder = new AdLoader.Builder(context, rectAds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // The static field keeps only the latest ad. Each row's container still gets its
                // own ad through the captured parameter.
                UpdateAdapter.nativeRect = nativeAd;
                if (UpdateAdapter.nativeRect !=null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(UpdateAdapter.nativeRect);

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
}
