/*
 * Binds live match data to a card: the two team names taken from the title, the current score or a
 * finished-match panel with both teams' scores, the recent balls and an update line. The text
 * "Data Not Found" in a field marks missing data and leads to blanked or hidden views. A section
 * is skipped when its guarding field is null, and its views then keep what they showed for the row
 * last bound to that holder. The context is captured when a holder is created, and each holder
 * reads its "live2" preference through it.
 */
package com.ixvalio.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Model.LiveMatchModel;
import com.ixvalio.myapplication.R;

import java.util.ArrayList;

public class LiveMatchAdapter extends RecyclerView.Adapter<LiveMatchAdapter.ViewHolder> {
    Context context;
    /**
     * The list starts empty and is only read, by index, in onBindViewHolder.
     */
    ArrayList<LiveMatchModel> list=new ArrayList<>();

    public LiveMatchAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder reads its preference through this context too.
        context = parent.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.livematchdemo, parent, false);
        // The holder's field initializer runs inside this constructor call, so context must
        // already be assigned above.
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveMatchModel liveMatchModel=list.get(position);

        String title = liveMatchModel.getTitle();
        if(title!=null)
        {
            if (title.equals("Data Not Found"))

            {
                // Only the second team's text is cleared; the first team's view keeps its earlier
                // text.
                holder.txt_steam2.setText("");
            }
            else {

                // Example: "India vs Australia, 3rd ODI" gives "India " and " Australia, 3rd ODI".
                // The second part is cut at its first comma to " Australia", and the spaces are
                // kept. A title without "vs" leaves the second name blank. A "vs" inside a team
                // name also splits there.
                String[] splitTitle = title.split("vs");
                String firstTeamName = splitTitle[0];
                holder.txt_fteam2.setText(firstTeamName);

                String secondTeamName = (splitTitle.length > 1 ? splitTitle[1] : "").split(",")[0];
                holder.txt_steam2.setText(secondTeamName);

            }
        }
        //score
        String current = liveMatchModel.getCurrent();
        String teamone = liveMatchModel.getTeamone();
        String teamTwo = liveMatchModel.getTeamtwo();
        // A null score leaves the score view and the finish panel in whatever visibility the last
        // bind set.
        if(current!=null)

        {
            // A missing score is treated as a finished match: the live score and recent balls are
            // hidden, and each team's own score is shown instead.
            if (current.equals("Data Not Found")) {
                holder.txt_score2.setVisibility(View.GONE);
                holder.matchfinish2.setVisibility(View.VISIBLE);
                holder.txt_teamonescore2.setText(teamone);
                holder.txt_teamsecondscore2.setText(teamTwo);
                holder.txt_recent2.setVisibility(View.GONE);
            }
            else
                {
                    holder.matchfinish2.setVisibility(View.GONE);
                    holder.txt_score2.setVisibility(View.VISIBLE);
                    holder.txt_score2.setText(current);
                    holder.txt_recent2.setVisibility(View.VISIBLE);
                }
        }
        //recent overs
        String recentballs = liveMatchModel.getRecentballs();
        // This section is gated on the score being present but blanked on the title sentinel;
        // putting the constant first in equals also copes with a null title.
        if(current!=null)
        {
            if ("Data Not Found".equals(title))
            {

                holder.txt_recent2.setText("");
            }
                else {

                holder.txt_recent2.setText(recentballs);
            }
        }
        //update
        String update = liveMatchModel.getUpdate();
          // The update line follows the same rule but is gated on its own value being non-null.
          if(update!=null)
          {
              if ("Data Not Found".equals(title))
                {
                    holder.txt_update2.setText("");
                }
        else {

                    holder.txt_update2.setText(update);
                }
                                                }


    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView match2,cv_schedule2,cv_point_table2;
        TextView txt_score2, txt_recent2, txt_update2,txt_fteam2,
                txt_steam2,txt_teamonescore2,txt_teamsecondscore2;
        ConstraintLayout matchfinish, matchfinish2;
        /**
         * Field initializers run before the constructor body, just after onCreateViewHolder has
         * set the outer context; the value is read once per holder.
         */
        String livelink2 = AdManager.AdsshowPreferences(context, "live2");


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_score2 = itemView.findViewById(R.id.txt_score2);
            txt_recent2 = itemView.findViewById(R.id.txt_recent2);
            txt_update2 = itemView.findViewById(R.id.txt_update2);
            txt_fteam2 = itemView.findViewById(R.id.txt_fteam2);
            txt_steam2 = itemView.findViewById(R.id.txt_steam2);
            txt_teamonescore2 = itemView.findViewById(R.id.txt_teamonescrore2);
            txt_teamsecondscore2 = itemView.findViewById(R.id.txt_teamsecondscrore2);

            cv_point_table2 = itemView.findViewById(R.id.cv_point_table2);
            cv_schedule2 = itemView.findViewById(R.id.cv_schedule2);

            matchfinish2 = itemView.findViewById(R.id.matchfinish2);
            match2 = itemView.findViewById(R.id.match2);

        }
    }
}
