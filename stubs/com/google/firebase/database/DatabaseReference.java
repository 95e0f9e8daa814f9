// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Only stored here, while Firebase would deliver data to it.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        return listener;
    }
}
