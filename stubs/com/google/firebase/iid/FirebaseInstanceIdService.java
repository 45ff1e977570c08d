// Stand-in for Firebase's FirebaseInstanceIdService: a Service base whose onTokenRefresh is
// called by whoever stands in for a token refresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
