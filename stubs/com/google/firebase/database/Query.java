/*
 * Replacement for Firebase Realtime Database's Query (firebase-database, not served here): a path
 * in the in-memory tree of FirebaseDatabase, optionally ordered by one child's value and limited to
 * the children whose value, as text, lies between startAt and endAt.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String start;
    private final String end;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String start, String end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderBy, start, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(this, listener);
    }

    /** Whether the other query reads the same data: the same path, ordering and range. */
    boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
                && Objects.equals(start, other.start) && Objects.equals(end, other.end);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** This query's data in the tree root: the node itself, or its matching children in order. */
    Object read(Object root) {
        Object node = FirebaseDatabase.get(root, path);
        if (orderBy == null || !(node instanceof Map)) {
            return orderBy == null ? node : null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.asMap(node).entrySet()) {
            Object v = FirebaseDatabase.get(e.getValue(), FirebaseDatabase.split(orderBy));
            String s = v == null || v instanceof Map ? null : String.valueOf(v);
            if (s == null ? start == null && end == null
                    : (start == null || s.compareTo(start) >= 0) && (end == null || s.compareTo(end) <= 0)) {
                values.put(e.getKey(), s);
            }
        }
        // A stable sort: equal values stay in key order.
        List<String> keys = new ArrayList<>(values.keySet());
        keys.sort(Comparator.comparing(values::get, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        Map<String, Object> children = new LinkedHashMap<>();
        for (String key : keys) children.put(key, FirebaseDatabase.asMap(node).get(key));
        return children.isEmpty() ? null : children;
    }
}
