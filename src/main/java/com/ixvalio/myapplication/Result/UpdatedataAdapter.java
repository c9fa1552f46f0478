/*
 * Feeds a RecyclerView with match updates from a list of Updates and inserts a native ad row after
 * every four content rows. getItemCount adds the ad rows to the list size, and getItemViewType
 * marks every fifth position as an ad. onBindViewHolder maps each content position back to its
 * list index before filling the row. Ad rows start a fresh native ad load through showNativeRectAd
 * on each bind, and that method alternates between two ad-unit keys using a counter stored through
 * AppController preferences. The venue screens use the same preference keys, so the alternation
 * continues from one screen to the next.
 */
package com.ixvalio.myapplication.Result;

import android.content.Context;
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

public class UpdatedataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW = 0; // view type number for content item
    private static final int AD_VIEW = 1; // view type number for ad item
    /**
     * Set to ITEM_FEED_COUNT - 1 inside getItemCount; it is the number of content rows placed
     * between two ad rows.
     */
    int adInterval;
    /**
     * Number of ad rows added to the list size, reset to zero and recomputed on every getItemCount
     * call.
     */
    int additionalContent;
    private static final int ITEM_FEED_COUNT = 5; // every fifth position is an ad

    Context context;
    ArrayList<Updates> list;
    /**
     * Static, so every adapter instance shares the last loaded banner ad, and each new load
     * overwrites it.
     */
    public static NativeAd nativeBannerAd;
    /**
     * Copy of the stored banner alternation value, reloaded from preferences at the start of each
     * showNativeBannerad call.
     */
    static int adCoutForNative;
    /**
     * Static like nativeBannerAd; holds the most recent rectangle ad, and adCoutForRect holds its
     * alternation value.
     */
    public static NativeAd nativeRect;
    static int adCoutForRect;

    public UpdatedataAdapter(Context context, ArrayList<Updates> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == ITEM_VIEW) {
            View view1 = inflater.inflate(R.layout.updatematches, parent, false);
            viewHolder = new ViewHolder(view1);
        } else if (viewType == AD_VIEW) {
            View view2 = inflater.inflate(R.layout.banner_singlerow, parent, false);
            viewHolder = new AdViewHolder(view2);
        }

        return viewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == ITEM_VIEW) {

            // skip the ad slots that come before this position
            int listIndex = position - Math.round(position / ITEM_FEED_COUNT);
            // position / ITEM_FEED_COUNT is integer division, so Math.round already receives a
            // whole number. For example, position 7 gives 7 - 1 = 6, the seventh item, because one
            // ad sits before it at position 4.
            Updates model = list.get(listIndex);

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.txtt1.setText(model.getTitle());
            viewHolder.txtt2.setText(model.getTime());
            viewHolder.txtt3.setText(model.getVenue());
            viewHolder.score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else if (holder.getItemViewType() == AD_VIEW) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // Every bind, including a rebind of a recycled ad row, starts a new ad request, and
            // the row's template is shown only when that request returns an ad.
            viewHolder.bindAdData();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Adding one makes positions 4, 9, 14 and so on divisible by five, so every fifth row is
        // an ad and all others are content.
        return ((position + 1) % ITEM_FEED_COUNT == 0) ? AD_VIEW : ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        additionalContent = 0;

        // A list of fewer than five items gets no extra rows. A larger list gets one extra row per
        // four items: 12 items give 12 / 4 = 3, so 15 rows in total, with ads at positions 4, 9
        // and 14.
        if(list.size()>0){

            if (list.size()>=ITEM_FEED_COUNT){
                adInterval = ITEM_FEED_COUNT - 1;
                // Integer division: 5 to 7 items give one ad row, and 8 to 11 items give two.
                additionalContent = list.size() / adInterval;
            }

        }

        return list.size() + additionalContent;
    }



    /**
     * Wraps an ad row inflated from banner_singlerow; the template view is looked up on bind
     * rather than in the constructor.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        TemplateView templateView;
        private void bindAdData() {
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();

            showNativeRectAd(context, templateView);
        }


    }

    /**
     * Caches the card and the three text views of a content row so that binds avoid repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView score;
        TextView txtt1,txtt2,txtt3;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            score=itemView.findViewById(R.id.match1);
            txtt1=itemView.findViewById(R.id.txtt1);
            txtt2=itemView.findViewById(R.id.txtt2);
            txtt3=itemView.findViewById(R.id.txtt3);
        }
    }

    /**
     * Picks the banner or banner1 ad unit by flipping the stored adCoutForNative value between 0
     * and 1, then requests one native ad and shows it in the given container when it arrives. A
     * stored value other than 0 or 1 leaves adIds null and the preference unchanged.
     */
    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String adIds=null;
        if (adCoutForNative == 0) {
            adCoutForNative=1;
            AppController.SavePreferences("adCoutForNative",1);
           adIds= AdManager.AdsshowPreferences(context,"banner");
        } else  if (adCoutForNative == 1) {
            adCoutForNative=0;
            AppController.SavePreferences("adCoutForNative",0);
            adIds= AdManager.AdsshowPreferences(context,"banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                // The ad is kept in the static field first, and only then is the container made
                // visible and given the ad.
                nativeBannerAd = nativeAd1;
                if (nativeBannerAd != null) {

                    nativeBannerAdContainer.setVisibility(View.VISIBLE);

                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);


                }



            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {
            }
        })
                .build();

        // The request runs asynchronously, so this method returns before any ad arrives; on
        // failure the container is left as it was.
        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Same alternation as showNativeBannerad, but on the adCoutForRect key: a stored 0 loads aRect
     * and saves 1, so the next call loads aRect1 and saves 0.
     */
    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String adIds=null;
        if (adCoutForRect == 0) {
            adCoutForRect=1;
            AppController.SavePreferences("adCoutForRect",1);
            adIds= AdManager.AdsshowPreferences(context,"aRect");
        } else  if (adCoutForRect == 1) {
            adCoutForRect=0;
            AppController.SavePreferences("adCoutForRect",0);
            adIds= AdManager.AdsshowPreferences(context,"aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adIds);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            // OnLoadedListener implementation.
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                nativeRect = nativeAd1;
                if (nativeRect != null) {

                    nativeRectAdContainer.setVisibility(View.VISIBLE);

                    nativeRectAdContainer.setNativeAd(nativeRect);


                }



            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdImpression() {
            }
        })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

}
