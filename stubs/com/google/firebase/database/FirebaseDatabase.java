// Replacement for the Firebase Realtime Database client, whose server can't be had here: the database is a JSON
// tree read from the file that the system property firebase.database.file names (by default the sample tree in
// stubs/sample-database.json).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Never throws, unlike Firebase, which needs an initialized default app.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/sample-database.json"), path);
    }
}
