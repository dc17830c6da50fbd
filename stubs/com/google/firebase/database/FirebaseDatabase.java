// Stand-in for the Firebase Realtime Database SDK: the database is a local JSON file named by the
// system property "firebase.database.file" (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(new java.util.ArrayList<String>());
    }
}
