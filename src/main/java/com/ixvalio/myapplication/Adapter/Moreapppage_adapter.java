/*
 * Lists other apps as rows with an icon, a scrolling name and a button. Tapping the row or the
 * button hands the item's link to whichever app handles ACTION_VIEW for it. A row slides in from
 * the left when its position is beyond any position animated so far. Construction requires an
 * Activity, because the context is cast to one.
 */
package com.ixvalio.myapplication.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Model.MoreAppModel;
import com.ixvalio.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Moreapppage_adapter extends RecyclerView.Adapter<Moreapppage_adapter.ViewHolder> {

    ArrayList<MoreAppModel> list;
    Activity act;
    Context ctx;
    /**
     * Starts at -1 so that position 0 counts as new and is animated.
     */
    private int lastPosition = -1;

    public Moreapppage_adapter(Context ctx, ArrayList<MoreAppModel> list) {
        this.list = list;
        this.ctx = ctx;
        // A context that is not an Activity throws ClassCastException here.
        this.act = (Activity) ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapplistpage_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        final MoreAppModel item = list.get(position);
        holder.appname.setText(item.getTitle());

        // Marquee scrolling needs the text on a single line and the view selected; a repeat limit
        // of -1 repeats without end.
        holder.appname.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        holder.appname.setSingleLine(true);

        holder.appname.setMarqueeRepeatLimit(-1);

        holder.appname.setSelected(true);

        // The placeholder shows while the icon loads and stays if loading fails, and fit() sizes
        // the image to the view's bounds. Exceptions thrown while the request is set up are
        // printed, and the rest of the row is still bound.
        try {
            Picasso.get()
                    .load(item.getAppicon())
                    .placeholder(R.drawable.ic_placeholder)
                    .fit()
                    .error(R.drawable.ic_placeholder)
                    .into(holder.appicon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row and the button open the same link, through an ACTION_VIEW intent started from
        // the constructor's context.
        holder.realative_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                ctx.startActivity(intent);
            }
        });

        holder.getappbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));

                ctx.startActivity(intent);

            }
        });
        setAnimation(holder.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position)
    {   // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            // Recording the highest animated position means scrolling back up shows rows without
            // animation. It is never reset: after positions 0 to 5 it holds 5, so rebinding 3 is
            // skipped and binding 6 animates.
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView appicon;
        TextView appname;
        RelativeLayout  realative_more;
        LinearLayout getappbutton;
        CardView rl_explore_app_single_main;

        public ViewHolder(View itemView) {
            super(itemView);

            appicon = itemView.findViewById(R.id.imglogo);
            appname = itemView.findViewById(R.id.txtname);
            realative_more = itemView.findViewById(R.id.realative_more);
            getappbutton=itemView.findViewById(R.id.getappbutton);
            rl_explore_app_single_main = itemView.findViewById(R.id.rl_explore_app_single_main);
        }

        @Override
        public void onClick(View view)
        {
        }
    }
}
