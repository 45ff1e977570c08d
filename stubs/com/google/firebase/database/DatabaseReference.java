// Stand-in for Firebase's DatabaseReference: a location in the in-process database
// (FirebaseDatabase) that can be written, removed and read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCounter;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location under this one; the path may hold several "/"-separated segments. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child with a new unique key: 8 characters of time and 12 of a counter, in an alphabet
     * that sorts as ASCII, so later keys sort after earlier ones. Nothing is written.
     */
    public DatabaseReference push() {
        long time;
        long counter;
        synchronized (DatabaseReference.class) {
            lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
            time = lastPushTime;
            counter = ++pushCounter;
        }
        return child(encode(time, 8) + encode(counter, 12));
    }

    /** The last segment of the path, null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Writes the value here: a Map writes a subtree, null removes what is stored. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }
}
