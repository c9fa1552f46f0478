/*
 * Binds a list of ScheduleModel rows to RecyclerView items inflated from item_schedulenew. Each
 * row gets its match number, result, stadium and time as text, and its two team images are loaded
 * with Picasso. The adapter keeps the caller's list reference rather than a copy. getItemCount and
 * onBindViewHolder both index that same list, so the caller must call a notify method after
 * changing it.
 */
package com.ixvalio.myapplication.Fregment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Model.ScheduleModel;
import com.ixvalio.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TodayAdapter extends RecyclerView.Adapter<TodayAdapter.ViewHolder> {
    Context context;
    /**
     * Positions passed to onBindViewHolder index straight into this list, so removing items
     * without a notify call makes list.get throw for positions past the new end.
     */
    ArrayList<ScheduleModel> list;

    public TodayAdapter(Context context, ArrayList<ScheduleModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent lets the XML root's layout params apply, and attachToRoot is false
        // because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_schedulenew,viewGroup,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ScheduleModel currentitem = list.get(i);

        // Appending "" turns the match number into a String whatever its type, so the CharSequence
        // overload of setText is chosen; for a plain int the resource-id overload would be picked
        // instead.
        viewHolder.match_number.setText(currentitem.getMatch_number() + "");
        viewHolder.result.setText(currentitem.getResult());
        viewHolder.stadium.setText(currentitem.getStadium());
        viewHolder.time.setText(currentitem.getMatch_time());
        // Each image load has its own try block, so an exception while building the team 1 request
        // still lets the team 2 image load.
        try {
            // The placeholder shows until the download finishes, and fit() scales the image to the
            // ImageView's measured size.
            Picasso.get()
                    .load(currentitem.getTeam1_image())
                    .placeholder(R.drawable.ic_placeholder)
                    .fit()
                    .into(viewHolder.team1_image);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Picasso.get()
                    .load(currentitem.getTeam2_image())
                    .placeholder(R.drawable.ic_placeholder)
                    .fit()
                    .into(viewHolder.team2_image);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView team1_image,team2_image;
        TextView team1_name, team2_name,match_id,match_number,stadium,time,result;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            team1_image = itemView.findViewById(R.id.team1_image);
            team2_image = itemView.findViewById(R.id.team2_image);
            match_id = itemView.findViewById(R.id.id);
            match_number = itemView.findViewById(R.id.match_number);
            stadium = itemView.findViewById(R.id.stadium);
            time = itemView.findViewById(R.id.time);
            result = itemView.findViewById(R.id.result);

        }
    }
}
