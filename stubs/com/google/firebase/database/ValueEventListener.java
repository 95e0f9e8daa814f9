// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database); the
// app's listener overrides nothing, and no data is ever delivered here.
package com.google.firebase.database;

public interface ValueEventListener {
}
