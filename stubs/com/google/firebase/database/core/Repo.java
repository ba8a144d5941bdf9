// Stand-in for Firebase Realtime Database's store (not served here): a tree of maps whose leaves
// are strings, numbers and booleans, with the listeners on its paths.
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Repo {

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<ValueEventRegistration> registrations = new ArrayList<>();

    public void add(ValueEventRegistration registration) {
        synchronized (this) {
            registrations.add(registration);
        }
        // Calls the listener at once on the caller's thread, unlike Firebase, which delivers value
        // events asynchronously on the main thread.
        registration.listener.onDataChange(new DataSnapshot(get(registration.path)));
    }

    public synchronized void remove(ValueEventRegistration registration) {
        registrations.remove(registration);
    }

    public synchronized Object get(List<String> path) {
        Object node = root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(List<String> path, Object value) {
        List<ValueEventRegistration> told = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> parent = root;
            // An empty path, a set at the root, throws here because subList gets an end index of
            // -1, whereas Firebase replaces the whole tree.
            for (String name : path.subList(0, path.size() - 1)) {
                Object child = parent.get(name);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    parent.put(name, child);
                }
                parent = (Map<String, Object>) child;
            }
            Object plain = plain(value);
            if (plain == null) {
                parent.remove(path.get(path.size() - 1));
            } else {
                parent.put(path.get(path.size() - 1), plain);
            }
            for (ValueEventRegistration registration : registrations) {
                if (startsWith(path, registration.path) || startsWith(registration.path, path)) {
                    told.add(registration);
                }
            }
        }
        for (ValueEventRegistration registration : told) {
            registration.listener.onDataChange(new DataSnapshot(get(registration.path)));
        }
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** A model object becomes a map of its public fields; null fields are left out. */
    private static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        try {
            // Reads only public fields, while Firebase also maps getters, and numbers keep their
            // Java type rather than coming back as Long or Double.
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    map.put(field.getName(), plain(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }
}
