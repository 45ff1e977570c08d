/*
 * Shows the names from R.array.screen_language_names as a plain list. On a tap it turns the row
 * position into a language code, saves the code in the app's private preferences, switches the
 * locale through LocaleHelper and closes with RESULT_OK. The list rows and LANGUAGE_CODES are
 * matched only by index, so the two must keep the same length and order.
 */
package com.dallevio.apps.utilities.loancalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallevio.apps.utilities.loancalculator.helpers.LocaleHelper;

/**
 * Lists the app's languages. A pick stores its code under language_settings, applies it and
 * finishes with RESULT_OK; MainActivity then restarts itself in that language.
 */
public class LanguageSettingsActivity extends AppCompatActivity {

    /**
     * Same order as the names in R.array.screen_language_names.
     */
    private static final String[] LANGUAGE_CODES = {"en", "es", "de", "fr", "it", "ja", "pt", "ru"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ListView listLanguages = findViewById(R.id.listLanguages);
        listLanguages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.screen_language_names)));
        listLanguages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position picks the code directly: the fourth row, position 3,
                // gives "fr".
                String code = LANGUAGE_CODES[position];
                SharedPreferences prefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(getString(R.string.language_settings), code);
                // commit() writes synchronously, so the new code is stored before the activity
                // finishes.
                editor.commit();
                LocaleHelper.setLocale(LanguageSettingsActivity.this, code);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
