package com.belvalio.app.livescore.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvalio.app.livescore.AppController;

/**
 * Quản lý file share preferences của app
 */
public class SharedPreferencesManager {

    /**
     * Biến toàn cục
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    private static SharedPreferencesManager sharedPreferencesManager;

    /**
     * Constant names are used as file names, so FILE_USER_FAVORITE is stored in a file of that
     * name. Renaming a constant switches to a different, empty file.
     */
    public enum FileSave {
        FILE_USER_FAVORITE, FILE_USER_ESTABLISH
    }

    /**
     * khởi tạo đối tượng
     */
    public SharedPreferencesManager(Context context) {
        this.context = context;
    }

    /**
     * Tao moi doi tuong voi context duoc truyen vao
     */

    public static synchronized SharedPreferencesManager getInstance(Context context) {
        sharedPreferencesManager = new SharedPreferencesManager(context);
        return sharedPreferencesManager;
    }


    /**
     * Tra ve doi tuong SharedPreferencesManager
     */
    public static synchronized SharedPreferencesManager getInstance() {
        sharedPreferencesManager = new SharedPreferencesManager(AppController.getInstance().getContext());
        return sharedPreferencesManager;
    }


    /**
     * Each call looks up the file for the given constant and replaces the cached field, so the
     * field always holds the last file requested.
     */
    public SharedPreferences getSharedPreferences(FileSave fileSave) {
        sharedPreferences = context.getSharedPreferences(fileSave.toString(), Context.MODE_PRIVATE);
        return sharedPreferences;
    }
}
