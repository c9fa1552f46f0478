/*
 * Lists stat entries in a RecyclerView, one row per StatModel with no ad rows, so each adapter
 * position is the list index itself.
 */
package com.ixvalio.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Model.StatModel;
import com.ixvalio.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StatAdapter extends RecyclerView.Adapter<StatAdapter.ViewHolder> {

    Context context;
    ArrayList<StatModel> list=new ArrayList<>();


    /**
     * Keeps the caller's list by reference, so later changes to it show once the adapter is
     * notified.
     */
    public StatAdapter(Context context, ArrayList<StatModel> list)
    {
        this.context=context;
        this.list=list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.iitem_stat,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final StatModel model=list.get(position);
        holder.title.setText(model.getTitle());
        holder.player_name.setText(model.getPlayer_name());
        // The player's record text goes into the player_score view.
        holder.player_score.setText(model.getHis_record());

        // Unlike the other adapters' image loads, this one has no try, so an exception while
        // starting the load is not caught in this method.
        Picasso.get().load(model.getPlayer_image())
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.player_image);

    }

    @Override
    public int getItemCount() {
        // One row per entry, with no extra rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView player_image;
        TextView player_name, player_score, title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            player_image=itemView.findViewById(R.id.player_image);
            player_name=itemView.findViewById(R.id.player_name);
            player_score=itemView.findViewById(R.id.player_score);
            title=itemView.findViewById(R.id.title);
        }
    }
}
