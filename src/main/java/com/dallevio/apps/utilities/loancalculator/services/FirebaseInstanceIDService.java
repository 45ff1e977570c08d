/*
 * When the Firebase instance token refreshes, this service reads the current token and stores an
 * encrypted copy in the app's private preferences, but only if none is stored yet. It then passes
 * the refreshed token to sendRegistrationToServer, whose body is empty.
 */
package com.dallevio.apps.utilities.loancalculator.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;

/**
* Service to get access to the device token
 * **/
public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // This value goes to sendRegistrationToServer at the end, whether or not the token gets
        // stored below.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences sharedPreferences =
                this.getSharedPreferences(
                        getString(R.string.preferences_name), Context.MODE_PRIVATE);

        // Store the encrypted token only once
        if (!sharedPreferences.contains(getString(R.string.fcmUser))) {

            SharedPreferences.Editor ed = sharedPreferences.edit();
            String tokenUSer = FirebaseInstanceId.getInstance().getToken();
            if (tokenUSer != null){
                try {
                    // The argument is evaluated before putString. If CipherAES.cipher throws,
                    // nothing is written, the key stays absent, and the next refresh tries again.
                    ed.putString(getString(R.string.fcmUser), CipherAES.cipher(tokenUSer));
                    // commit writes synchronously, so the key is present before the method
                    // returns.
                    ed.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
