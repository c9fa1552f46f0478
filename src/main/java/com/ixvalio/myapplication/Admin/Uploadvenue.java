/*
 * Lets an admin pick a stadium picture, fill five text fields and publish them as one venue
 * record. Picking an image sets imageUri and the preview, and the upload button checks that every
 * input is present. uploadVenue then stores the file in Storage and fetches its download URL, and
 * updateData saves the record holding that URL. The record can only be written after the upload
 * succeeds, because it stores the URL. progressDialog spans the whole sequence and closes when the
 * write completes.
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
 * Admin screen that uploads a stadium picture to Firebase Storage and then adds a record under
 * "Venue". The list reads every child in key order, so push() keys keep the upload order.
 */
public class Uploadvenue extends AppCompatActivity {
    ImageView thumbnail;
    /**
     * open and capacity are kept as typed text, so any non-empty text passes the check below.
     */
    EditText title, location, city, open, capacity;
    Button upload;
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadvenue);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("Venue");
        storageReference = FirebaseStorage.getInstance().getReference().child("Venue/");

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // onActivityResult accepts only results carrying request code 100, which ties them
                // to this picker.
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload starts only when all five fields are non-empty and an image is chosen.
                // The text is not trimmed, so blanks made of spaces are accepted.
                if (imageUri == null || title.getText().toString().isEmpty() || location.getText().toString().isEmpty()
                        || city.getText().toString().isEmpty() || open.getText().toString().isEmpty()
                        || capacity.getText().toString().isEmpty()) {
                    Toast.makeText(Uploadvenue.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadVenue();
                }
            }
        });
    }

    private void uploadVenue() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The stored name joins the current milliseconds with the extension for the image's MIME
        // type, e.g. 1234 and image/jpeg give "1234.jpg". An unknown type makes the extension
        // null, and the name ends in ".null".
        final StorageReference thumbnailRef = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        thumbnailRef.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Only success listeners are attached, so the record is written, and the dialog
                // closed, only if both the upload and the URL lookup succeed.
                thumbnailRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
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
        // The text is read when the upload finishes, not when the button was tapped.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title.getText().toString());
        hashMap.put("location", location.getText().toString());
        hashMap.put("city", city.getText().toString());
        hashMap.put("open", open.getText().toString());
        hashMap.put("capacity", capacity.getText().toString());
        hashMap.put("thumbnail", imageUrl);

        reference.push().setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Runs after any outcome of the write, so the dialog always closes here;
                        // only a successful write shows the toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(Uploadvenue.this, "Uploaded", Toast.LENGTH_SHORT).show();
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
            // Assigned before the bitmap is decoded, so if decoding throws, the old preview stays
            // but this new URI is the one uploaded.
            imageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                thumbnail.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void init() {
        thumbnail = findViewById(R.id.thumbnail);
        title = findViewById(R.id.title);
        location = findViewById(R.id.location);
        city = findViewById(R.id.city);
        open = findViewById(R.id.open);
        capacity = findViewById(R.id.capacity);
        upload = findViewById(R.id.upload);
        // One dialog is created per screen and reused for every upload from it.
        progressDialog = new ProgressDialog(this);
    }
}
