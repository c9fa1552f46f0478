/*
 * Admin form that turns a picked image and three text fields into a news record. Tapping the
 * thumbnail opens a content picker, and onActivityResult keeps the chosen URI and shows it as a
 * preview. Upload checks that all four inputs are set. uploadNews then sends the image to Storage,
 * asks for its download URL and hands it to updateData, which reads "News" once to find the next
 * index and writes the record there. The progress dialog shown at the start is closed only by that
 * final write or by a cancelled read.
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
 * Admin screen that uploads a thumbnail to Firebase Storage and then writes a news record at
 * "News"/<next index>. The readers open news by list position, so the key is the child count.
 */
public class UploadNews extends AppCompatActivity {
    ImageView thumbnail;
    EditText title, date, detail;
    Button upload;
    /**
     * Null until a pick succeeds; the upload button refuses to run while it is null.
     */
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("News");
        // Images go under the Storage folder "News/", which is separate from the database node of
        // the same name.
        storageReference = FirebaseStorage.getInstance().getReference().child("News/");

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is what onActivityResult matches to know the result is a
                // thumbnail pick.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so date is stored as typed, in whatever format it was
                // entered.
                if (imageUri == null || title.getText().toString().isEmpty() || date.getText().toString().isEmpty()
                        || detail.getText().toString().isEmpty()) {
                    Toast.makeText(UploadNews.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadNews();
                }
            }
        });
    }

    private void uploadNews() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The file is named by the current time in milliseconds plus the extension of its MIME
        // type, so a JPEG picked at 1700000000000 becomes "News/1700000000000.jpg".
        final StorageReference thumbnailRef = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        // Each step starts only on the success of the one before it: file upload, then download
        // URL, then the database write.
        thumbnailRef.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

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
     * Counts the stored news once and writes the new record under that count, so the keys stay
     * "0".."n-1".
     */
    private void updateData(final String imageUrl) {
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every value is a string; thumbnail holds the Storage download URL, not the local
                // URI.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", title.getText().toString());
                hashMap.put("date", date.getText().toString());
                hashMap.put("detail", detail.getText().toString());
                hashMap.put("thumbnail", imageUrl);

                // With records "0", "1" and "2" stored, getChildrenCount() is 3 and the new record
                // lands at "News/3"; an empty node gives "News/0".
                reference.child(String.valueOf(snapshot.getChildrenCount())).setValue(hashMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                progressDialog.dismiss();
                                if (task.isSuccessful()) {
                                    Toast.makeText(UploadNews.this, "Uploaded", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read writes nothing, and the dialog is closed so the screen can be
                // used again.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Maps the content type the resolver reports for the URI, such as "image/png", to a file
     * extension such as "png".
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
        if (requestCode == 100 && resultCode != RESULT_CANCELED && data != null) {
            // The URI is kept before decoding, so it stays set for upload even if the preview
            // below fails and shows "Failed".
            imageUri = data.getData();
            try {
                // The whole image is decoded only for the preview; the upload sends the original
                // file from the URI.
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
        date = findViewById(R.id.date);
        detail = findViewById(R.id.detail);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
