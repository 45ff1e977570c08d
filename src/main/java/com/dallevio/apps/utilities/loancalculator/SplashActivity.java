/*
 * Shows a full-screen splash layout, clears notification badges and seeds shared preferences for
 * later screens. The preferences are a ciphered device id, a ciphered FCM token, the app language,
 * a launch counter, a first interstitial date and a key counter. Each setting is written only when
 * its key is absent, except the launch counter, which changes on every launch. The activity then
 * hands over to MainActivity. That happens at once when launched with a "firebaseid" extra, and
 * otherwise from a background thread after splashDelay.
 */
package com.dallevio.apps.utilities.loancalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dallevio.apps.utilities.loancalculator.helpers.LocaleHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.model.PushNotificationModel;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashActivity extends Activity {

    /**
     * Milliseconds the splash thread waits before opening MainActivity; 2000 gives two seconds.
     */
    protected int splashDelay = 2000;


    /**
     * Holds this activity so the anonymous thread can use it as the Context of the Intent it
     * builds.
     */
    private SplashActivity splashScreen;
    private Thread splashTread;
    private SharedPreferences sharedPrefs;
    /**
     * One editor is shared by every setup step in onCreate, and each step commits its own writes
     * before the next step checks its key.
     */
    private SharedPreferences.Editor editor;
    private boolean isAllShoppingsIntetn=false;
    private String action = null;

    /**
     * This method work is to produce a duration delay
     */
    private void processSplashTread() {
        // A plain background thread, so the wait does not block the UI thread; startActivity and
        // finish are called from this thread.
        this.splashTread = new Thread() {

            @Override
            public void run() {
                try {
                    // wait needs the lock of the object it is called on, here the thread itself.
                    // Nothing notifies it, so it returns when the delay ends or the thread is
                    // interrupted.
                    synchronized (this) {
                        //Wait the specified duration for loading splash screen
                        wait(splashDelay);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } //Declare an Intent for calling application Main Activity
                finally {
                    // In finally, so an interrupted wait still opens MainActivity and closes the
                    // splash instead of leaving it on screen.
                    Intent intent = new Intent();
                    intent.setClass(splashScreen, MainActivity.class);
                    startActivity(intent);//Call the intent and Class
                    SplashActivity.this.finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        PushNotificationModel.CleanBadges(this);

        splashScreen = this;
        //obtenermos los objetos de preferences y los guardamos
        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();

        // The device id is written only once, so later launches keep the first ciphered value.
        if(!sharedPrefs.contains(getString(R.string.udidAndroid))){
            String android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);




            //guardamos el udid cipher
            try{

                // If cipher throws, the key stays absent and the next launch tries again.
                editor.putString(getString(R.string.udidAndroid), CipherAES.cipher(android_id));
                editor.commit();
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }

        //get the push note user
        try {

            if(!sharedPrefs.contains(getString(R.string.fcmUser))) {

                // Any exception here, from the token fetch or from cipher, is caught before
                // putString. The key then stays absent and is tried again on the next launch.
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                editor.putString(getString(R.string.fcmUser), CipherAES.cipher(refreshedToken));
                editor.commit();
            }
        }catch (Exception ex){}

        //slbvamos el idioma del usuario sino se ha grabado
        if (!sharedPrefs.contains(getString(R.string.language_settings))) {

            // Only the language code is read, so the region is ignored: a Brazilian Portuguese
            // locale still gives "pt". Any code outside the seven cases falls to "en".
            String language = getResources().getConfiguration().locale.getLanguage();
            language=language.toLowerCase();
            switch (language){
                case "es":
                    editor.putString(getString(R.string.language_settings), "es");
                    LocaleHelper.setLocale(this, "es");
                    break;
                case "de":
                    editor.putString(getString(R.string.language_settings), "de");
                    LocaleHelper.setLocale(this, "de");
                    break;
                case "fr":
                    editor.putString(getString(R.string.language_settings), "fr");
                    LocaleHelper.setLocale(this, "fr");
                    break;
                case "it":
                    editor.putString(getString(R.string.language_settings), "it");
                    LocaleHelper.setLocale(this, "it");
                    break;
                case "ja":
                    editor.putString(getString(R.string.language_settings), "ja");
                    LocaleHelper.setLocale(this, "ja");
                    break;
                case "pt":
                    editor.putString(getString(R.string.language_settings), "pt");
                    LocaleHelper.setLocale(this, "pt");
                    break;
                case "ru":
                    editor.putString(getString(R.string.language_settings), "ru");
                    LocaleHelper.setLocale(this, "ru");
                    break;

                default:
                    editor.putString(getString(R.string.language_settings), "en");
                    LocaleHelper.setLocale(this, "en");
                    break;
            }

            // One commit covers whichever branch of the switch ran.
            editor.commit();

        }

        //aumentamos el contador de veces que el usuario entra a la aplicacion
        int countTemp=0;
        // The counter cycles: the first launch stores 1 and each later launch adds one. A stored 5
        // becomes 6, which is over 5 and resets to 0, so values run 1, 2, 3, 4, 5, 0, 1 and so on.
        if(!sharedPrefs.contains(getString(R.string.preferences_count_some_love))){
            countTemp=1;

            editor.putInt(getString(R.string.preferences_count_some_love),countTemp);
            editor.putBoolean(getString(R.string.preferences_rate),false);
            editor.commit();

        }else{

           countTemp = sharedPrefs.getInt(getString(R.string.preferences_count_some_love), 0);
            countTemp++;
            if(countTemp>5){
                countTemp=0;
            }
            editor.putInt(getString(R.string.preferences_count_some_love),countTemp);
            editor.commit();
        }


        //definir el tiempo para la primera interstisialo bueno definir cuando aparecera publicidad
        if (!sharedPrefs.contains(getString(R.string.dateForInterstitial))) {


            // Set only on first launch: the date three days after today, formatted day first as
            // dd/MM/yyyy in the default locale.
            Calendar c = Calendar.getInstance();
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            c.add(Calendar.DAY_OF_MONTH, 3);
            String formattedDate = df.format(c.getTime());

            editor.putString(getString(R.string.dateForInterstitial),formattedDate);

            editor.commit();

        }

        // Starts the key counter at 0 once and leaves any later value in place.
        if(!sharedPrefs.contains(getString(R.string.preferences_count_keys))){

            editor.putInt(getString(R.string.preferences_count_keys), 0);
            editor.commit();
        }

        //Inicializamos la clase de administracion de in app payment
        SingletonInAppBilling.initializeSingleton();


        //si hay un pushmessage con una clave iniciamos en mainactivity

        if (getIntent().getExtras() != null) {
            // A launch from a push message that carries "firebaseid" opens MainActivity at once
            // with that key and skips the splash delay; the splash closes, as after the delay.
            String key = getIntent().getExtras().getString("firebaseid");
            if (key != null) {


                Intent i = new Intent(this, MainActivity.class);

                i.putExtra("firebaseid", key);
                startActivity(i);
                finish();

            } else {
                // Extras without a "firebaseid" key take the same delayed path as a launch with no
                // extras.
                processSplashTread();

            }

        } else {
            processSplashTread();
        }
    }

}
