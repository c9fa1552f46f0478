/*
 * Shows multiple-choice poll questions in a RecyclerView, one card per PollModel, with four
 * options whose click listeners keep at most one box checked. The answer button reads the checked
 * box and fills in the chosen and correct answers. It colors the cards by plain text comparison,
 * locks the options and reveals a bar chart. The chart's four values are random percentages that
 * getData builds when the holder is created. The next button shows an interstitial through
 * AppController and passes the holder's position to the ClickNextEvent supplied by the host.
 * Because each position is its own view type, no holder is reused across positions.
 */
package com.ixvalio.myapplication.Polls;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.ViewHolder> {


    /**
     * Used to inflate rows, resolve the true/false card colors, show the toast and request
     * interstitials.
     */
    Context context;
    ArrayList<PollModel> list;
    /**
     * Raw list of BarEntry values, replaced by each getData call. The ViewHolder constructor reads
     * it right after calling getData, so it only ever holds the entries for the holder being
     * built.
     */
    ArrayList barArraylist;
    /**
     * Host callback that receives the position when the next button is tapped.
     */
    private ClickNextEvent clickNextEvent;
    /** Set once the screen's interstitial has been asked for, on the first bind. */
    private boolean interstitialAsked;

    public PollAdapter(Context context, ArrayList<PollModel> list,ClickNextEvent clickNextEvent) {
        this.context = context;
        this.list = list;
        this.clickNextEvent = clickNextEvent;
    }

    @Override
    public PollAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params are resolved against it. viewType is ignored because every
        // position uses the same layout.
        view = LayoutInflater.from(context).inflate(R.layout.item_poll, parent, false);
        return new PollAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PollAdapter.ViewHolder holder, int position) {

        // The click listener below captures model, so its answer text stays that of the position
        // bound here.
        PollModel model = list.get(position);
        // Loaded per bind and played on whichever card holds the correct answer.
        Animation animBounce = AnimationUtils.loadAnimation(context, R.anim.bounce);
        // Called on the first bind only, not when a question scrolls back into view; the next
        // button asks again.
        if (!interstitialAsked) {
            interstitialAsked = true;
            AppController.showInterstitialAd(context);
        }



        holder.txt_quation.setText(list.get(position).getQue());
        holder.option_a.setText(list.get(position).getA());
        holder.option_b.setText(list.get(position).getB());
        holder.option_c.setText(list.get(position).getC());
        holder.option_d.setText(list.get(position).getD());

        // The counter is 1-based. For example, the third of ten questions shows 3 and 10.
        String position_qus = String.valueOf(position+1);
        String toatl_qus = String.valueOf(list.size());

        holder.qus_position.setText(position_qus);
        holder.total_position.setText(toatl_qus);




        // Checked boxes and disabled options are not reset in onBindViewHolder, so this holder
        // keeps the answered state when it is rebound to its own position.
        holder.btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the first checked box in a-to-d order is used. Each branch puts the
                // option's text in the your-answer row and the model's answer in the
                // correct-answer row.
                if (holder.check_a.isChecked()){
                    holder.lin_correct.setVisibility(View.VISIBLE);
                    holder.lin_your.setVisibility(View.VISIBLE);
                    holder.txt_your_ans.setText(model.getA());
                    holder.txt_corrent_ans.setText(model.getAns());

                    // Answers are compared as full strings, so getAns must equal one option's
                    // exact text, not a letter. A wrong pick colors this card falseans.
                    if (holder.txt_your_ans.getText().toString().equals(holder.txt_corrent_ans.getText().toString())){
                        holder.lin_bg_a.setCardBackgroundColor(context.getColor(R.color.trueans));
                    }else{
                        holder.lin_bg_a.setCardBackgroundColor(context.getColor(R.color.falseans));
                    }

                    // Disabling every checkbox and card stops the selection from changing after
                    // the answer has been shown.
                    holder.check_a.setEnabled(false);
                    holder.check_b.setEnabled(false);
                    holder.check_c.setEnabled(false);
                    holder.check_d.setEnabled(false);
                    holder.lin_bg_a.setEnabled(false);
                    holder.lin_bg_b.setEnabled(false);
                    holder.lin_bg_c.setEnabled(false);
                    holder.lin_bg_d.setEnabled(false);
                    holder.barChart.setVisibility(View.VISIBLE);



                }else if(holder.check_b.isChecked()){
                    holder.lin_correct.setVisibility(View.VISIBLE);
                    holder.lin_your.setVisibility(View.VISIBLE);
                    holder.txt_your_ans.setText(model.getB());
                    holder.txt_corrent_ans.setText(model.getAns());

                    if (holder.txt_your_ans.getText().toString().equals(holder.txt_corrent_ans.getText().toString())){
                        holder.lin_bg_b.setCardBackgroundColor(context.getColor(R.color.trueans));
                    }else{
                        holder.lin_bg_b.setCardBackgroundColor(context.getColor(R.color.falseans));
                    }


                    holder.check_a.setEnabled(false);
                    holder.check_b.setEnabled(false);
                    holder.check_c.setEnabled(false);
                    holder.check_d.setEnabled(false);
                    holder.lin_bg_a.setEnabled(false);
                    holder.lin_bg_b.setEnabled(false);
                    holder.lin_bg_c.setEnabled(false);
                    holder.lin_bg_d.setEnabled(false);
                    holder.barChart.setVisibility(View.VISIBLE);


                }else if(holder.check_c.isChecked()){
                    holder.lin_correct.setVisibility(View.VISIBLE);
                    holder.lin_your.setVisibility(View.VISIBLE);
                    holder.txt_your_ans.setText(model.getC());
                    holder.txt_corrent_ans.setText(model.getAns());

                    if (holder.txt_your_ans.getText().toString().equals(holder.txt_corrent_ans.getText().toString())){
                        holder.lin_bg_c.setCardBackgroundColor(context.getColor(R.color.trueans));
                    }else{
                        holder.lin_bg_c.setCardBackgroundColor(context.getColor(R.color.falseans));
                    }

                    holder.check_a.setEnabled(false);
                    holder.check_b.setEnabled(false);
                    holder.check_c.setEnabled(false);
                    holder.check_d.setEnabled(false);
                    holder.lin_bg_a.setEnabled(false);
                    holder.lin_bg_b.setEnabled(false);
                    holder.lin_bg_c.setEnabled(false);
                    holder.lin_bg_d.setEnabled(false);
                    holder.barChart.setVisibility(View.VISIBLE);


                }else if(holder.check_d.isChecked()){
                    holder.lin_correct.setVisibility(View.VISIBLE);
                    holder.lin_your.setVisibility(View.VISIBLE);
                    holder.txt_your_ans.setText(model.getD());
                    holder.txt_corrent_ans.setText(model.getAns());


                    if (holder.txt_your_ans.getText().toString().equals(holder.txt_corrent_ans.getText().toString())){
                        holder.lin_bg_d.setCardBackgroundColor(context.getColor(R.color.trueans));
                    }else{
                        holder.lin_bg_d.setCardBackgroundColor(context.getColor(R.color.falseans));
                    }

                    holder.barChart.setVisibility(View.VISIBLE);
                    holder.check_a.setEnabled(false);
                    holder.check_b.setEnabled(false);
                    holder.check_c.setEnabled(false);
                    holder.check_d.setEnabled(false);
                    holder.lin_bg_a.setEnabled(false);
                    holder.lin_bg_b.setEnabled(false);
                    holder.lin_bg_c.setEnabled(false);
                    holder.lin_bg_d.setEnabled(false);


                }else{
                    // With nothing checked, both answer rows stay hidden and no option is locked.
                    holder.lin_correct.setVisibility(View.GONE);
                    holder.lin_your.setVisibility(View.GONE);
                }







              // This second pass runs after the branch above. If the chosen card was colored
              // falseans, the correct card is colored trueans as well, so both stay visible.
              if (!holder.check_a.isChecked() && !holder.check_b.isChecked() && !holder.check_c.isChecked() && !holder.check_d.isChecked()){
                  Toast.makeText(context, "Select your answer", Toast.LENGTH_SHORT).show();
              }else{
                  // The correct card is found by matching the correct-answer text against options
                  // a, b and c in turn. If none of them match, option d is highlighted by default.
                  if (holder.txt_corrent_ans.getText().toString().equals(model.getA())){
                      holder.lin_bg_a.setCardBackgroundColor(context.getColor(R.color.trueans));
                      holder.lin_bg_a.startAnimation(animBounce);
                  }else if(holder.txt_corrent_ans.getText().toString().equals(model.getB())){
                      holder.lin_bg_b.setCardBackgroundColor(context.getColor(R.color.trueans));
                      holder.lin_bg_b.startAnimation(animBounce);
                  }else if(holder.txt_corrent_ans.getText().toString().equals(model.getC())){
                      holder.lin_bg_c.setCardBackgroundColor(context.getColor(R.color.trueans));
                      holder.lin_bg_c.startAnimation(animBounce);
                  }else{
                      holder.lin_bg_d.setCardBackgroundColor(context.getColor(R.color.trueans));
                      holder.lin_bg_d.startAnimation(animBounce);
                  }
              }

            }
        });


        holder.btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An interstitial is requested on every tap, in addition to the one asked for on
                // the first bind.
                AppController.showInterstitialAd(context);
                // getAdapterPosition gives the holder's current position at click time, which may
                // differ from the position captured in this bind.
                clickNextEvent.onNextXlick(holder.getAdapterPosition());
            }
        });



    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so adding or removing items also needs a notify
        // call to update the view.
        return list.size();
    }




    /**
     * Non-static inner class, so its constructor can call the adapter's getData and read
     * barArraylist.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_quation, option_a, option_b, option_c, option_d,qus_position,total_position,txt_your_ans,txt_corrent_ans;
        CardView lin_bg_a,lin_bg_b,lin_bg_c,lin_bg_d;
        LinearLayout btn_next,btn_answer;
        LinearLayout lin_correct,lin_your;
        CheckBox check_a,check_b,check_c,check_d;
        BarChart barChart;






        public ViewHolder(View itemView) {
            super(itemView);

            total_position = itemView.findViewById(R.id.total_position);
            qus_position = itemView.findViewById(R.id.qus_position);
            txt_quation = itemView.findViewById(R.id.txt_quation);
            option_a = itemView.findViewById(R.id.txt_option_a);
            option_b = itemView.findViewById(R.id.txt_option_b);
            option_c = itemView.findViewById(R.id.txt_option_c);
            option_d = itemView.findViewById(R.id.txt_option_d);
            lin_bg_a = itemView.findViewById(R.id.lin_bg_a);
            lin_bg_b = itemView.findViewById(R.id.lin_bg_b);
            lin_bg_c = itemView.findViewById(R.id.lin_bg_c);
            lin_bg_d = itemView.findViewById(R.id.lin_bg_d);
            check_a = itemView.findViewById(R.id.check_a);
            check_b = itemView.findViewById(R.id.check_b);
            check_c = itemView.findViewById(R.id.check_c);
            check_d = itemView.findViewById(R.id.check_d);
            barChart = itemView.findViewById(R.id.barchart);
            txt_corrent_ans = itemView.findViewById(R.id.txt_corrent_ans);
            txt_your_ans = itemView.findViewById(R.id.txt_Your_ans);
            lin_correct = itemView.findViewById(R.id.lin_correct);
            lin_your = itemView.findViewById(R.id.lin_your);





            btn_next = itemView.findViewById(R.id.btn_next);
            btn_answer = itemView.findViewById(R.id.btn_answer);


            // These listeners set the boxes directly so the four checkboxes act like a radio
            // group, with only the tapped one left checked.
            check_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_a.setChecked(true);
                    check_b.setChecked(false);
                    check_c.setChecked(false);
                    check_d.setChecked(false);
                }
            });

            check_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check_a is set and then cleared, so after this runs only check_b is checked.
                    check_a.setChecked(true);
                    check_b.setChecked(true);
                    check_a.setChecked(false);
                    check_c.setChecked(false);
                    check_d.setChecked(false);
                }
            });

            check_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_c.setChecked(true);
                    check_a.setChecked(false);
                    check_b.setChecked(false);
                    check_d.setChecked(false);
                }
            });

            check_d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_d.setChecked(true);
                    check_b.setChecked(false);
                    check_c.setChecked(false);
                    check_a.setChecked(false);
                }
            });


            // Tapping anywhere on a card selects its option, the same way tapping its checkbox
            // does.
            lin_bg_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_a.setChecked(true);
                    check_b.setChecked(false);
                    check_c.setChecked(false);
                    check_d.setChecked(false);

                }
            });

            lin_bg_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_b.setChecked(true);
                    check_a.setChecked(false);
                    check_c.setChecked(false);
                    check_d.setChecked(false);

                }
            });

            lin_bg_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_c.setChecked(true);
                    check_a.setChecked(false);
                    check_b.setChecked(false);
                    check_d.setChecked(false);

                }
            });

            lin_bg_d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check_d.setChecked(true);
                    check_b.setChecked(false);
                    check_c.setChecked(false);
                    check_a.setChecked(false);

                }
            });


            // getData must run before the BarDataSet is built because it fills the shared
            // barArraylist. This happens once per holder, so a question's chart numbers stay fixed
            // while its holder lives.
            getData();
            BarDataSet barDataSet = new BarDataSet(barArraylist,"Answer");
            BarData barData = new BarData(barDataSet);
            barChart.setData(barData);
            // Colors and text size are set after setData on the same BarDataSet object the chart
            // holds, so they still apply when the chart draws.
            barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            barDataSet.setValueTextColor(Color.BLACK);
            barDataSet.setValueTextSize(16f);
            barChart.getDescription().setEnabled(true);


        }
    }

    /**
     * Builds four random whole-number percentages that always add up to 100. The values come only
     * from Random and not from the model.
     */
    private void getData() {
        barArraylist=new ArrayList();
        // creating a new array list.


        int sum = 0;
        int array[] = new int[4];

        Random rand = new Random();

        // split 100 into four random parts
        for (int i = 0; i < (3); i++) {
            // nextInt(100 - sum) returns 0 to 99 - sum, so sum never goes above 99 and the bound
            // stays positive. For example, draws of 40 from nextInt(100), 25 from nextInt(60) and
            // 10 from nextInt(35) give a sum of 75.
            array[i] = rand.nextInt(100-sum);

            sum = sum + array[i];
        }

        // The last share takes the remainder, so it is at least 1. In the example it is 100 - 75 =
        // 25.
        array[3] = 100-sum;
        // The shares are sorted ascending, so the example becomes 10, 25, 25, 40.
        Arrays.sort(array);



        // Bars sit at x positions 2 through 5, with values rising left to right because of the
        // sort.
        barArraylist.add(new BarEntry(2f, array[0]));
        barArraylist.add(new BarEntry(3f, array[1]));
        barArraylist.add(new BarEntry(4f, array[2]));
        barArraylist.add(new BarEntry(5f, array[3]));

    }


    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView creates a
        // separate holder and chart for each question rather than recycling one across positions.
        return position;
    }

    /**
     * Implemented by the host to advance past the question at the given adapter position.
     */
    public interface ClickNextEvent {
        void onNextXlick(int position);
    }

}
