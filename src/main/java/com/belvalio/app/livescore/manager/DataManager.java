package com.belvalio.app.livescore.manager;

import android.os.AsyncTask;

import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.utils.DataCache;
import com.belvalio.app.livescore.webservices.DataLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

/**
 * Process-wide holder for in-memory values and the entry point for server and cache loads. Values
 * put in the map live only as long as the process.
 */
public class DataManager {
    private static DataManager dataManager;
    private HashMap<String, Object> data;
    private OnLoadDataCompleteListener onLoadData;

    public static synchronized DataManager getIntance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    private DataManager() {
        data = new HashMap<>();
    }

    public void setOnLoadDataCompleteListener(OnLoadDataCompleteListener onLoadData) {
        this.onLoadData = onLoadData;
    }

    /**
     * The listener is read when the load starts, so setting a new one later does not affect loads
     * already running. It is then dropped, so no screen stays held here once its load has started;
     * every caller sets its listener before each load. Loads use the shared thread pool and may
     * finish in any order.
     */
    public void loadDataSever(DataRequest requestData) {
        DataLoader dataLoader = new DataLoader();
        dataLoader.setOnLoadDataCompleteListener(onLoadData);
        onLoadData = null;
        dataLoader.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, requestData);
    }

    public void putData(String key, Object object) {
        data.put(key, object);
    }

    public void removerData(String key) {
        data.remove(key);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /**
     * The write runs in the background, so this returns before the string is stored.
     */
    public void putStringToCache(MethodRequest methodRequest, String sData) {
        DataCache dataCache = new DataCache();
        dataCache.setMethodRequest(methodRequest);
        dataCache.setStringData(sData);
        dataCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DataCache.CacheAction.PUT);
    }

    public void loadDataFromCache(MethodRequest methodRequest, OnLoadDataCompleteListener onLoadData) {
        DataCache dataCache = new DataCache();
        dataCache.setMethodRequest(methodRequest);
        dataCache.setOnLoadDataCompleteListener(onLoadData);
        dataCache.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DataCache.CacheAction.GET);
    }

    public void putIntToCache(String key, int values) {
        DataCache.putIntToCache(key, values);
    }

    public int getIntFromCache(String key, int valuesDefault) {
        return DataCache.getIntFromCache(key, valuesDefault);
    }

    public String getStringFromCache(String key, String valuesDefault) {
        return DataCache.getStringFromCache(key, valuesDefault);
    }
}
