/*
 * Shows a list of teams in a RecyclerView with a native ad row at every fourth position, and lets
 * a tap on a team open a dialog that leads to that team's details or squad. getItemCount and
 * getItemViewType fix which rows are teams and which are ads. onBindViewHolder maps each team
 * row's adapter position back to a list index, and that index also picks the team's color and
 * badge. Ad rows and the team dialog each request a native ad. The two loader methods take turns
 * between two ad ids per kind by flipping a counter kept through AppController preferences, and
 * the last ad of each kind is kept in a static field.
 */
package com.ixvalio.myapplication.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.AboutTeams;
import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.Model.TeamModel;
import com.ixvalio.myapplication.PlayersActivity;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    Context context;
   /**
    * Both are set by getItemCount each time it runs: the number of ad rows added to the list size,
    * and the number of teams per ad (three).
    */
   int additionalContent;
   int itemsPerAd;
    ArrayList<TeamModel> list;
    /**
     * Period of the row pattern: in each group of four positions the first three are teams and the
     * fourth is an ad.
     */
    private static final int ITEM_FEED_COUNT = 4;

    /**
     * The list is held by reference. The context is used for inflating, for reading resources and
     * for starting activities.
     */
    public TeamsAdapter(Context context, ArrayList<TeamModel> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two codes, and getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ITEM_VIEW) {
            View v1 = inflater.inflate(R.layout.crick_team_info, parent, false);
            viewHolder = new TeamsAdapter.ViewHolder(v1);
        }
        else if(viewType == AD_VIEW){
            View v1 = inflater.inflate(R.layout.banner_singlerow, parent, false);
            viewHolder = new AdViewHolder(v1);
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==ITEM_VIEW){
        // Turns an adapter position into a list index by subtracting the ad rows before it;
        // position / ITEM_FEED_COUNT is integer division, so round receives a whole number. For
        // example, position 5 has one ad row (position 3) before it and maps to 5 - 1 = 4, and
        // position 8 maps to 8 - 2 = 6.
        final int listPosition = position - Math.round(position/ITEM_FEED_COUNT);
    final TeamModel model = list.get(listPosition);
    ((ViewHolder) holder).team_name.setText(model.getTeam_name());
    ((ViewHolder) holder).teamshort.setText(model.getTeam_short());
    ((ViewHolder) holder).coach.setText("Coach    : " + model.getTeam_coach());
    ((ViewHolder) holder).owner.setText("Owner   : " + model.getTeam_ownwer());
    ((ViewHolder) holder).captain.setText("Captain  : " + model.getTeam_captain());
    ((ViewHolder) holder).team_name.setSelected(true);
    ((ViewHolder) holder).owner.setSelected(true);
    // An exception thrown while the image request is being set up is printed instead of ending the
    // bind, and the placeholder drawable shows until the image arrives.
    try {
        Picasso.get().load(model.getTeam_image()).placeholder(R.drawable.ic_no_image).into(((ViewHolder) holder).team_image);
    } catch (Exception e) {
        e.printStackTrace();
    }
    // The color and badge come from the list index: indexes 0 to 8 each have their own pair, and
    // every index from 9 up shares the last pair, so the order of the list decides which team gets
    // which look.
    if (listPosition == 0) {
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_11));
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.csk));
    } else if (listPosition == 1) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.dc));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_22));
    } else if (listPosition == 2) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.kkr));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_33));
    } else if (listPosition == 3) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.mi));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_44));
    } else if (listPosition == 4) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.pk));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_55));
    } else if (listPosition == 5) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.rr));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_66));
    } else if (listPosition == 6) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.rcb));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_77));
    } else if (listPosition == 7) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.srh));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_88));
    } else if (listPosition == 8) {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.lsg));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_99));
    } else {
        ((ViewHolder) holder).team_name.setTextColor(context.getResources().getColor(R.color.al));
        ((ViewHolder) holder).shortnamebg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tc_1010));
    }
    // The listener is set again on every bind and captures this bind's model, so a recycled row
    // always opens the dialog for the team it now shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
            View dialogView = LayoutInflater.from(v.getRootView().getContext()).inflate(R.layout.dialog, null, false);
            RelativeLayout about_team = dialogView.findViewById(R.id.about_team);
            RelativeLayout squad = dialogView.findViewById(R.id.squad);


            builder.setView(dialogView);
            builder.setCancelable(true);
            new AppController();
            TemplateView template = dialogView.findViewById(R.id.my_template1);
            // The banner ad is requested with the application context before the dialog is shown,
            // and it fills the template whenever it arrives.
            showNativeBannerad(context.getApplicationContext(),template);

            AlertDialog alertDialog = builder.create();
            // Clears the window's default background so that only the dialog layout's own drawing
            // shows. getWindow is non-null here because create has already run.
            alertDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);


            about_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the activity even
                    // when that context is not an activity. Both buttons send the same three
                    // extras, keyed team, teamname and logo.
                    Intent intent = new Intent(v.getRootView().getContext(), AboutTeams.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("team", model.getTeam_short());
                    intent.putExtra("teamname", model.getTeam_name());
                    intent.putExtra("logo", model.getTeam_image());
                    context.startActivity(intent);
                    // Dismissing after the launch means the dialog is closed when the user returns
                    // to the list.
                    alertDialog.dismiss();
                }
            });
            squad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(v.getRootView().getContext(), PlayersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("team", model.getTeam_short());
                    intent.putExtra("teamname", model.getTeam_name());
                    intent.putExtra("logo", model.getTeam_image());
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        }
    });
        }
        else if(holder.getItemViewType()==AD_VIEW){
            ((AdViewHolder)holder).bindAdData();
        }
    }
    @Override
    public int getItemCount() {
        // Reset on every call, so the count follows the list's current size.
        additionalContent = 0;
        // A list of fewer than four teams adds no ad rows. A longer list adds one ad row per three
        // teams. For example, 10 teams give 10 + 10/3 = 13 rows, with ads at positions 3, 7 and
        // 11.
        if (list.size()>0 && list.size() >= ITEM_FEED_COUNT) {
            itemsPerAd =ITEM_FEED_COUNT-1;
            additionalContent = list.size() /itemsPerAd;
        }

        return list.size()+additionalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // Position p is an ad when p + 1 is a multiple of four, which gives ads at 3, 7, 11 and so
        // on. The test depends only on the position, so it must stay in step with the count from
        // getItemCount.
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }

    /**
     * Holds the views of one team row, found once when the row is inflated so that later binds
     * reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout profileimage, teamname, shortnamebg;
        ImageView team_image;
        TextView captain, coach, owner, team_name,teamshort;

        public ViewHolder(View view) {
            super(view);
            team_image = view.findViewById(R.id.team_image);
            team_name = view.findViewById(R.id.team_name);
            coach = view.findViewById(R.id.coach);
            owner = view.findViewById(R.id.owner);
            captain = view.findViewById(R.id.captain);
            teamname = view.findViewById(R.id.teamname);
            profileimage = view.findViewById(R.id.profile_image);
            teamshort = view.findViewById(R.id.teamshort);
            shortnamebg = view.findViewById(R.id.shortnamebg);
        }
    }

      /**
       * Holder for an ad row. Its template is looked up on every bind, not in the constructor.
       */
      public class AdViewHolder extends RecyclerView.ViewHolder{
        TemplateView templateView;
        public AdViewHolder(View v1) {
            super(v1);
        }
        /**
         * Every bind sends a fresh rectangle ad request, so an ad row that scrolls back into view
         * loads a new ad.
         */
        private void bindAdData(){
            templateView = itemView.findViewById(R.id.my_template1);

            new AppController();

            showNativeRectAd(context,templateView);
        }
    }

    /**
     * These are static, so every adapter instance shares them. Each holds the latest ad of its
     * kind and is replaced on the next load.
     */
    public static  NativeAd nativeBannerAd,nativeRect;
    /**
     * Copy of the banner counter, read from and written back to AppController preferences on each
     * call.
     */
    static int adCoutForNative;
    /**
     * Picks an ad id from the stored counter: 0 takes the "banner" id from AdManager and stores 1,
     * and 1 takes "banner1" and stores 0, so calls go banner, banner1, banner and so on. It then
     * builds a native ad loader for that id and starts one request, whose result arrives later in
     * the loaded callback.
     */
    public void showNativeBannerad(Context mContext, TemplateView nativeBannerAdView) {
        // alternate between the two banner ad ids on each call
        adCoutForNative = AppController.showPreferences("adCoutForNative");
        String bannerAdId = null;
        if (adCoutForNative == 0) {
            bannerAdId = AdManager.AdsshowPreferences(mContext, "banner");
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

        }
        else if (adCoutForNative == 1) {
            bannerAdId = AdManager.AdsshowPreferences(mContext, "banner1");
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);

        }
        AdLoader.Builder builder = new AdLoader.Builder(mContext, bannerAdId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The view keeps its layout's visibility until an ad arrives; only then is it made
                // visible and given the ad. The failure and impression callbacks do nothing, so a
                // failed load leaves the view as it was.
                nativeBannerAd = nativeAd;
                if (nativeBannerAd != null) {
                    nativeBannerAdView.setVisibility(View.VISIBLE);
                    nativeBannerAdView.setNativeAd(nativeBannerAd);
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
        // Starts a single asynchronous load with a default request, and the method returns before
        // any ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Copy of the rectangle counter, kept the same way as adCoutForNative.
     */
    static int adCoutForRect;
    /**
     * Follows the same steps as showNativeBannerad but with the "aRect" and "aRect1" ids and its
     * own counter, so banner turns and rectangle turns advance independently. It is called with
     * the adapter's context, not the application context.
     */
    public void showNativeRectAd(Context mContext, TemplateView nativeRectAdView) {
        // alternate between the two rectangle ad ids on each call
        adCoutForRect = AppController.showPreferences("adCoutForRect");
        String rectAdId = null;
        if (adCoutForRect == 0) {
            rectAdId = AdManager.AdsshowPreferences(mContext, "aRect");
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);

        }
        else if (adCoutForRect == 1) {
            rectAdId = AdManager.AdsshowPreferences(mContext, "aRect1");
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);

        }
        AdLoader.Builder builder = new AdLoader.Builder(mContext, rectAdId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Each load replaces this shared field, so with several ad rows it refers to the
                // ad that arrived last, while each view keeps the ad it was given.
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    nativeRectAdView.setVisibility(View.VISIBLE);
                    nativeRectAdView.setNativeAd(nativeRect);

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
