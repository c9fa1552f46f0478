/*
 * Lets an admin pick a team logo, fill five text fields and publish them as one team record. The
 * picker result sets imageUri and the preview, and the upload button checks every input.
 * uploadTeam then stores the file and fetches its download URL, and updateData counts the existing
 * teams before writing the record with that URL. Each step starts from the previous step's success
 * callback. progressDialog stays up from the start of the upload until the count read is cancelled
 * or the write completes.
 */
package com.ixvalio.myapplication.Admin;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;

/**
 * Admin screen that uploads a team logo to Firebase Storage and then writes a team record at
 * "Teams"/<next index>. TeamsAdapter works by list position, so the key is the child count.
 */
public class UploadTeams extends AppCompatActivity {
    ImageView team_image;
    EditText team_name, team_coach, team_ownwer, team_captain, team_short;
    Button upload;
    /**
     * Null until onActivityResult receives a picked image; the upload button refuses to start
     * while it is null.
     */
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_teams);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("Teams");
        storageReference = FirebaseStorage.getInstance().getReference().child("Teams/");

        team_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 ties this pick to the check in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five text fields must be non-empty and an image picked before anything is
                // uploaded. The text is not trimmed, so spaces alone pass.
                if (imageUri == null || team_name.getText().toString().isEmpty() || team_coach.getText().toString().isEmpty()
                        || team_ownwer.getText().toString().isEmpty()
                        || team_captain.getText().toString().isEmpty()
                        || team_short.getText().toString().isEmpty()) {
                    Toast.makeText(UploadTeams.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadTeam();
                }
            }
        });
    }

    private void uploadTeam() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The name is the current milliseconds plus the extension for the image's MIME type, e.g.
        // time 1234 with image/png gives "1234.png". If the type is unknown, the extension is null
        // and the name ends in ".null".
        final StorageReference teamImageRef = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        teamImageRef.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // updateData runs only when both the file upload and the URL lookup succeed,
                // because no failure listener is attached to either.
                teamImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        updateData(uri.toString());
                    }
                });
            }
        });
    }

    /**
     * Counts the stored teams once and writes the new record under that count, so the keys stay
     * "0".."n-1".
     */
    private void updateData(final String imageUrl) {
        // The count is read once, after the upload, and is not kept live. For example, with
        // children "0", "1" and "2", the count is 3 and the new team is written under "3".
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The fields are read here, at write time, so text changed during the upload is
                // what gets stored.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("team_name", team_name.getText().toString());
                hashMap.put("team_coach", team_coach.getText().toString());
                // The database key is spelled exactly like the field, and anything reading this
                // node must use the same spelling.
                hashMap.put("team_ownwer", team_ownwer.getText().toString());
                hashMap.put("team_captain", team_captain.getText().toString());
                hashMap.put("team_short", team_short.getText().toString());
                hashMap.put("team_image", imageUrl);

                reference.child(String.valueOf(snapshot.getChildrenCount())).setValue(hashMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // Dismissed on success and on failure alike; the toast appears
                                // only on success.
                                progressDialog.dismiss();
                                if (task.isSuccessful()) {
                                    Toast.makeText(UploadTeams.this, "Uploaded", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read closes the dialog without writing a record and without any
                // message.
                progressDialog.dismiss();
            }
        });
    }

    private String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previously chosen image in place.
        if (requestCode == 100 && resultCode != RESULT_CANCELED && data != null) {
            // The new URI is stored before decoding, so a failed decode leaves the old preview
            // while this URI is what gets uploaded.
            imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                team_image.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void init() {
        team_image = findViewById(R.id.team_image);
        team_name = findViewById(R.id.team_name);
        team_coach = findViewById(R.id.team_coach);
        team_ownwer = findViewById(R.id.team_ownwer);
        team_captain = findViewById(R.id.team_captain);
        team_short = findViewById(R.id.team_short);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
