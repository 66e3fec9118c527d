/*
 * Forwards a NotificationSever parcelable, stored under the Intent_Type extra, to a single
 * listener set beforehand.
 */
package com.belvalio.app.livescore.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvalio.app.livescore.models.NotificationSever;

public class NotificationReceiver extends BroadcastReceiver {

    private OnReceiveNotificationListener onReceiveNotificationListener;

    public void setOnReceiveNotificationListener(OnReceiveNotificationListener onReceiveNotificationListener){
        this.onReceiveNotificationListener = onReceiveNotificationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onReceiveNotificationListener != null){
            // Read only when a listener is set; if the extra is absent the listener receives null.
            NotificationSever notificationSever = intent.getParcelableExtra("Intent_Type");
            onReceiveNotificationListener.onReceiveNotification(notificationSever);
        }
    }

    public interface OnReceiveNotificationListener{
        void onReceiveNotification(NotificationSever notificationSever);
    }
}
