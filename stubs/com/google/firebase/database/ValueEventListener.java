// Stand-in for Firebase's ValueEventListener: receives the answer of a read of the in-process
// database (FirebaseDatabase).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
