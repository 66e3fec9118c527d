// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the "me" request, answered on the main thread with the stand-in account's id, name and email.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.belvalio.app.livescore.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Unlike the Facebook SDK, this sends no network request; it answers on the main looper from
     * the token, Profile and a string resource.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> me = new HashMap<>();
                me.put("id", accessToken.getUserId());
                me.put("name", Profile.getCurrentProfile().getName());
                me.put("email", FacebookSdk.getApplicationContext().getString(R.string.facebook_standin_email));
                callback.onCompleted(new JSONObject(me), new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
