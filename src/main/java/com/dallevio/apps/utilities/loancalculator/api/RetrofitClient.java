package com.dallevio.apps.utilities.loancalculator.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The feedback API's client. The base address and the values sent with each mail come from
 * system properties: feedback.url (default http://127.0.0.1:8089/), feedback.apikey,
 * feedback.sourcecode, feedback.sourceloc (default "") and feedback.os (default "android").
 */
public class RetrofitClient {

    /**
     * A new Retrofit on each call, so a changed feedback.url is used. Callbacks run on the main
     * thread, as Retrofit does on a device; off a device Retrofit would run them on its network
     * thread.
     */
    public static Retrofit getApi() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("feedback.url", "http://127.0.0.1:8089/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static String getAPIKEY() {
        return System.getProperty("feedback.apikey", "");
    }

    public static String getSourceCode() {
        return System.getProperty("feedback.sourcecode", "");
    }

    public static String getSourceLoc() {
        return System.getProperty("feedback.sourceloc", "");
    }

    public static String getOS() {
        return System.getProperty("feedback.os", "android");
    }
}
