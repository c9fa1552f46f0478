/*
 * Fills a RecyclerView with auction players from a list and, once the list holds at least three
 * players, puts a native ad row at every third position. getItemCount adds the ad rows to the
 * count, getItemViewType marks every third row as an ad, and onBindViewHolder maps the other rows
 * back to list indices. Player rows show name, type, prices, team, country and a sold or unsold
 * icon chosen by the constructor's string, and tapping a row opens a detail screen. Ad rows call
 * showNativeRectAd on every bind; it and showNativeBannerad switch between two ad unit keys
 * through a stored counter and keep the last loaded ad in static fields.
 */
package com.ixvalio.myapplication.Aution;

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
import com.ixvalio.myapplication.R;
import com.ixvalio.myapplication.SlodPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    Context context;
    ArrayList<ActionModel> list;
    /**
     * Compared with "sold" in onBindViewHolder; any other value shows the unsold icon, and a null
     * value would throw there.
     */
    String soldunsold;
    /**
     * A row is an ad when its position plus one is a multiple of this; the same value maps item
     * rows back to list indices.
     */
    private static final int ITEM_FEED_COUNT = 3;
    /**
     * Static, so every adapter instance shares the last loaded native ads, and each new load
     * replaces them.
     */
    public static NativeAd nativeBannerAd;
    public static NativeAd nativeRect;
    /**
     * Overwritten from the stored preference of the same name at the start of each call, so the
     * preference carries the alternation from one call to the next.
     */
    static int adCoutForRect;
    static int adCoutForNative;

    public SoldAdapter(Context context,ArrayList<ActionModel> list,String soldunsold) {
        this.context = context;
        this.list = list;
        this.soldunsold = soldunsold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than ITEM_VIEW or AD_VIEW, and getItemViewType
        // never returns one.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == ITEM_VIEW) {
            View view = inflater.inflate(R.layout.sold_item,parent,false);
            holder= new ViewHolder(view);
        } else if (viewType == AD_VIEW) {
            View v2 = inflater.inflate(R.layout.banner_singlerow, parent, false);
            holder = new AdViewHolder(v2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == ITEM_VIEW) {
            int newPosition = position;
            // Integer division counts the ad rows above this position, and Math.round gets an
            // already truncated int, so it changes nothing. For example, position 4 maps to 4 - 1
            // = 3 and position 7 to 7 - 2 = 5.
            newPosition = newPosition - Math.round(newPosition / ITEM_FEED_COUNT);// to Remove ads list size empty space this -
            final ActionModel model = list.get(newPosition);
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.player_name.setText(model.getPlayer_name());
            holder1.type.setText(model.getType());
            holder1.base_price.setText(model.getBase_price());
            holder1.selling_price.setText("\u20B9" + model.getSelling_price());
            holder1.team.setText(model.getTeam_name());
            holder1.country_name.setText(model.getCountry_name());
            float cornerSizeLeftTop = context.getResources().getDimension(R.dimen.top);
            float cornerSizeLeftBootom= context.getResources().getDimension(R.dimen.bottom);

            // Only the top-left and bottom-left corners are rounded, with radii from dimension
            // resources; the right corners keep the shape the view already had.
            ShapeAppearanceModel shapeAppearanceModel = holder1.imageView.getShapeAppearanceModel()
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED,cornerSizeLeftTop)

                    .setBottomLeftCorner(CornerFamily.ROUNDED,cornerSizeLeftBootom)

                    .build();

            holder1.imageView.setShapeAppearanceModel(shapeAppearanceModel);

            // Any exception thrown while starting the load is printed, so the rest of the row
            // still binds; the placeholder shows until the image arrives.
            try {
                Picasso.get().load(model.getPlayer_image()).placeholder(R.drawable.rohit).into(((ViewHolder) holder).player_image);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (soldunsold .equals("sold")){
                holder1.icon_sold.setVisibility(View.VISIBLE);
                holder1.icon_unsold.setVisibility(View.GONE);
            }else {
                holder1.icon_sold.setVisibility(View.GONE);
                holder1.icon_unsold.setVisibility(View.VISIBLE);

            }
            // The listener captures this row's model, so a recycled view gets a new listener on
            // each bind and opens the player it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent=new Intent(context,SlodPlayerView.class);
                    intent.putExtra("p_name",model.getPlayer_name());
                    intent.putExtra("p_type",model.getType());
                    intent.putExtra("p_baseprice",model.getBase_price());
                    intent.putExtra("p_sellprice",model.getSelling_price());
                    intent.putExtra("p_teamname",model.getTeam_name());
                    intent.putExtra("p_countery",model.getCountry_name());
                    intent.putExtra("p_image",model.getPlayer_image());
                    // Needed because context may not be an Activity, and Android starts an
                    // activity from a non-Activity context only with this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        } else {
            // Each bind of an ad row starts a new ad request, even if the view already shows an
            // ad.
            AdViewHolder bannerHolder = (AdViewHolder) holder;
            bannerHolder.bindAdData();

        }

    }

    @Override
    public int getItemCount() {
        additionalContent = 0;
        // Ad rows are added only when the list has at least ITEM_FEED_COUNT entries. For example,
        // 6 players give 6 + 3 = 9 rows, with ads at 2, 5 and 8.
        if (list.size()>0 && list.size()>= ITEM_FEED_COUNT){
            // Adds one row for every two players. For example, 4 players give 4 + 2 = 6 rows with
            // ads at 2 and 5, and 5 players give 7 rows with the same two ads.
            divisor = 2;
            additionalContent = list.size()/divisor;
        }
        return list.size() + additionalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on position, so with fewer than three players no row reaches position 2 and
        // none is an ad.
        boolean isAdItem = ((position + 1) % ITEM_FEED_COUNT) == 0;
        return isAdItem ? AD_VIEW : ITEM_VIEW;
    }

    /**
     * Both are set on each getItemCount call; additionalContent holds the ad row count it last
     * computed.
     */
    int divisor;
    int additionalContent;

    public void showNativeBannerad(Context context, TemplateView nativeBannerAdContainer) {
        String bannerAdUnitId = null;
        // Flips the stored counter before loading. A stored 0 picks the "banner" unit and saves 1,
        // and a stored 1 picks "banner1" and saves 0, so calls alternate. Any other stored value
        // leaves the unit id null.
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", 1);
            bannerAdUnitId = AdManager.AdsshowPreferences(context,"banner");


        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", 0);
            bannerAdUnitId = AdManager.AdsshowPreferences(context,"banner1");

        }
        // The load runs asynchronously. The container is shown only from the success callback, so
        // after a failure it keeps its current visibility.
        AdLoader.Builder builder = new AdLoader.Builder(context,bannerAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeBannerAd) {

                // Replaces the ad held in the static field before showing it, so the field always
                // holds the latest ad loaded by either call.
                SoldAdapter.nativeBannerAd = nativeBannerAd;
                if (SoldAdapter.nativeBannerAd != null){
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(SoldAdapter.nativeBannerAd);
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

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    public void showNativeRectAd(Context context, TemplateView nativeRectAdContainer) {
        String rectAdUnitId = null;
        // Same alternation as the banner method, under its own preference key, between "aRect" and
        // "aRect1".
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", 1);
            rectAdUnitId = AdManager.AdsshowPreferences(context,"aRect");


        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", 0);
            rectAdUnitId = AdManager.AdsshowPreferences(context,"aRect1");

        }

        AdLoader.Builder builder = new AdLoader.Builder(context,rectAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeRect) {

                SoldAdapter.nativeRect = nativeRect;
                if (SoldAdapter.nativeRect != null){
                    nativeRectAdContainer.setVisibility(View.VISIBLE);
                    nativeRectAdContainer.setNativeAd(SoldAdapter.nativeRect);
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

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Looks up each row view once per inflated layout, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView player_name, type, country_name, base_price, selling_price, team;
        ImageView icon_sold, icon_unsold;
        ImageView player_image;
        ShapeableImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            player_image = itemView.findViewById(R.id.thum_img);
            player_name = itemView.findViewById(R.id.playersname);
            type = itemView.findViewById(R.id.type);
            base_price = itemView.findViewById(R.id.baseprice);
            selling_price = itemView.findViewById(R.id.sellprice);
            team = itemView.findViewById(R.id.teamname);
            country_name = itemView.findViewById(R.id.country_name);
            imageView = itemView.findViewById(R.id.image_view);
            icon_sold = itemView.findViewById(R.id.icon_sold);
            icon_unsold = itemView.findViewById(R.id.icon_unsold);
        }


    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;
        public AdViewHolder(View itemView) {
            super(itemView);
        }
        private void bindAdData() {

            // Looked up on each bind rather than in the constructor, then passed to the outer
            // adapter's showNativeRectAd with the adapter's context.
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context,templateView);
        }
    }
}
