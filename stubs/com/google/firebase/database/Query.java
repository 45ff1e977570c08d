// Stand-in for Firebase's Query: a read of one path of the in-process database (FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /** Everything is held in memory already, so there is nothing to keep. */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * The listener gets the value stored at this path later, on the main thread, never inside
     * this call. The value is read when the answer is delivered.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String key = path.isEmpty() ? null : path.get(path.size() - 1);
                listener.onDataChange(new DataSnapshot(key, database.read(path)));
            }
        });
    }
}
