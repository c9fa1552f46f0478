/*
 * Shows a team's players in a RecyclerView, with a native ad row after every three player rows.
 * getItemViewType marks every fourth position as an ad and getItemCount adds room for those rows.
 * onBindViewHolder maps a row back to a player index by subtracting the ads above it, and the
 * click handler in ViewHolder repeats that mapping to open PlayerViewActivity. Ad rows call
 * showNativeRectAd on each bind; it alternates between two stored ad unit ids through a saved 0/1
 * flag and fills the row's TemplateView when the ad arrives. The team code and logo given to the
 * constructor apply to every player row.
 */
package com.ixvalio.myapplication.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.PlayerModel;
import com.ixvalio.myapplication.PlayerViewActivity;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Period of the ad pattern: with 4, positions 3, 7, 11 and so on are ads, and getItemCount
     * divides by 4 - 1 = 3.
     */
    private static final int ITEM_FEED_COUNT = 4;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static int ITEM_VIEW = 0;
    private static int AD_VIEW =1;

    Context context;
    ArrayList<PlayerModel> list=new ArrayList<>();
    String teamCode;
    String teamLogo;
    /**
     * Static, so every PlayerAdapter shares them; each loaded ad replaces the one held here.
     */
    public static NativeAd nativeBannerAd, nativeRect;
    /**
     * In-memory copies of the saved 0/1 flags that pick which of two ad unit ids the next request
     * uses.
     */
    static int adCoutForNative;
    static int adCoutForRect;
    /**
     * Rewritten on every getItemCount call; additionalContent is the number of ad rows in the
     * current count.
     */
    int feedDivisor;
    int additionalContent;

    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public PlayerAdapter(Context context, ArrayList<PlayerModel> list, String teamCode, String teamLogo)
    {
        this.context=context;
        this.list=list;
        this.teamCode=teamCode;
        this.teamLogo=teamLogo;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater= LayoutInflater.from(context);

        // The viewType comes from getItemViewType: ITEM_VIEW gets a player_item row and AD_VIEW
        // gets a banner_singlerow row.
        if(viewType==ITEM_VIEW)
        {
            View view=inflater.inflate(R.layout.player_item, parent ,false);
            return new ViewHolder(view);
        }
        else if(viewType == AD_VIEW)
        {
            View view = inflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {


        if (viewHolder.getItemViewType() == ITEM_VIEW) {
            // Subtracts the ad rows above this position, one per four positions. Example: position
            // 5 gives 5 - 5 / 4 = 4, the fifth player, because row 3 was an ad.
            int position2 = position - Math.round(position / ITEM_FEED_COUNT);

            final PlayerModel model=list.get(position2);
            ((ViewHolder)viewHolder).player_name.setText(model.getPlayer_name());
            ((ViewHolder)viewHolder).price.setText(model.getPrice());
            ((ViewHolder)viewHolder).role.setText(model.getType());

            // Both loads share one try, so if the player image load throws, the team logo load is
            // skipped; the exception is printed and the rest of the row is still bound.
            try
            {
                Picasso.get().load(model.getPlayer_image())
                        .placeholder(R.drawable.ic_no_image)
                        .into(((ViewHolder) viewHolder).player_image);



                Picasso.get().load(teamLogo)
                        .placeholder(R.drawable.ic_no_image)
                        .into(((ViewHolder) viewHolder).ic_teamlogo);

            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

            // teamCode must not be null. Every branch sets the background because recycled
            // holders keep the previous row's drawable. Any unmatched team code gets tc_1010.
            if(teamCode.equals("CSK"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_11));

            }
            else if(teamCode.equals("DC"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_22));

            }
            else if(teamCode.equals("KKR"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_33));

            }
            else if(teamCode.equals("MI"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_44));

            }
            else if(teamCode.equals("PK"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_55));

            }
            else if(teamCode.equals("RR"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_66));

            }
            else if(teamCode.equals("RCB"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_77));

            }
            else if(teamCode.equals("SH"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_88));

            }
            else if(teamCode.equals("LG"))
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_99));

            }
            else
            {
                ((ViewHolder)viewHolder).teamimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_1010));

            }


        } else {
            ((AdViewHolder) viewHolder).bindAdData();
        }

    }
    @Override
    public int getItemViewType(int position) {
        // The last slot of each group of four is an ad: positions 3, 7, 11 are ads, while 0 to 2,
        // 4 to 6 and so on are players.
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }
    @Override
    public int getItemCount() {
        // Adds one ad row per three list items, but only once the list reaches ITEM_FEED_COUNT.
        // Example: 9 players give 9 / 3 = 3 ads and 12 rows, with ads at 3, 7 and 11, and row 10
        // maps to player 8.
        additionalContent = 0;
        // Lists of zero to three players get no ad rows, so each position is its own player index.
        if (list.size() > 0 && list.size() >= ITEM_FEED_COUNT) {
            feedDivisor = (ITEM_FEED_COUNT - 1);
            additionalContent = list.size() / feedDivisor;
        }
        return list.size() + additionalContent;
    }

    /**
     * Reads the saved flag, flips it and saves it back, so successive calls alternate between the
     * "banner" and "banner1" ad unit ids. A saved value other than 0 or 1 leaves ads_id null. The
     * ad is requested asynchronously and shown only when it loads.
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
        // Runs after this method has returned, once the ad arrives; the container is made visible
        // only here.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                nativeBannerAd = nativeAd;

                if (nativeBannerAd != null) {
                    nativeBannerAdContainer.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setNativeAd(nativeBannerAd);
                }
            }
        });

        // Both callbacks are empty, so a failed load changes nothing on screen and the container
        // keeps its layout visibility.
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
     * Same alternation as showNativeBannerad, using the adCoutForRect flag and the "aRect" and
     * "aRect1" ids. bindAdData calls it on every bind of an ad row, so an ad row scrolled back
     * into view sends a new request and flips the flag again.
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

                // Goes into the static field, replacing any rect ad loaded earlier by any
                // PlayerAdapter.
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

    /**
     * Looks up the player_item views once per holder. The listener is set here, so it reads the
     * holder's current position when clicked, not the position it was first bound to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView player_image,ic_teamlogo;
        TextView player_name, price, role;
        RelativeLayout allclick, teamname;
        LinearLayout playernamebg;
        RelativeLayout profileimage, teamimage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            player_image=itemView.findViewById(R.id.player_image);
            player_name=itemView.findViewById(R.id.player_name);
            price=itemView.findViewById(R.id.prices);
            allclick=itemView.findViewById(R.id.allclick);
            teamname=itemView.findViewById(R.id.teamname);
            playernamebg=itemView.findViewById(R.id.playername_bg);
            ic_teamlogo=itemView.findViewById(R.id.ic_teamlogo);
            role=itemView.findViewById(R.id.type);
            profileimage=itemView.findViewById(R.id.profile_image);
            teamimage=itemView.findViewById(R.id.team_image);

            allclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i=new Intent(context, PlayerViewActivity.class);
                    // Lets the activity start from a Context that may not be an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Same position-to-index mapping as onBindViewHolder. The player's database
                    // key, not the name, is sent under "name", so a filtered list opens its own row.
                    i.putExtra("name",list.get(getAdapterPosition()-Math.round(getAdapterPosition()/ITEM_FEED_COUNT)).getKey());
                    // The same teamLogo is sent for every player, because the adapter holds one
                    // logo for the whole list.
                    i.putExtra("logo",teamLogo);
                    context.startActivity(i);
                }
            });
        }
    }

    /**
     * Holds a banner_singlerow row; the template view is looked up in bindAdData, so the lookup is
     * repeated on each bind.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        TemplateView templateView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Called from onBindViewHolder for every ad row, so each bind starts a fresh native ad
         * request into this row's template.
         */
        private void bindAdData() {
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            showNativeRectAd(context, templateView);
        }
    }
}
