/*
 * Replacement for Firebase Storage (com.google.firebase:firebase-storage, not served here): files
 * are kept in a folder on disk, the one the system property firebase.storage names, else a new
 * temporary folder. Tasks complete on the main looper.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final File folder;
    final Handler handler = new Handler(Looper.getMainLooper());

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String folder = System.getProperty("firebase.storage");
            try {
                instance = new FirebaseStorage(folder != null ? new File(folder) : Files.createTempDirectory("firebase-storage").toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
