/*
 * Application that exposes itself through a static getter and, at startup, hands the device's
 * default language code to LanguageHelper.
 */
package com.belvalio.app.livescore;

import android.app.Application;
import android.content.Context;

import com.belvalio.app.livescore.utils.LanguageHelper;

import java.util.Locale;

public class AppController extends Application {
    private static AppController appController;

    public static AppController getInstance() {
        return appController;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until onCreate has reached this line.
        appController = this;
        LanguageHelper.getInstance(this).saveLanguageRoot(Locale.getDefault().getLanguage());
    }
}
