package com.dallevio.apps.utilities.loancalculator.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Applies language to the resources and the default locale. The country of the current
     * default locale is kept, so amounts keep the device's currency. "" (nothing chosen yet)
     * leaves the locale as it is.
     */
    public static void setLocale(Context context, String language) {
        if (language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language, Locale.getDefault().getCountry());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
