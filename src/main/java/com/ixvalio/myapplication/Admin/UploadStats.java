/*
 * Lets an admin pick a photo, fill three text fields and publish them together. The picker result
 * sets imageUri and the preview, the upload button checks every input, uploadStat stores the file
 * and fetches its download URL, and updateData writes the record with that URL. The steps must run
 * in this order because the record holds the URL, and the URL exists only after the file upload
 * succeeds. progressDialog is shown when the upload starts and dismissed when the database write
 * completes.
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
 * Admin screen that uploads a player photo to Firebase Storage and then adds a record under
 * "Stats". The list reads every child in key order, so push() keys keep the upload order.
 */
public class UploadStats extends AppCompatActivity {
    ImageView player_image;
    EditText title, player_name, his_record;
    Button upload;
    /**
     * Set only by onActivityResult, and null until an image is picked, which the upload button
     * checks.
     */
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_stats);

        // init must run after setContentView, since it looks the views up in this layout, and
        // before the listeners below use them.
        init();

        reference = FirebaseDatabase.getInstance().getReference().child("Stats");
        storageReference = FirebaseStorage.getInstance().getReference().child("Stats/");

        player_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 is how onActivityResult knows the result came from this picker.
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field must be non-empty and an image chosen. The text is not trimmed, so
                // whitespace-only text counts as filled.
                if (imageUri == null || title.getText().toString().isEmpty() || player_name.getText().toString().isEmpty()
                        || his_record.getText().toString().isEmpty()) {
                    Toast.makeText(UploadStats.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadStat();
                }
            }
        });
    }

    private void uploadStat() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The file name is the current time in milliseconds plus the extension for the image's
        // MIME type. For example, time 1234 and image/jpeg give "1234.jpg". An unknown type gives
        // a null extension, and the name then ends in ".null".
        final StorageReference imageRef = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        imageRef.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Only success listeners are attached, so updateData, and with it the dialog's
                // dismissal, runs only after both the upload and the URL lookup succeed.
                imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        updateData(uri.toString());
                    }
                });
            }
        });
    }

    /**
     * Writes the record under a new push() key.
     */
    private void updateData(String imageUrl) {
        // The text is read now, after the upload, so edits made while uploading are what gets
        // saved.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title.getText().toString());
        hashMap.put("player_name", player_name.getText().toString());
        hashMap.put("his_record", his_record.getText().toString());
        hashMap.put("player_image", imageUrl);

        reference.push().setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The dialog closes whether or not the write succeeded; only a success
                        // shows a toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(UploadStats.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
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
            // imageUri is replaced before the bitmap is decoded. If decoding fails, the preview
            // keeps the old image, but the new URI is the one uploaded.
            imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                player_image.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void init() {
        player_image = findViewById(R.id.player_image);
        title = findViewById(R.id.title);
        player_name = findViewById(R.id.player_name);
        his_record = findViewById(R.id.his_record);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
