package com.dallevio.apps.utilities.loancalculator.helpers;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for classes that have none of their own.
 */
public class CurrencyApplicationHelper extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * The application context, null before the application is created.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
