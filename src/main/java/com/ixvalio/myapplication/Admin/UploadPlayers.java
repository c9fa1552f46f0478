/*
 * Admin form that turns a picked photo and nine text fields into a player record grouped by team.
 * The photo view opens a content picker, and onActivityResult keeps the chosen URI and previews
 * it. Upload requires every field and the photo. uploadPlayer then sends the photo to Storage
 * under the team's folder, fetches its download URL and passes it to updateData. updateData reads
 * the team's node once, builds the record and writes it at the next index, and the completion of
 * that write closes the progress dialog.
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
 * Admin screen that uploads a player photo to Firebase Storage and then writes a player record at
 * "Players"/<team short name>/<next index>. PlayerViewActivity opens a player by list position,
 * so the key is the child count of that team.
 */
public class UploadPlayers extends AppCompatActivity {
    ImageView player_image;
    /**
     * team_short chooses both the Storage folder and the database node, so the same text must be
     * used for every player of one team.
     */
    EditText team_short, player_name, price, type, born, batting, bowling, natinality, role;
    Button upload;
    Uri imageUri;
    StorageReference storageReference;
    ProgressDialog progressDialog;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_players);

        init();

        reference = FirebaseDatabase.getInstance().getReference().child("Players");
        storageReference = FirebaseStorage.getInstance().getReference().child("Players/");

        player_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 ties the result in onActivityResult to this pick.
                startActivityForResult(intent, 100);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so price, born and the other fields are stored as
                // typed, with no number or date parsing.
                if (imageUri == null || team_short.getText().toString().isEmpty()
                        || player_name.getText().toString().isEmpty() || price.getText().toString().isEmpty()
                        || type.getText().toString().isEmpty() || born.getText().toString().isEmpty()
                        || batting.getText().toString().isEmpty() || bowling.getText().toString().isEmpty()
                        || natinality.getText().toString().isEmpty() || role.getText().toString().isEmpty()) {
                    Toast.makeText(UploadPlayers.this, "Must fill all fields and pick the image..", Toast.LENGTH_SHORT).show();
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

        // Builds "Players/<team_short>/<millis>.<ext>"; a JPEG for team "ABC" picked at
        // 1700000000000 goes to "Players/ABC/1700000000000.jpg".
        final StorageReference playerImageRef = storageReference.child(team_short.getText().toString()).child(System.currentTimeMillis() + "." + getFileExtension(imageUri));

        // Each step begins only on the success of the previous one: upload the file, get its
        // download URL, then write the record.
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
     * Counts the team's stored players once and writes the new record under that count, so the
     * keys stay "0".."n-1".
     */
    private void updateData(final String imageUrl) {
        // team_short is read from the field again here, when the callbacks run, so the text in the
        // field at that moment chooses the node.
        final DatabaseReference teamRef = reference.child(team_short.getText().toString());
        teamRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every value is a string; player_image holds the Storage download URL rather than
                // the local URI.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("player_name", player_name.getText().toString());
                hashMap.put("price", price.getText().toString());
                hashMap.put("type", type.getText().toString());
                hashMap.put("born", born.getText().toString());
                hashMap.put("batting", batting.getText().toString());
                hashMap.put("bowling", bowling.getText().toString());
                // The key is spelled exactly as the field is; changing the spelling changes the
                // child the value is stored under.
                hashMap.put("natinality", natinality.getText().toString());
                hashMap.put("role", role.getText().toString());
                hashMap.put("player_image", imageUrl);

                // Indexes count per team: if "Players/ABC" holds keys "0" to "4", the count is 5
                // and the record is written at "Players/ABC/5", while a new team starts at "0".
                teamRef.child(String.valueOf(snapshot.getChildrenCount())).setValue(hashMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // The dialog closes on success and on failure alike, but only
                                // success shows a toast.
                                progressDialog.dismiss();
                                if (task.isSuccessful()) {
                                    Toast.makeText(UploadPlayers.this, "Uploaded", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read writes nothing and only releases the dialog.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns the extension that MimeTypeMap gives for the resolver's content type, for example
     * "png" for "image/png".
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
            // Stored before decoding, so the URI stays chosen for upload even when the preview
            // fails.
            imageUri = data.getData();
            try {
                // The bitmap is used only for the preview; the upload reads the file from the URI.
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
        team_short = findViewById(R.id.team_short);
        player_name = findViewById(R.id.player_name);
        price = findViewById(R.id.price);
        type = findViewById(R.id.type);
        born = findViewById(R.id.born);
        batting = findViewById(R.id.batting);
        bowling = findViewById(R.id.bowling);
        natinality = findViewById(R.id.natinality);
        role = findViewById(R.id.role);
        upload = findViewById(R.id.upload);
        progressDialog = new ProgressDialog(this);
    }
}
