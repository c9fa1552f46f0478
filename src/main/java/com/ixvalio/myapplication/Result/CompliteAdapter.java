/*
 * Feeds a RecyclerView from a list of "team, date" strings and inserts a native ad row at every
 * fifth position. getItemViewType, getItemCount and the index mapping in onBindViewHolder share
 * the ITEM_FEED_COUNT cadence and must stay in step, or item rows would read past the list or skip
 * entries. Tapping an item opens CompliteActivity with the whole string as its "key" extra. Ad
 * rows load a new native rectangle ad on every bind, alternating unit ids through a counter kept
 * in preferences.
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

public class CompliteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<String> list;

    /**
     * View type ids returned by getItemViewType; an ITEM_FEED_COUNT of 5 puts ads at positions 4,
     * 9, 14 and so on.
     */
    private static final int ITEM_VIEW=0;
    private static final int AD_VIEW=1;
    private static final int ITEM_FEED_COUNT = 5;

    /**
     * Static, so all adapter instances share them; nativeRect is overwritten by each ad row's
     * load.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;

    public CompliteAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        if(viewType==ITEM_VIEW){
            View view = inflater.inflate(R.layout.complite_item, parent, false);
            return new ViewHolder(view);
        }else if (viewType == AD_VIEW){
            View view  = inflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(view);
        }
        // getItemViewType only returns ITEM_VIEW or AD_VIEW, so this return is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's type is the one getItemViewType chose for this position, so ad rows always
        // arrive here with an AdViewHolder.
        if (holder.getItemViewType() == ITEM_VIEW){

            // Maps the adapter position back to a list index by skipping the ad rows before it.
            // position / ITEM_FEED_COUNT is already integer division, so Math.round changes
            // nothing. For example, 6 → 6 - 1 = 5 and 10 → 10 - 2 = 8.
            int matchesPosition = position  - Math.round( position / ITEM_FEED_COUNT);
            String team=list.get(matchesPosition);
            String match = list.get(matchesPosition);
            // Each entry must read "team, date". Without ", " the array has one element and
            // matchParts[1] throws.
            String[] matchParts=match.split(", ");
            String teamname=matchParts[0];
            String date=matchParts[1];

            ((ViewHolder) holder).txt_teamname.setText(teamname);
            ((ViewHolder) holder).txt_date.setText(date);

            ((ViewHolder) holder).score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompliteActivity.class);
                    // The full "team, date" string is passed, and CompliteActivity uses it as the
                    // child name under Result/Completed.
                    intent.putExtra("key",match);
                    context.startActivity(intent);
                }
            });

        }else{
            ((AdViewHolder)holder).bindAdData();
        }
    }

    /**
     * Holds the views of complite_item; the match1 card is the click target that opens the match.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date,txt_teamname;
        CardView score;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            score=itemView.findViewById(R.id.match1);
            txt_teamname=itemView.findViewById(R.id.txt_teamname);
            txt_date=itemView.findViewById(R.id.txt_date);
        }
    }

    /**
     * Holds a banner_singlerow row; its template view is looked up again on each bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        TemplateView templateView;
        /**
         * Every bind, including rebinds after scrolling back, starts a new ad request and flips
         * the stored rect counter, so successive ad rows draw on "aRect" and "aRect1" in turn.
         */
        private void bindAdData() {

            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context,templateView);

        }
    }
    @Override
    public int getItemViewType(int position) {
       // Adding 1 makes the test 1-based, so every fifth row is an ad: position 4 gives 5 % 5 == 0
       // and is an ad, while position 5 gives 6 % 5 == 1 and is an item. A list of fewer than 5
       // items yields fewer than 5 rows, so no ad row appears.
       return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;

    }

    /**
     * Scratch values recomputed on every getItemCount call; they carry nothing between calls.
     */
    int additionalDivisor;
    int  additionalContent;
    @Override
    public int getItemCount() {
      // One ad row is added per 4 list items, but only when the list has 5 items or more. For
      // example, 8 items → 8 / 4 = 2 ads → 10 rows, with ads at 4 and 9 and list indices 0..7 in
      // the other rows.
      additionalContent = 0;
        // An empty list gives 0 rows, and a list of 1 to 4 items gets no ad rows.
        if (list.size()>0){
        if (list.size() >= ITEM_FEED_COUNT){
            additionalDivisor = ITEM_FEED_COUNT-1;
            additionalContent = (list.size() / additionalDivisor);
            }
        }
        return (list.size()  +  additionalContent) ;
    }

    // SHOW NATIVE SINGLE ROW
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer){
        // Flips the "adCoutForNative" preference between 0 and 1 and loads a native ad from
        // "banner" or "banner1" to match; any other stored value leaves unitId null. When the ad
        // loads, the container is shown and given the ad.
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String unitId = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner");

        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

            unitId = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {


                nativeBannerAd=nativeAd;
                if(nativeBannerAd!=null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);


                }

            }

        });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }
    // SHOW NATIVE RECTAGLE
    public void showNativeRectAd(Context context , TemplateView nativeRectAdContainer) {

        // Same alternation on "adCoutForRect": a stored 0 saves 1 and loads "aRect", and a stored
        // 1 saves 0 and loads "aRect1".
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String unitId = null;
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            unitId =  AdManager.AdsshowPreferences(context,"aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {



                        // Each call's listener captures its own container, so a row shows the ad
                        // from its own request even though all rows write the same static field.
                        nativeRect = nativeAd;

                        if(nativeRect!=null){
                            nativeRectAdContainer.setVisibility(View.VISIBLE);
                            nativeRectAdContainer.setNativeAd(nativeRect);

                        }
                    }
                });

        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
