/*
 * Handles incoming push messages, where the matran field chooses between a general news
 * notification and a match notification. For -1 the desc text is stored at once as a
 * NotificationNews. Otherwise the match detail is requested through DataManager, and when it
 * arrives in onLoadDataComplete a NotificationMatch is stored and shown in the status bar. Both
 * kinds get an ID one above genIDNotification() and a time from getTimeShowNotification.
 */
package com.belvalio.app.livescore.services;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.manager.NotificationManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.DetailMatchSocre;
import com.belvalio.app.livescore.models.NotificationMatch;
import com.belvalio.app.livescore.models.NotificationNews;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    public final static String ACTION_NOTIFICATION = "com.belvalio.app.livescore.NOTIFICATION";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Both default to an empty string when the key is absent or maps to null, so the trim
        // below does not see null.
        String matran = data.getString("matran", "");
        String message = data.getString("desc", "");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "MaTran: " + matran);

        if (message != null){
            //convert string to integer
            OtherUtils otherUtils = OtherUtils.getInstance();
            int maTran = otherUtils.converStringToInteger(matran.trim());
            // Any value other than -1 is taken as a match, and the original matran text, not the
            // parsed number, goes into the request.
            switch (maTran){
                // -1: notification for all users
                case -1:
                    sendNotificationNews(message);
                    break;

                default:
                    //get detail match
                    getDetailOfMatch(matran, message);
                    break;
            }
        }
    }

    /**
     * Send notifiaction
     */
    private void sendNotificationNews(String msg){
        //get notification manager
        NotificationManager notificationManager = NotificationManager.getInstance();

        NotificationNews notificationNews = new NotificationNews();

        notificationNews.setType(-1);
        notificationNews.setDesc(msg);
        notificationNews.setID(notificationManager.genIDNotification() + 1);
        notificationNews.setTime(getTimeShowNotification());

        /**
         * save notification
         */
        notificationManager.putNotification(notificationNews);

    }

    /**
     * get detail of match
     */
    private void getDetailOfMatch(String maTran, final String message){

        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();

        HashMap<String, String> paramst = new HashMap<>();

        // The push's matran text is sent unchanged as the iID_MaTran parameter.
        paramst.put("iID_MaTran", maTran);

        requestData.setMethodName(MethodRequest.wsFootBall_ChiTiet_Tran);
        requestData.setParamst(paramst);

        // Each push gets its own listener holding its text, so a later push arriving before this
        // fetch returns does not change it.
        dataManager.setOnLoadDataCompleteListener(new OnLoadDataCompleteListener() {
            @Override
            public void onLoadDataComplete(MethodRequest method, Object data) {
                // Forwards the reply together with the message captured for this push.
                MyGcmListenerService.this.onLoadDataComplete(method, data, message);
            }
        });
        dataManager.loadDataSever(requestData);
    }


    public void onLoadDataComplete(MethodRequest method, Object data, String message) {
        // A null reply produces no notification. Only the match detail method is handled, and its
        // data must be a DetailMatchSocre.
        if (data != null){
            switch (method){
                case wsFootBall_ChiTiet_Tran:
                    DetailMatchSocre detailMatchSocre = (DetailMatchSocre) data;

                    sendNotificationMatch(detailMatchSocre, message);


                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Send notification match
     */
    private void sendNotificationMatch(DetailMatchSocre detailMatchSocre, String message){

        NotificationManager notificationManager = NotificationManager.getInstance();

        NotificationMatch notificationMatch = new NotificationMatch();
        // Type -2 marks a match notification, as against -1 for news.
        notificationMatch.setType(-2);
        notificationMatch.setID(notificationManager.genIDNotification() + 1);
        // The match id comes from the fetched detail, not from the push text.
        notificationMatch.setMaTran(detailMatchSocre.getMaTran());
        notificationMatch.setDesc(message);
        notificationMatch.setLogoDoiA(detailMatchSocre.getLogoDoiA());
        notificationMatch.setLogoDoiB(detailMatchSocre.getLogoDoiB());

        notificationMatch.setTime(getTimeShowNotification());

        /**
         * save notification
         */
        notificationManager.putNotification(notificationMatch);

        /**
         * Show notification statubar
         */
        notificationManager.showStatustBarNotificationMatch(notificationMatch.getID(), message, detailMatchSocre);

    }

    /**
     * Milliseconds elapsed since 1/1/1970 (local time) until now.
     */
    public long getTimeShowNotification(){

        // Start time
        Calendar calendarStart = new GregorianCalendar(1970, 0, 1);
        // Current time
        Calendar calendarNow = Calendar.getInstance();

        // Because calendarStart is local midnight of 1 January 1970, the result is epoch
        // milliseconds plus the zone's 1970 offset. In a zone at UTC+7 then, calendarStart is
        // -25,200,000 ms, so the result is 25,200,000 ms above System.currentTimeMillis().
        return (calendarNow.getTimeInMillis() - calendarStart.getTimeInMillis());
    }

}
