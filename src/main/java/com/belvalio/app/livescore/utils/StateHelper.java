/*
 * Keeps screen state in memory for the whole process: strings and numbers in one Bundle, Views in
 * a separate map, all reached through one shared instance so any caller can read what another
 * stored.
 */
package com.belvalio.app.livescore.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/**
 * Việc lưu và lấy các giá trị trạng thái
 */

public class StateHelper {

    private static StateHelper stateHelper;
    private Bundle paramst;
    private HashMap<String, View> viewSeleted;
    /**
     * Holds the Context from the first getInstance call; arguments of later calls are ignored.
     */
    private Context context;

    private StateHelper(Context context) {

        this.context = context;
        paramst = new Bundle();
        viewSeleted = new HashMap<>();
    }

    public static synchronized StateHelper getInstance(Context context) {

        if (null == stateHelper) {
            stateHelper = new StateHelper(context);
        }
        return stateHelper;
    }

    public void putInt(String key, int value) {
        paramst.putInt(key, value);
    }

    public void putString(String key, String value) {
        paramst.putString(key, value);
    }

    public void putLong(String key, long value) {
        paramst.putLong(key, value);
    }

    public void putView(String key, View view) {
        viewSeleted.put(key, view);
    }

    public View getView(String key) {
        return viewSeleted.get(key);
    }

    /**
     * Bundle returns valueDefault when the key is missing or holds another type, e.g. a key stored
     * by putString.
     */
    public int getInt(String key, int valueDefault) {
        return paramst.getInt(key, valueDefault);
    }

    /**
     * valueDefault also comes back when the key was stored with a null string.
     */
    public String getString(String key, String valueDefault) {
        return paramst.getString(key, valueDefault);
    }

    public long getLong(String key, long valueDefault) {
        return paramst.getLong(key, valueDefault);
    }

    public void removeValue(String key) {
        paramst.remove(key);
    }

    public void removeView(String key) {
        viewSeleted.remove(key);
    }
}
