/*
 * Replacement for Firebase Realtime Database's DatabaseReference (firebase-database, not served
 * here): a path in the in-memory tree of FirebaseDatabase that can be written. Values become nodes
 * through Gson: a model object gives its fields as children, null removes the node.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null);
    }

    public DatabaseReference child(String path) {
        List<String> keys = new ArrayList<>(this.path);
        keys.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, keys);
    }

    /** A child with a new unique key; keys made later sort after it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return key();
    }

    public Task<Void> setValue(Object value) {
        return database.set(path, FirebaseDatabase.toNode(FirebaseDatabase.GSON.toJsonTree(value)));
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
