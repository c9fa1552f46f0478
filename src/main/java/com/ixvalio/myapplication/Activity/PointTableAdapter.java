/*
 * Turns each point-table entry into one row of seven text fields. The adapter shows the list it is
 * given, so the rows display whatever clearing and sorting the activity does to that list. Each
 * holder finds its seven views once, so binding only sets text.
 */
package com.ixvalio.myapplication.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.R;

import java.util.ArrayList;

public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.ViewHolder> {
    Context context;
    ArrayList<PointsTableModel> pointsTableModels;

    public PointTableAdapter(Context context, ArrayList<PointsTableModel> pointsTableModels) {
        this.context = context;
        this.pointsTableModels = pointsTableModels;
    }

    @NonNull
    @Override
    public PointTableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pointtable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointTableAdapter.ViewHolder holder, int position) {

        // Each text is read again from the list by position, so all seven fields show the same
        // entry.
        holder.txt_rank.setText(pointsTableModels.get(position).getRank());
        holder.txt_teamname.setText(pointsTableModels.get(position).getTeamname());
        holder.txt_match.setText(pointsTableModels.get(position).getMatch());
        holder.txt_won.setText(pointsTableModels.get(position).getWin());
        holder.txt_lost.setText(pointsTableModels.get(position).getLost());
        holder.txt_point.setText(pointsTableModels.get(position).getPoints());
        // Net run rate is passed through String.valueOf, so whatever type the getter returns is
        // shown as its text form.
        holder.txt_nrr.setText(String.valueOf(pointsTableModels.get(position).getNrr()));

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so changes to that list show up after the owner
        // calls notifyDataSetChanged.
        return pointsTableModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_rank, txt_teamname, txt_match, txt_won, txt_lost, txt_point, txt_nrr;

        /**
         * Views are looked up by id within this row only, once per holder, and reused whenever the
         * row is rebound.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_rank = itemView.findViewById(R.id.txt_rank);
            txt_teamname = itemView.findViewById(R.id.txt_teamname);
            txt_match = itemView.findViewById(R.id.txt_match);
            txt_won = itemView.findViewById(R.id.txt_won);
            txt_lost = itemView.findViewById(R.id.txt_lost);
            txt_point = itemView.findViewById(R.id.txt_point);
            txt_nrr = itemView.findViewById(R.id.txt_nrr);
        }
    }
}
