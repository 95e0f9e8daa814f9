// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): no
// database is reachable here; references keep their listeners and no data ever arrives.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
