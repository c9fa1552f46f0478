/*
 * Replacement for Firebase Storage's StorageReference (firebase-storage, not served here): a path
 * under FirebaseStorage's folder. putFile copies the content a Uri points at to that path;
 * getDownloadUrl gives the stored copy's file: URI.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        String joined = this.path;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) joined = joined.isEmpty() ? name : joined + "/" + name;
        }
        return new StorageReference(storage, joined);
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> done = new TaskCompletionSource<>();
        File file = new File(storage.folder, path);
        // Unlike Firebase, which uploads in the background, this copies the content on the calling
        // thread before putFile returns; only the task's success or failure is posted to the main
        // looper.
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            storage.handler.post(() -> done.setResult(new UploadTask.TaskSnapshot()));
        } catch (Exception e) {
            storage.handler.post(() -> done.setException(e));
        }
        return new UploadTask(done.getTask());
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> done = new TaskCompletionSource<>();
        File file = new File(storage.folder, path);
        storage.handler.post(() -> {
            if (file.isFile()) done.setResult(Uri.fromFile(file));
            else done.setException(new FileNotFoundException("Nothing stored at " + path));
        });
        return done.getTask();
    }
}
