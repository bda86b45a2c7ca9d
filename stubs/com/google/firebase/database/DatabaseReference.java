// Replacement for the Firebase Realtime Database client: a '/'-separated path into the JSON tree of a file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /** Hands the listener the node at this path as the file holds it now; a file that can't be read cancels. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object node;
        try {
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return listener;
        }
        String key = null;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                key = part;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
        }
        // Called synchronously and only once, whereas Firebase calls back later on the main thread
        // and again on every change.
        listener.onDataChange(new DataSnapshot(key, node));
        return listener;
    }

    /** A listener gets the file's node once, when it is added, and is not held, so nothing is left to detach. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
