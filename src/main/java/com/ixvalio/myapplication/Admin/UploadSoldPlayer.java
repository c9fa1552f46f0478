/*
 * Admin form that turns a picked photo, six text fields and a role choice into an auction record.
 * onCreate builds both references from node and wires the photo picker. It lets upload run only
 * when every text field and the photo are set. uploadPlayer sends the photo to Storage, fetches
 * its download URL and passes it to updateData. updateData writes the record under the selected
 * role and closes the progress dialog when the write completes.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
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
 * Admin screen that uploads a player photo to Firebase Storage and then adds an auction record
 * under "Sold"/<role>: 0 all-rounders, 1 batting, 2 bowlers, 3 wicket-keepers, as the role lists
 * read them. UploadUnSoldPlayer reuses it for "UnSold".
 */
public class UploadSoldPlayer extends AppCompatActivity {
    ImageView player_image;
    EditText player_name, type, base_price, selling_price, team_name, country_name;
    /**
     * Holds four fixed entries set in init; its position, not its label, becomes the database key.
     */
    Spinner role;
    TextView heading;
    /**
     * "Sold" here; UploadUnSoldPlayer sets "UnSold" before onCreate runs.
     */
    String node = "Sold";
    Button upload;
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_sold_player);

        init();

        // node is read only here and on the next line, so changing it after onCreate does not move
        // where records go.
        reference = FirebaseDatabase.getInstance().getReference().child(node);
        // Photos share one Storage folder per node and are not split by role.
        storageReference = FirebaseStorage.getInstance().getReference().child(node + "/");

        player_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 ties the result in onActivityResult to this pick.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role spinner is not checked because it always has a position, which stays 0
                // (All-rounders) until the admin picks another entry.
                if (imageUri == null || player_name.getText().toString().isEmpty() || type.getText().toString().isEmpty()
                        || base_price.getText().toString().isEmpty()
                        || selling_price.getText().toString().isEmpty()
                        || team_name.getText().toString().isEmpty()
                        || country_name.getText().toString().isEmpty()) {
                    Toast.makeText(UploadSoldPlayer.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
                } else {
                    uploadPlayer();
                }
            }
        });
    }

    private void uploadPlayer() {
        progressDialog.setTitle("Uploading..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // A JPEG picked at 1700000000000 is stored as "Sold/1700000000000.jpg", or under "UnSold/"
        // when node is "UnSold".
        final StorageReference playerImageRef = storageReference.child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        // Each step waits for the success of the one before it: file upload, then download URL,
        // then the record write.
        playerImageRef.putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                playerImageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        updateData(uri.toString());
                    }
                });
            }
        });
    }

    /**
     * Writes the record under a new push() key of the chosen role. The role is the spinner
     * position, which follows the 0..3 order of the role lists.
     */
    private void updateData(String imageUrl) {
        // Every value is a string; player_image holds the download URL, not the local URI.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("player_name", player_name.getText().toString());
        hashMap.put("type", type.getText().toString());
        hashMap.put("base_price", base_price.getText().toString());
        hashMap.put("selling_price", selling_price.getText().toString());
        hashMap.put("team_name", team_name.getText().toString());
        hashMap.put("country_name", country_name.getText().toString());
        hashMap.put("player_image", imageUrl);

        // Choosing "Bowlers" gives position 2, so the record goes to "Sold/2/<push key>". Each
        // push() key is new, so repeated uploads add records instead of replacing them.
        reference.child(String.valueOf(role.getSelectedItemPosition())).push().setValue(hashMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The dialog closes on success and on failure alike, but only success
                        // shows a toast.
                        progressDialog.dismiss();
                        if (task.isSuccessful()) {
                            Toast.makeText(UploadSoldPlayer.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returns the extension for the content type, for example "png" for "image/png".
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
            // Kept before decoding, so the URI stays chosen for upload even if the preview fails.
            imageUri = data.getData();
            try {
                // Decoded only for the preview; the upload reads the file from the URI.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                player_image.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs first in onCreate, because every listener and the spinner adapter depend on the views
     * it binds.
     */
    private void init() {
        player_image = findViewById(R.id.player_image);
        player_name = findViewById(R.id.player_name);
        type = findViewById(R.id.type);
        base_price = findViewById(R.id.base_price);
        selling_price = findViewById(R.id.selling_price);
        team_name = findViewById(R.id.team_name);
        country_name = findViewById(R.id.country_name);
        role = findViewById(R.id.role);
        heading = findViewById(R.id.heading);
        upload = findViewById(R.id.upload);
        // Spinner positions 0..3 are the role keys the auction lists read.
        role.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"All-rounders", "Batting", "Bowlers", "Wicket-keepers"}));
        progressDialog = new ProgressDialog(this);
    }
}
