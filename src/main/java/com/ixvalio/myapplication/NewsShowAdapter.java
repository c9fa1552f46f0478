/*
 * Adapts a list of news items for a RecyclerView and inserts a native ad row at every third
 * position. getItemCount, getItemViewType and the position-to-index formula together decide which
 * rows are ads and which news item each other row shows. Tapping a news row opens ShowNewsActivity
 * with that item's list index. Each time an ad row is bound it requests a native ad, alternating
 * between two stored ad unit codes.
 */
package com.ixvalio.myapplication;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.NewsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * Reset and recomputed on every getItemCount call, so it always matches the current list size.
     */
    int   additionalContent = 0;
    int contentDivisor;
    /**
     * With this value, positions 2, 5, 8 and so on are ad rows.
     */
    private static final int ITEM_FEED_COUNT =3;
    Context context;
    ArrayList<NewsModel> list;
    public NewsShowAdapter(Context context, ArrayList<NewsModel> list)
    {
        this.context = context;
        this.list = list;
    }
    /**
     * context and list stay null with this constructor.
     */
    public NewsShowAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's context.
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder itemHolder = null;
        if (viewType == ITEM_VIEW) {
            View view = inflater.inflate(R.layout.crick_news_item_view, parent, false);
            itemHolder = new ViewHolder(view);
        } else if (viewType == AD_VIEW) {

            View view = inflater.inflate(R.layout.banner_singlerow, parent, false);
            itemHolder = new AdViewHolder(view);
        }
        // Null only for a type code other than the two that getItemViewType returns.
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any holder that is not a news row is an ad row and loads its ad here.
        if (holder.getItemViewType() == ITEM_VIEW) {
            // Subtracts the number of ad rows before this position, which is position/3 with
            // integer division, so Math.round leaves it unchanged. For example, position 7 has ads
            // at 2 and 5 before it and maps to item 5.
            int pos=position-Math.round(position/ITEM_FEED_COUNT);
            NewsModel model = list.get(pos);
            ViewHolder myholder = (ViewHolder) holder;
            myholder.title.setText(model.getTitle());
            myholder.date.setText("  "+model.getDate());
            myholder.body.setText(model.getDetail());
            String tumbnail =model.getThumbnail();

            // Picasso loads the thumbnail URL asynchronously and shows the face drawable until the
            // image arrives.
            Picasso.get().load(tumbnail).placeholder(R.drawable.face).into(myholder.thumbnail);
        } else {
            ((AdViewHolder) holder).bindAdData();
        }
    }
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, including rebinds after scrolling, so each one sends a new ad
         * request and flips the rect counter.
         */
        private void bindAdData() {

            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context,templateView);
        }

    }
    @Override
    public int getItemCount() {
        // With 3 or more items, list.size()/2 ad rows are added. For example, 10 items give 5 ad
        // rows and 15 positions, and positions 2, 5, 8, 11 and 14 are exactly those 5 ads. This
        // count, getItemViewType and the index mapping must stay in step.
        additionalContent = 0;

        // Lists of one or two items get no ad rows, so only positions 0 and 1 exist and no ad
        // position is reached.
        if (list.size() > 0 && list.size() >= ITEM_FEED_COUNT) {

            contentDivisor = ITEM_FEED_COUNT - 1;

            additionalContent = list.size() / contentDivisor;
        }

        return list.size() + additionalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the position, so it agrees with getItemCount only while the extra count
        // keeps every third slot an ad.
        if ((position + 1) % ITEM_FEED_COUNT == 0) {
            return AD_VIEW;
        }
        return ITEM_VIEW;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,date, body;
        ImageView thumbnail;
        public ViewHolder(View v) {
            super(v);
            thumbnail =v.findViewById(R.id.thumbnail);
            title = v.findViewById(R.id.title);
            date=v.findViewById(R.id.date);
            body = v.findViewById(R.id.body);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same mapping as onBindViewHolder. While a layout change is
                    // pending, getAdapterPosition returns NO_POSITION (-1), which gives a pos of
                    // -1.
                    int pos=getAdapterPosition()-Math.round(getAdapterPosition()/ITEM_FEED_COUNT);
                    Intent mIntent = new Intent(context, ShowNewsActivity.class);
                    // The index is sent as a string; for example, adapter position 4 sends "3".
                    mIntent.putExtra("pos",""+pos);
                    // Needed because the stored context may not be an Activity, and starting an
                    // activity from such a context requires a new task.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            });
        }
    }







    /**
     * Static, so every adapter instance shares these counters and the last loaded ads.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    /**
     * A stored counter of 0 selects "banner" and saves 1, and 1 selects "banner1" and saves 0. Any
     * other value leaves adCode null. The container becomes visible only when an ad loads.
     */
    public void showNativeBannerad(Context context,TemplateView nativeBannerAdContainer) {
        String adCode=null;

        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if(adCoutForNative==0)
        {
            adCoutForNative=1;
            AppController.SavePreferences("adCoutForNative", 1);
            adCode = AdManager.AdsshowPreferences(context,"banner");
        }
        else if(adCoutForNative==1)
        {
            adCoutForNative=0;
            AppController.SavePreferences("adCoutForNative", 0);
            adCode = AdManager.AdsshowPreferences(context,"banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context,adCode );
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                nativeBannerAd=mNativeBannerAd;
                if (nativeBannerAd!=null)
                {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    // show the native banner on the screen
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);

                }
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
            @Override
            public void onAdImpression() {

            }
        }).build();
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static  NativeAd nativeBannerAd;

    /**
     * Same alternation for rectangle ads, using the "adCoutForRect" key and the "aRect" and
     * "aRect1" codes. The result is kept in the static nativeRect field, so each load replaces the
     * last one.
     */
    public void showNativeRectAd(Context context,TemplateView nativeRectAdContainer) {
        String adCode=null;

        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if(adCoutForRect==0)
        {
            adCoutForRect=1;
            AppController.SavePreferences("adCoutForRect", 1);
            adCode = AdManager.AdsshowPreferences(context,"aRect");
        }
        else if(adCoutForRect==1)
        {
            adCoutForRect=0;
            AppController.SavePreferences("adCoutForRect", 0);
            adCode = AdManager.AdsshowPreferences(context,"aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context,adCode );
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd mNativeBannerAd) {
                nativeRect=mNativeBannerAd;
                if (nativeRect!=null)
                {
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    // show the native ad on the screen
                    nativeRectAdContainer.setNativeAd(nativeRect);

                }
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
            @Override
            public void onAdImpression() {

            }
        }).build();
        // Load a new ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static  NativeAd nativeRect;
}
