// Stand-in for Firebase Realtime Database (not served): one in-memory tree per process. A value set
// with getInstance().getReference(path).setValue(v) (e.g. by the backend replacement, in-process)
// reaches the ValueEventListeners of that path, of the paths above it and of those below it.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
