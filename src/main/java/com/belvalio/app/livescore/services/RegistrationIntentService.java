/*
 * Work runs on the IntentService worker thread, one intent at a time, so the blocking token call
 * stays off the main thread; the steps go token, preference flag, then local broadcast.
 */
package com.belvalio.app.livescore.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.belvalio.app.livescore.manager.SharedPreferencesManager;
import com.belvalio.app.livescore.models.KeyConfig;
import com.belvalio.app.livescore.models.User;

/**
 * Gets the push token, hands it to User (which keeps it only in memory, so this runs on every
 * start) and broadcasts REGISTRATION_COMPLETE.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // The name becomes the worker thread's name.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // Token scoped to this package name with the GCM instance-ID scope.
        String token = instanceID.getToken(getPackageName(), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
        User.getInstance().setTokenGCM(token);

        SharedPreferences sharedPreferences = SharedPreferencesManager.getInstance()
                .getSharedPreferences(SharedPreferencesManager.FileSave.FILE_USER_ESTABLISH);
        // apply writes to disk asynchronously; the in-memory value is visible at once.
        sharedPreferences.edit().putBoolean(KeyConfig.SENT_TOKEN_TO_SERVER, true).apply();

        // Sent last so receivers find the token already stored; LocalBroadcastManager delivers
        // only inside this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(KeyConfig.REGISTRATION_COMPLETE));
    }
}
