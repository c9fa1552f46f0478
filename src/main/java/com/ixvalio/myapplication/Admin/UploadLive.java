/*
 * Admin form that takes six text values and stores each one as its own child of "ipl2022" in the
 * Firebase Realtime Database. onCreate binds the views and points the reference at "ipl2022". The
 * upload button then runs updateData, but only when every slot has text. updateData shows a
 * blocking progress dialog, sends the six writes one after another and hides the dialog when the
 * last write reports back.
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

/**
 * Admin screen for the six live-match slots ipl2022/live1..live6: each holds a match link, or "0"
 * for no match. Each slot is written on its own, because setValue on "ipl2022" itself would
 * replace the ad settings stored beside them.
 */
public class UploadLive extends AppCompatActivity {
    /**
     * Bound by init from the layout; each box feeds the database child of the same name.
     */
    EditText live1, live2, live3, live4, live5, live6;
    Button upload;
    ProgressDialog progressDialog;
    /**
     * Set in onCreate after init and before any click can reach updateData.
     */
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_live);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("ipl2022");

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is the only check, so any non-empty text passes and is stored exactly
                // as typed, including "0" or text that is not a link.
                if (live1.getText().toString().isEmpty() || live2.getText().toString().isEmpty()
                        || live3.getText().toString().isEmpty() || live4.getText().toString().isEmpty()
                        || live5.getText().toString().isEmpty() || live6.getText().toString().isEmpty()) {
                    Toast.makeText(UploadLive.this, "Must enter a link or 0 in every slot..", Toast.LENGTH_SHORT).show();
                } else {
                    updateData();
                }
            }
        });
    }

    /**
     * Writes live1..live5 and then live6; writes are applied in order, so live6 completing means
     * all six are stored.
     */
    private void updateData() {
        // The dialog cannot be closed by a touch outside it, so it stays up until the live6
        // listener dismisses it.
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // These five writes have no listener of their own; their outcome shows only through the
        // ordering with the live6 write.
        reference.child("live1").setValue(live1.getText().toString());
        reference.child("live2").setValue(live2.getText().toString());
        reference.child("live3").setValue(live3.getText().toString());
        reference.child("live4").setValue(live4.getText().toString());
        reference.child("live5").setValue(live5.getText().toString());
        reference.child("live6").setValue(live6.getText().toString())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The dialog closes on success and on failure alike, but only success
                        // shows a toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(UploadLive.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void init() {
        live1 = findViewById(R.id.live1);
        live2 = findViewById(R.id.live2);
        live3 = findViewById(R.id.live3);
        live4 = findViewById(R.id.live4);
        live5 = findViewById(R.id.live5);
        live6 = findViewById(R.id.live6);
        upload = findViewById(R.id.upload);
        // Created once per activity and reused by every upload.
        progressDialog = new ProgressDialog(this);
    }
}
