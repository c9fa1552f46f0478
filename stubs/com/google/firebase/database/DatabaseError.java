/*
 * Replacement for Firebase Realtime Database's DatabaseError (firebase-database, not served here).
 * The in-memory database never cancels a listener, so nothing makes one in practice.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
