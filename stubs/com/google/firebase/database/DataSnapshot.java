// Replacement for the Firebase Realtime Database client: one node of the JSON tree, its children in key order.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Uses plain string order, whereas Firebase sorts integer-like keys numerically first.
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String child : keys) {
                children.add(new DataSnapshot(child, object.opt(child)));
            }
        }
        return children;
    }

    /** A new instance of the class whose public fields take the values of the node's keys of the same names. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return valueType.isInstance(value) ? valueType.cast(value) : null;
        }
        try {
            T instance = valueType.getConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Field field : valueType.getFields()) {
                if (object.has(field.getName())) {
                    Object fieldValue = object.get(field.getName());
                    // Firebase also uses setters and throws DatabaseException on a type mismatch
                    // instead of converting the value to a String.
                    field.set(instance, field.getType() == String.class ? String.valueOf(fieldValue) : fieldValue);
                }
            }
            return instance;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException("Can't convert the node " + key + " to " + valueType.getName(), e);
        }
    }
}
