/*
 * A background task that reads or writes cached web-service text in a private SharedPreferences
 * file, keyed by the request's toString(). Callers set the request, and for PUT also the data
 * string, before calling execute. GET looks up the stored text; when nothing is stored for the
 * live-football request, it falls back to a bundled raw resource. It then converts the text with
 * ConverDataRelust and hands the result to the listener on the UI thread. PUT stores the string
 * and gives the listener null. The static helpers read and write ints and strings in the same file
 * synchronously.
 */
package com.belvalio.app.livescore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.webservices.ConverDataRelust;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DataCache extends AsyncTask<DataCache.CacheAction, Void, Object> {
    /**
     * The task and the static helpers both use this one file, so all of their keys share a single
     * namespace.
     */
    private static final String FILE_CACHE = "File_Cache";
    private Context context;
    private SharedPreferences sharedPreferences;
    private MethodRequest methodRequest;
    private String StringData;
    private OnLoadDataCompleteListener loadData;

    public void setOnLoadDataCompleteListener(OnLoadDataCompleteListener loadData) {
        this.loadData = loadData;
    }

    public void setMethodRequest(MethodRequest methodRequest) {
        this.methodRequest = methodRequest;
    }

    public void setStringData(String StringData) {
        this.StringData = StringData;
    }

    /**
     * Preferences come from the application context held by AppController, so building the task
     * needs no Activity.
     */
    public DataCache() {
        context = AppController.getInstance().getContext();
        sharedPreferences = context.getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE);
    }

    @Override
    protected Object doInBackground(DataCache.CacheAction... params) {
        // Only the first action is used. methodRequest must be set beforehand, because both
        // branches call toString() on it.
        CacheAction action = params[0];
        Object dataRelust = null;
        switch (action) {
            case GET: {
                String stringResult = getString(methodRequest);
                dataRelust = ConverDataRelust.converData(stringResult, methodRequest);
                break;
            }
            case PUT: {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(methodRequest.toString(), StringData);
                // commit() blocks until the write is done, which is acceptable here because this
                // runs off the UI thread.
                editor.commit();
                break;
            }
        }
        return dataRelust;
    }

    private String getString(MethodRequest methodRequest) {
        // A missing key reads as empty. Only the live-football request has a packaged fallback;
        // every other request passes "" on to the converter.
        String sResult = sharedPreferences.getString(methodRequest.toString(), "");
        if (sResult.isEmpty() && methodRequest == MethodRequest.wsFootBall_Lives) {
            sResult = readDataLiveSocreResources();
        }
        return sResult;
    }

    @Override
    protected void onPostExecute(Object data) {
        super.onPostExecute(data);
        if (loadData != null) {
            loadData.onLoadDataComplete(methodRequest, data);
        }
    }

    /**
     * Reads the raw resource line by line and joins the lines with no separator, so line breaks
     * are dropped. On an IOException, the text read so far is returned.
     */
    private String readDataLiveSocreResources() {
        InputStream in = context.getResources().openRawResource(R.raw.file_data_livescore_cache);
        InputStreamReader inreader = new InputStreamReader(in);
        BufferedReader bufreader = new BufferedReader(inreader);
        String data;
        StringBuilder builder = new StringBuilder();
        if (in != null) {
            try {

                while ((data = bufreader.readLine()) != null) {
                    builder.append(data);
                }
                in.close();
            } catch (IOException e) {
                Log.e("ERROR", e.getMessage());
            }
        }
        return builder.toString();
    }

    /**
     * Writes synchronously with commit() into the same file the task uses.
     */
    public static void putIntToCache(String key, int values) {
        SharedPreferences sharedPreferences = (AppController.getInstance().getContext())
                .getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, values);
        editor.commit();
    }

    /**
     * Returns valuesDefault when the key has never been stored.
     */
    public static int getIntFromCache(String key, int valuesDefault) {
        SharedPreferences sharedPreferences = (AppController.getInstance().getContext())
                .getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, valuesDefault);
    }

    public static String getStringFromCache(String key, String valuesDefault) {
        SharedPreferences sharedPreferences = (AppController.getInstance().getContext())
                .getSharedPreferences(FILE_CACHE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, valuesDefault);
    }

    public static enum CacheAction {
        GET,
        PUT
    }
}
