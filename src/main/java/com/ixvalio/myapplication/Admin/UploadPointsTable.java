/*
 * Admin form that writes seven text fields as one points-table row in the Firebase Realtime
 * Database. onCreate binds the views and the "pointtable" reference, and the upload button calls
 * updateData only when every field has text. updateData shows a progress dialog, writes the whole
 * row in one setValue and closes the dialog when the write completes.
 */
package com.ixvalio.myapplication.Admin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/**
 * Admin screen that writes one team's row at "pointtable"/<teamname>, so uploading the same team
 * again replaces its row.
 */
public class UploadPointsTable extends AppCompatActivity {
    /**
     * Each box feeds the map key of the same name, which is also the name of the matching field in
     * PointsTableModel.
     */
    EditText rank, teamname, match, win, lost, points, nrr;
    Button upload;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_points_table);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("pointtable");

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; rank, points and nrr are not parsed, so any text is
                // stored.
                if (rank.getText().toString().isEmpty() || teamname.getText().toString().isEmpty()
                        || match.getText().toString().isEmpty() || win.getText().toString().isEmpty()
                        || lost.getText().toString().isEmpty() || points.getText().toString().isEmpty()
                        || nrr.getText().toString().isEmpty()) {
                    Toast.makeText(UploadPointsTable.this, "Must fill all fields..", Toast.LENGTH_SHORT).show();
                } else {
                    updateData();
                }
            }
        });
    }

    private void updateData() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The row is one map written by a single setValue, so all seven values change together.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("rank", rank.getText().toString());
        hashMap.put("teamname", teamname.getText().toString());
        hashMap.put("match", match.getText().toString());
        hashMap.put("win", win.getText().toString());
        hashMap.put("lost", lost.getText().toString());
        hashMap.put("points", points.getText().toString());
        hashMap.put("nrr", nrr.getText().toString());

        // The team name is both a value and the key: "Team A" goes to "pointtable/Team A", and
        // uploading "Team A" again replaces all seven values. Firebase does not accept '.', '#',
        // '$', '[' or ']' in a key, so a name containing one of them fails at child().
        reference.child(teamname.getText().toString()).setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The dialog closes on success and on failure alike, but only success
                        // shows a toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(UploadPointsTable.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void init() {
        rank = findViewById(R.id.rank);
        teamname = findViewById(R.id.teamname);
        match = findViewById(R.id.match);
        win = findViewById(R.id.win);
        lost = findViewById(R.id.lost);
        points = findViewById(R.id.points);
        nrr = findViewById(R.id.nrr);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
