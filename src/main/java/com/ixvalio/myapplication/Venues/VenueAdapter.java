/*
 * Binds a list of VenueModel objects to venue_item rows and opens VenuesShowActivity with the
 * tapped venue's fields when a row is clicked. The adapter keeps a reference to the caller's list,
 * so later changes to that list appear after a notify call.
 */
package com.ixvalio.myapplication.Venues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.ViewHolder> {

    Context context;
    ArrayList<VenueModel> list;
    public VenueAdapter(Context context, ArrayList<VenueModel> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.venue_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the list directly because every row is a venue.
        VenueModel model = list.get(position);

        holder.st_name.setText(model.getTitle());
        holder.location.setText(model.getLocation());
        holder.state.setText(model.getCity());
        holder.open.setText(model.getOpen());
        holder.capacity.setText(model.getCapacity());


        try {
            // The placeholder shows until Picasso finishes the thumbnail, and any exception thrown
            // while starting the load is caught and printed so binding continues.
            Picasso.get().load(model.getThumbnail()).placeholder(R.drawable.face).into(holder.sti_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extra keys must match the ones VenuesShowActivity reads with
                // getStringExtra; a mismatched key gives that screen null for the field.
                Intent intent = new Intent(context, VenuesShowActivity.class);
                intent.putExtra("s_name",model.getTitle());
                intent.putExtra("s_image",model.getThumbnail());
                intent.putExtra("s_location",model.getLocation());
                intent.putExtra("s_state",model.getCity());
                intent.putExtra("s_open",model.getOpen());
                intent.putExtra("s_capacity",model.getCapacity());
                // VenuesActivity passes the application context, and starting an activity from a
                // non-activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView sti_image;
        TextView st_name,location,state,open,capacity;
        CardView venuesCardCView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sti_image=itemView.findViewById(R.id.ivImage);
            st_name=itemView.findViewById(R.id.ivName);
            location=itemView.findViewById(R.id.ivLocation);
            state=itemView.findViewById(R.id.ivstate);
            open=itemView.findViewById(R.id.ivOpened);
            capacity=itemView.findViewById(R.id.ivCapacity);
            venuesCardCView=itemView.findViewById(R.id.venuesCardCView);
        }
    }
}
