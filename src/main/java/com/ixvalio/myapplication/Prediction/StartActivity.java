/*
 * Shows a horizontally scrolling RecyclerView filled from the string array resource e_name7
 * through ExpertAdapter, with an ARIndicatorView attached to the same list.
 */
package com.ixvalio.myapplication.Prediction;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arindicatorview.ARIndicatorView;
import com.ixvalio.myapplication.R;

public class StartActivity extends AppCompatActivity {
    RecyclerView rec_e;
    ARIndicatorView arIndicatorView;
    ExpertAdapter expertAdapter;
    String[] names;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start2);
        rec_e=findViewById(R.id.rec_e);
        arIndicatorView=findViewById(R.id.ar_indicator);
        names=getResources().getStringArray(R.array.e_name7);
        expertAdapter=new ExpertAdapter(this,names);

        rec_e.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        rec_e.setAdapter(expertAdapter);
        arIndicatorView.attachTo(rec_e,true);
        // The indicator count is fixed at 7 rather than taken from names.length, so the dots match
        // the list only while the array holds seven entries.
        arIndicatorView.setNumberOfIndicators(7);
    }
}
