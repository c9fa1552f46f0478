/*
 * Replacement for Firebase Realtime Database's ChildEventListener (firebase-database, not served
 * here): told of each child at a path once, then of children added, changed and removed, on the
 * main looper. previousChildName is the key before the child, null for the first.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
