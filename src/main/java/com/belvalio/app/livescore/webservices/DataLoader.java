/*
 * Runs one request per execute: doInBackground sends the form and converts the reply off the main
 * thread, and onPostExecute hands the result with its method to the listener on the main thread.
 */
package com.belvalio.app.livescore.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.models.DataRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the request's params as form fields to url_server + method name, converts the reply with
 * ConverDataRelust and hands the result, or null on any failure, to the listener.
 */
public class DataLoader extends AsyncTask<DataRequest, Void, Object> {
    private OnLoadDataCompleteListener onLoadData;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main thread.
     */
    private MethodRequest method;

    public void setOnLoadDataCompleteListener(OnLoadDataCompleteListener onLoadData) {
        this.onLoadData = onLoadData;
    }

    @Override
    protected Object doInBackground(DataRequest... params) {
        // Only the first DataRequest is used; any others passed to execute are ignored.
        method = params[0].getMethodName();
        try {
            String reply = post(method.name(), params[0].getParamst());
            // A null reply, from a non-200 status, skips conversion; any exception from sending or
            // converting is logged and also becomes null.
            return reply == null ? null : ConverDataRelust.converData(reply, method);
        } catch (Exception e) {
            Log.e("DataLoader", method.name(), e);
            return null;
        }
    }

    private String post(String methodName, Map<String, String> paramst) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs follow the map's iteration order: {a="x y", b=null} becomes a=x+y&b=, as
        // URLEncoder writes spaces as + and nulls are sent empty.
        for (Map.Entry<String, String> entry : paramst.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        String urlServer = AppController.getInstance().getContext().getString(R.string.url_server);
        // The method name is appended as is, so url_server must already end where the name goes.
        HttpURLConnection connection = (HttpURLConnection) new URL(urlServer + methodName).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any other status, other 2xx codes included, yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 only at the end and at least one byte otherwise for a non-empty
            // buffer, so > 0 stops at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on early return and on exceptions alike.
            connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        // With no listener set, the result is dropped.
        if (onLoadData != null) {
            onLoadData.onLoadDataComplete(method, data);
        }
    }
}
