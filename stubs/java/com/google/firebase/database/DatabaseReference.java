// Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the
// in-memory tree (Maps for inner nodes). Listeners get the current value at once and after every
// change, always on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private static final Map<String, Object> ROOT = new HashMap<>();
    private static final List<DatabaseReference> WATCHED = new ArrayList<>();
    private final String path;
    private ValueEventListener listener;

    DatabaseReference(String path) {
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference watch = new DatabaseReference(path);
        watch.listener = listener;
        synchronized (ROOT) {
            WATCHED.add(watch);
        }
        watch.deliver();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (ROOT) {
            WATCHED.removeIf(w -> w.listener == listener && w.path.equals(path));
        }
    }

    /** Stores value (a String, number, Boolean or Map; null removes) and tells the listeners. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        List<DatabaseReference> touched = new ArrayList<>();
        synchronized (ROOT) {
            String[] keys = path.split("/");
            Map<String, Object> node = ROOT;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) node.put(keys[i], next = new HashMap<String, Object>());
                node = (Map<String, Object>) next;
            }
            if (value == null) node.remove(keys[keys.length - 1]);
            else node.put(keys[keys.length - 1], copy(value));
            for (DatabaseReference w : WATCHED) {
                if (w.path.equals(path) || w.path.startsWith(path + "/") || path.startsWith(w.path + "/")) touched.add(w);
            }
        }
        for (DatabaseReference w : touched) w.deliver();
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            synchronized (ROOT) {
                value = ROOT;
                for (String key : path.split("/")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
                value = copy(value);
                if (!WATCHED.contains(this)) return;
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) copy.put(String.valueOf(e.getKey()), copy(e.getValue()));
        return copy;
    }
}
