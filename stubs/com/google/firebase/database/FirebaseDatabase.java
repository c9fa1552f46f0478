/*
 * Replacement for Firebase Realtime Database (com.google.firebase:firebase-database, not served
 * here): one JSON-like tree held in memory per process. Nodes are TreeMaps in Firebase's key order,
 * leaves are String, Long, Double or Boolean, and nothing is ever empty (null removes). A write
 * builds new maps along its path, so a snapshot keeps the tree as it was. Listeners hear the
 * current data once and then every change, always through the main looper, until removed. The
 * starting tree is read from the JSON file that the system property firebase.database names, if
 * it is set.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();
    /** Keys that are 32-bit integers first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private final char[] pushSuffix = new char[12];
    private long lastPush;
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
                    instance.root = toNode(JsonParser.parseReader(reader));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Stores value (already a node) at path, tells the listeners whose data changed. */
    synchronized Task<Void> set(List<String> path, Object value) {
        root = put(root, path, 0, value);
        for (Listener l : listeners) {
            Object now = l.query.read(root);
            if (!Objects.equals(l.last, now)) {
                deliver(l.query, l.listener, l.last, now);
                l.last = now;
            }
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        handler.post(() -> done.setResult(null));
        return done.getTask();
    }

    /** listener is a ValueEventListener or a ChildEventListener; it hears the current data first. */
    synchronized void listen(Query query, Object listener, boolean keep) {
        Object now = query.read(root);
        deliver(query, listener, null, now);
        if (keep) {
            listeners.add(new Listener(query, listener, now));
        }
    }

    /** Stops a listener that listen kept on the same query; it hears no later change. */
    synchronized void unlisten(Query query, Object listener) {
        listeners.removeIf(l -> l.listener == listener && l.query.sameAs(query));
    }

    private void deliver(Query query, Object listener, Object before, Object after) {
        if (listener instanceof ValueEventListener) {
            DataSnapshot snapshot = new DataSnapshot(query.key(), after);
            handler.post(() -> ((ValueEventListener) listener).onDataChange(snapshot));
            return;
        }
        ChildEventListener children = (ChildEventListener) listener;
        Map<String, Object> was = before instanceof Map ? asMap(before) : Collections.emptyMap();
        Map<String, Object> now = after instanceof Map ? asMap(after) : Collections.emptyMap();
        for (Map.Entry<String, Object> e : was.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                handler.post(() -> children.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> e : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
            String previousKey = previous;
            if (!was.containsKey(e.getKey())) {
                handler.post(() -> children.onChildAdded(snapshot, previousKey));
            } else if (!was.get(e.getKey()).equals(e.getValue())) {
                handler.post(() -> children.onChildChanged(snapshot, previousKey));
            }
            previous = e.getKey();
        }
    }

    /** A unique key: 8 characters of time, then 12 random ones, counted up within one millisecond. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now != lastPush) {
            for (int i = 0; i < 12; i++) pushSuffix[i] = PUSH_CHARS.charAt(random.nextInt(64));
            lastPush = now;
        } else {
            int i = 11;
            while (pushSuffix[i] == 'z') pushSuffix[i--] = '-';
            pushSuffix[i] = PUSH_CHARS.charAt(PUSH_CHARS.indexOf(pushSuffix[i]) + 1);
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
        System.arraycopy(pushSuffix, 0, key, 8, 12);
        return new String(key);
    }

    /** The node for any value: maps and model objects become maps (through Gson), null stays null. */
    static Object toNode(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object child = toNode(c.getValue());
                if (child != null) map.put(c.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < array.size(); i++) {
                Object child = toNode(array.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (!e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        try {
            return Long.parseLong(p.getAsString());
        } catch (NumberFormatException notLong) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) (long) d : d;
        }
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll(asMap(node));
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    /** A copy the caller may change: maps keep their order. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : asMap(node).entrySet()) map.put(e.getKey(), copy(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
    }

    private static final class Listener {
        final Query query;
        final Object listener;
        Object last;

        Listener(Query query, Object listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }
}
