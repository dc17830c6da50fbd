// Stand-in for the Firebase Realtime Database SDK: a path into the JSON document held in the file
// named by the system property "firebase.database.file"; b(listener) answers once, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    /** System property naming the JSON file that holds the whole database tree. */
    static final String FILE_PROPERTY = "firebase.database.file";

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    /** The reference at name below this one; name may hold several segments separated by '/'. */
    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        // Segments are not checked for '.', '#', '$', '[' or ']', which Firebase rejects.
        for (String segment : name.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    /** Reads the node once and answers the listener on the main thread. */
    public void b(final ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final JsonElement root;
        try {
            root = readDatabase();
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return;
        }
        JsonElement node = root;
        for (String segment : path) {
            // An array is not stepped into, unlike Firebase, which keys array items by index.
            if (node != null && node.isJsonObject()) {
                node = ((JsonObject) node).get(segment);
            } else {
                node = null;
            }
        }
        final DataSnapshot snapshot =
                new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static JsonElement readDatabase() throws Exception {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null || file.trim().isEmpty()) {
            throw new IllegalStateException("no database file: set the system property " + FILE_PROPERTY);
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            JsonReader jsonReader = new JsonReader(reader);
            JsonElement root = new Gson().getAdapter(JsonElement.class).read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new IllegalStateException("unreadable JSON in " + file);
            }
            return root;
        }
    }
}
