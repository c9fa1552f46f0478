/*
 * Replacement for Firebase Realtime Database's ValueEventListener (firebase-database, not served
 * here): told the data at a path once, then after every change, on the main looper.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
