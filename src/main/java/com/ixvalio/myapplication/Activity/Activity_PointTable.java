/*
 * Shows a table of entries read from the "pointtable" database node, ordered by rank. onCreate
 * shows the progress bar, resolves the node and prepares the list view. It then calls getdata,
 * which registers a value listener that rebuilds, sorts and shows the list on each delivery.
 * onDestroy detaches the listener that getdata stored, so getdata must run before the activity can
 * be destroyed.
 */
package com.ixvalio.myapplication.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Activity_PointTable extends AppCompatActivity {
    RecyclerView recyclerView;
    PointTableAdapter adapter;
    ArrayList<PointsTableModel> pointsTableModels;
    DatabaseReference reference;
    ValueEventListener listener;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        reference = FirebaseDatabase.getInstance().getReference().child("pointtable");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        getdata();
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops later database changes from reaching the views of an activity that
        // is going away.
        reference.removeEventListener(listener);
        super.onDestroy();
    }

    private void getdata() {
        pointsTableModels = new ArrayList<>();
        // The listener is called once with the node's current contents and again after every
        // change, so the table refreshes live.
        listener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressBar.setVisibility(View.GONE);
                // Each delivery is a full snapshot, so the old entries are dropped first to avoid
                // duplicates.
                pointsTableModels.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    System.out.println("ssanpppppp:::" + snapshot);

                    PointsTableModel pointsTableModel = snapshot1.getValue(PointsTableModel.class);
                    pointsTableModels.add(pointsTableModel);

                }
                Collections.sort(pointsTableModels, new Comparator<PointsTableModel>() {
                    @Override
                    public int compare(PointsTableModel pointsTableModel, PointsTableModel t1) {

                        // Ranks are stored as text and must parse as integers. The difference
                        // sorts ascending: ranks "3" and "1" give 2, which puts rank 1 first.
                        return (Integer.parseInt(pointsTableModel.getRank())- Integer.parseInt(t1.getRank()));
                    }
                });
                // A fresh adapter is built around the same list on every delivery.
                adapter = new PointTableAdapter(getApplicationContext(), pointsTableModels);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // When the read is cancelled, only the spinner is hidden and any rows already
                // shown stay.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
