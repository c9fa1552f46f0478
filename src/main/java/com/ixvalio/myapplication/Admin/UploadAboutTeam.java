/*
 * Lets an admin pick two images and then, on upload, sends both to Firebase Storage at the same
 * time and saves the text fields together with the images' download URLs. Each picker launch
 * records which image it fills in clickImage and uses its own request code, and onActivityResult
 * stores the chosen URI and shows a preview. The upload button checks that both images and both
 * names are present before calling uploadAboutTeams. Each of that method's two upload chains ends
 * by setting one URL field and calling updateData, so the database write runs once for every image
 * that finishes.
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

import androidx.appcompat.app.AppCompatActivity;

import com.ixvalio.myapplication.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;

/**
 * Admin screen that uploads two images to Firebase Storage and then writes a team record at
 * "About Teams"/<team short name>/"0" in the Realtime Database, where AboutTeams reads it.
 */
public class UploadAboutTeam extends AppCompatActivity {
    ImageView team_image, records_image;
    EditText team_name, about, squad, team_short;
    Button upload;
    /**
     * Set only by onActivityResult; both must be non-null before an upload can start.
     */
    Uri firstImageUri, secondImageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;
    /**
     * Filled by the download URL callbacks and read by updateData. A value from an earlier upload
     * stays until a new one replaces it.
     */
    String firstImageUrl, secondImageUrl;
    /**
     * Holds 1 or 2, set before each picker starts so that onActivityResult knows which image a
     * result is for.
     */
    private int clickImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_about_team);

        // init must run first, because the listeners below use the views and the progress dialog
        // it sets up.
        init();

        reference = FirebaseDatabase.getInstance().getReference().child("About Teams");
        storageReference = FirebaseStorage.getInstance().getReference().child("About Teams/");

        team_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage = 1;
                // Request code 100 marks a result for the team image and 101 a result for the
                // records image; onActivityResult checks both the code and clickImage.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });
        records_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage = 2;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 101);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teamName = team_name.getText().toString();
                // The about and squad fields may be empty; only the two images, the team name and
                // the short name are required.
                if (firstImageUri == null || secondImageUri == null || teamName.isEmpty()
                        || team_short.getText().toString().isEmpty()) {
                    Toast.makeText(UploadAboutTeam.this, "Must enter empty..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadAboutTeams(teamName);
                }
            }
        });
    }

    /**
     * Starts both uploads without waiting for either one. Each success chain then asks for its own
     * file's download URL.
     */
    private void uploadAboutTeams(String teamName) {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The paths are About Teams/<teamName>/<millis>.<ext> and …/records_<millis>.<ext>, for
        // example …/<millis>.png for a PNG pick.
        final StorageReference teamImageRef = storageReference.child(teamName).child(System.currentTimeMillis() + "." + getFileExtension(firstImageUri));
        final StorageReference recordsImageRef = storageReference.child(teamName).child("records_" + System.currentTimeMillis() + "." + getFileExtension(secondImageUri));

        // Only success listeners are attached, so a failed upload or URL lookup calls nothing for
        // that image.
        teamImageRef.putFile(firstImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                teamImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        firstImageUrl = uri.toString();
                        // The first chain to finish writes the record and dismisses the dialog.
                        // The record holds both new URLs only after the second chain's write.
                        updateData();
                        progressDialog.dismiss();
                    }
                });
            }
        });
        recordsImageRef.putFile(secondImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                recordsImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        secondImageUrl = uri.toString();

                        updateData();
                        progressDialog.dismiss();
                    }
                });
            }
        });


    }

    /**
     * Reads the fields at write time, not the name passed to the upload. setValue replaces any
     * record already stored under that short name.
     */
    private void updateData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("team_image", firstImageUrl);
        hashMap.put("records_image", secondImageUrl);
        hashMap.put("team_name", team_name.getText().toString());
        hashMap.put("about", about.getText().toString());
        hashMap.put("squad", squad.getText().toString());

        reference.child(team_short.getText().toString()).child("0").setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Both outcomes close the dialog, and only success shows a message.
                        if (task.isSuccessful()) {
                            progressDialog.dismiss();
                            Toast.makeText(UploadAboutTeam.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Maps the content type that the resolver reports for the URI to an extension, for example
     * image/jpeg to jpg. The MIME map returns null for a type it does not know.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier choice and its preview unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Case 1 has no break and runs on into case 2. There the test for request code 101 fails
        // on a first-image result, so only the first image changes.
        switch (clickImage) {
            case 1:
                if (requestCode == 100 && data != null) {
                    firstImageUri = data.getData();
                    try {
                        // The full bitmap is loaded only for the preview. A load error shows
                        // "Failed" but keeps the URI, so the upload can still use it.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), firstImageUri);
                        team_image.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            case 2:
                if (requestCode == 101 && data != null) {
                    secondImageUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), secondImageUri);
                        records_image.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Finds the views and creates the progress dialog that every upload from this screen reuses.
     */
    private void init() {
        team_image = findViewById(R.id.team_image);
        team_name = findViewById(R.id.team_name);
        records_image = findViewById(R.id.records_image);
        about = findViewById(R.id.about);
        squad = findViewById(R.id.squad);
        team_short = findViewById(R.id.team_short);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
