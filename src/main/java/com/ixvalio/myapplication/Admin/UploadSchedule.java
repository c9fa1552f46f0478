/*
 * Admin form that turns two picked logos and seven text fields into a match record. Each logo view
 * starts its own picker with a separate request code, and onActivityResult stores the URI and
 * preview for the matching side. Upload checks all nine inputs. uploadSchedule then uploads the
 * first logo, saves its URL in firstImageUrl, uploads the second and passes that URL to
 * updateData. updateData combines both URLs and adds the record under a new push() key, and that
 * write closes the progress dialog.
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
 * Admin screen that uploads both team logos to Firebase Storage and then adds a match under
 * "Schedule". The schedule lists every child in key order, so push() keys keep the upload order.
 * match_date must read like "Friday, 01 April 2022" ("EEEE, dd MMMM yyyy"), which is how the
 * schedule finds today's match, and the schedule shows the part of result after " at ".
 */
public class UploadSchedule extends AppCompatActivity {
    ImageView team1_image, team2_image;
    EditText match_number, team1_name, team2_name, match_date, match_time, stadium, result;
    Button upload;
    /**
     * Each is null until its pick succeeds, and upload refuses to start while either one is null.
     */
    Uri firstImageUri, secondImageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;
    /**
     * Set by the first upload's URL callback and read by updateData, which runs only after it has
     * been set.
     */
    String firstImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_schedule);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("Schedule");
        // Both logos go into the single Storage folder "Schedule/", not into a folder per match.
        storageReference = FirebaseStorage.getInstance().getReference().child("Schedule/");

        team1_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 makes onActivityResult store the result as team 1's logo.
                startActivityForResult(intent, 100);
            }
        });
        team2_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 101 routes the result to team 2's logo.
                startActivityForResult(intent, 101);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the text of match_date and result is not validated
                // here.
                if (firstImageUri == null || secondImageUri == null || match_number.getText().toString().isEmpty()
                        || team1_name.getText().toString().isEmpty() || team2_name.getText().toString().isEmpty()
                        || match_date.getText().toString().isEmpty() || match_time.getText().toString().isEmpty()
                        || stadium.getText().toString().isEmpty() || result.getText().toString().isEmpty()) {
                    Toast.makeText(UploadSchedule.this, "Must fill all fields and pick both images..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadSchedule();
                }
            }
        });
    }

    /**
     * Uploads the first logo, then the second, and writes the match once both URLs are known.
     */
    private void uploadSchedule() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The "team1_" and "team2_" prefixes keep the two names apart even when both
        // currentTimeMillis calls return the same value, for example
        // "Schedule/team1_1700000000000.png" and "Schedule/team2_1700000000000.png".
        final StorageReference team1ImageRef = storageReference.child("team1_" + System.currentTimeMillis() + "." + getFileExtension(firstImageUri));
        final StorageReference team2ImageRef = storageReference.child("team2_" + System.currentTimeMillis() + "." + getFileExtension(secondImageUri));

        team1ImageRef.putFile(firstImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                team1ImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        firstImageUrl = uri.toString();

                        // The second upload starts only after the first URL is known, so
                        // firstImageUrl is already set when updateData reads it.
                        team2ImageRef.putFile(secondImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                team2ImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        updateData(uri.toString());
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the record from the current field text, the stored first URL and the second URL
     * passed in; every value is a string.
     */
    private void updateData(String secondImageUrl) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("match_number", match_number.getText().toString());
        hashMap.put("team1_name", team1_name.getText().toString());
        hashMap.put("team2_name", team2_name.getText().toString());
        hashMap.put("team1_image", firstImageUrl);
        hashMap.put("team2_image", secondImageUrl);
        hashMap.put("match_date", match_date.getText().toString());
        hashMap.put("match_time", match_time.getText().toString());
        hashMap.put("stadium", stadium.getText().toString());
        hashMap.put("result", result.getText().toString());

        // push() makes a new key on each call, so uploading the same match twice stores two
        // records.
        reference.push().setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The dialog closes on success and on failure alike, but only success
                        // shows a toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(UploadSchedule.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns the extension for the resolver's content type, for example "jpg" for "image/jpeg".
     */
    private String getFileExtension(Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previously chosen image in place.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        try {
            // Request codes other than 100 and 101 match neither branch and change nothing.
            if (requestCode == 100) {
                // The URI is stored before decoding, so it stays chosen for upload even if the
                // preview fails and the catch shows "Failed".
                firstImageUri = data.getData();
                // Decoded only for the preview; the upload sends the original file from the URI.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), firstImageUri);
                team1_image.setImageBitmap(bitmap);
            } else if (requestCode == 101) {
                secondImageUri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), secondImageUri);
                team2_image.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        team1_image = findViewById(R.id.team1_image);
        team2_image = findViewById(R.id.team2_image);
        match_number = findViewById(R.id.match_number);
        team1_name = findViewById(R.id.team1_name);
        team2_name = findViewById(R.id.team2_name);
        match_date = findViewById(R.id.match_date);
        match_time = findViewById(R.id.match_time);
        stadium = findViewById(R.id.stadium);
        result = findViewById(R.id.result);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
