/*
 * Stores the user's chosen language in a private preferences file, along with a root language that
 * is saved only once, and applies a language to an activity's resources. loadLanguage reads the
 * stored choice, defaulting to "en", and passes it to changeLanguage. changeLanguage saves the
 * choice again, sets the JVM default locale and updates the base context's resource configuration.
 */
package com.belvalio.app.livescore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageHelper {
    private static final String LANGUAGE_ROOT = "language_root";
    private static final String LANGUAGE_SELECT = "language_select";
    private static final String FILE_LANGUAGE = "Language";
    private Context context;
    private static LanguageHelper languageHelper;


    /**
     * The context from the first call is kept for all later preference access, and contexts passed
     * in later calls are ignored.
     */
    public static LanguageHelper getInstance(Context context) {
        if (languageHelper == null) {
            languageHelper = new LanguageHelper(context);
        }
        return languageHelper;
    }

    private LanguageHelper(Context context) {
        this.context = context;
    }

    public void saveLanguageSelected(String lang) {
        SharedPreferences prefs = context.getSharedPreferences(FILE_LANGUAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LANGUAGE_SELECT, lang);
        editor.commit();
    }

    /**
     * Stores a value only when no root has been saved yet. For example, saveLanguageRoot("vi")
     * followed by saveLanguageRoot("en") keeps "vi".
     */
    public void saveLanguageRoot(String lang) {
        SharedPreferences prefs = context.getSharedPreferences(FILE_LANGUAGE, Context.MODE_PRIVATE);
        String langRoot = prefs.getString(LANGUAGE_ROOT, "");
        if (langRoot.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(LANGUAGE_ROOT, lang);
            editor.commit();
        }
    }

    public String getLanguageRoot() {
        SharedPreferences prefs = context.getSharedPreferences(FILE_LANGUAGE, Context.MODE_PRIVATE);
        // Returns "" when no root has ever been saved.
        return prefs.getString(LANGUAGE_ROOT, "");
    }

    public void loadLanguage(Activity activity) {
        String language = getLanguageSelected();
        changeLanguage(language, activity);
    }

    public String getLanguageSelected() {
        SharedPreferences prefs = context.getSharedPreferences(FILE_LANGUAGE, Context.MODE_PRIVATE);
        // Falls back to "en" when no choice has been stored.
        return prefs.getString(LANGUAGE_SELECT, "en");
    }

    public void changeLanguage(String lang, Activity activity) {
        // A null or empty code is ignored: nothing is saved and the locale is unchanged.
        if (lang != null && !lang.equalsIgnoreCase("")) {
            saveLanguageSelected(lang);
            // new Locale(lang) takes a bare language code, so "en" gives a locale with no country.
            Locale localeSelected = new Locale(lang);
            Locale.setDefault(localeSelected);
            Configuration config = new Configuration();
            config.locale = localeSelected;
            // Only the base context's resources are updated; views that are already inflated keep
            // their old text until they are inflated again.
            activity.getBaseContext().getResources().
                    updateConfiguration(config, activity.getBaseContext().getResources().
                            getDisplayMetrics());
        }
    }
}
