// Stand-in for the Firebase Realtime Database SDK: the answer to DatabaseReference.b.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
