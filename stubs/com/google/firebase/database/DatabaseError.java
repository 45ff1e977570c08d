// Stand-in for Firebase's DatabaseError. The in-process database (FirebaseDatabase) never cancels
// a read, so no instance is ever made; the type only completes ValueEventListener.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
