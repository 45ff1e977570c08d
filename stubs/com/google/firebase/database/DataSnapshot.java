// Stand-in for Firebase's DataSnapshot: the value read at one location of the in-process
// database (FirebaseDatabase).
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** A Map (String keys) for a node, the stored value for a leaf, null where nothing is stored. */
    public Object getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    /** Whether something is stored at the relative path under this location. */
    public boolean hasChild(String path) {
        Object node = value;
        List<String> segments = FirebaseDatabase.split(path);
        for (String segment : segments) {
            if (!(node instanceof Map)) {
                return false;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node != null;
    }
}
