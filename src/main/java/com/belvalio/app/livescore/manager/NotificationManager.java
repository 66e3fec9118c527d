/*
 * Stores, announces and displays server notifications for the app through one lazily created
 * instance. putNotification raises a counter, sends an in-app broadcast and saves the notification
 * as JSON under its ID. The counter and the JSON entries share the private preferences file
 * File_Notification. Saving, deleting and listing run as NotifcationManagerAction tasks on the
 * shared thread pool, so they may finish in any order. Match notifications with team logos are
 * built by NotificationMatchTask off the main thread and posted when it finishes.
 */
package com.belvalio.app.livescore.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.models.DetailMatchSocre;
import com.belvalio.app.livescore.models.NotificationMatch;
import com.belvalio.app.livescore.models.NotificationNews;
import com.belvalio.app.livescore.models.NotificationSever;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationManager {
    private static NotificationManager notificationManager;
    private static final String FILE_NOTIFICATION = "File_Notification";
    private static final String COUNT_NOTIFICATION_WATCHED = "Count_Notification_Watched";
    /**
     * Taken from AppController once, when the instance is created, and reused by every task this
     * class starts.
     */
    private Context context;

    /**
     * Synchronized so two threads cannot both see null and create two instances.
     */
    public static synchronized NotificationManager getInstance() {
        if (notificationManager == null)
            notificationManager = new NotificationManager();
        return notificationManager;
    }

    private NotificationManager() {
        this.context = AppController.getInstance().getContext();
    }


    /**
     * The counter is written synchronously before the broadcast, so a receiver that reads it sees
     * the new value. The JSON save runs later on a background task, so a receiver that lists
     * notifications at once may not see the new entry yet.
     */
    public void putNotification(NotificationSever notificationSever) {
        //Set so luong notification moi chua xem va luu vao bo nho
        int countWatchedNotification = getCountNotificationWatched();
        // Example: a stored count of 3 becomes 4. deleteNotification leaves this count unchanged;
        // only deleteAllNotification sets it back to 0.
        setNotificationWatched(countWatchedNotification + 1);
        sendBroadcastNotification(notificationSever);
        saveNotification(notificationSever);
    }


    /**
     * Only type -2 (match) and type -1 (news) attach the notification to the intent. Any other
     * type still sends the broadcast, but with no extras.
     */
    private void sendBroadcastNotification(NotificationSever notificationSever) {
        Intent intentNotification = new Intent("com.belvalio.app.livescore.NOTIFICATION");
        //Send broadcast de nhan biet la' co thong diep notification den
        switch (notificationSever.getType()) {
            case -2:
                NotificationMatch notificationMatch = (NotificationMatch) notificationSever;
                intentNotification.putExtra("Intent_Type", "Intent_Type");
                // This put uses the same key as the line above and replaces its string, so
                // receivers find the notification object under Intent_Type.
                intentNotification.putExtra("Intent_Type", notificationMatch);
                break;
            // Only news raises a status-bar notification here. Its ID is the system notification
            // ID, and "-1" is passed as Ma_Tran.
            case -1:
                NotificationNews notificationNews = (NotificationNews) notificationSever;
                intentNotification.putExtra("Intent_Type", "Intent_Type");
                intentNotification.putExtra("Intent_Type", notificationNews);
                /** Show statustbar notification of news type**/
                showStatustBarNotificationFormServer(notificationNews.getID(),
                        "Live Score", notificationNews.getDesc(), "-1");
                break;
        }
        // LocalBroadcastManager delivers only to receivers registered inside this app's process
        // for this action string.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intentNotification);
    }

    /**
     * Xoa 1 thong bao
     */
    public void deleteNotification(NotificationSever notificationSever) {
        // The notification must carry the same ID it was saved with, because that ID is the
        // preferences key that gets removed.
        NotifcationManagerAction notifcationManagerAction = new NotifcationManagerAction(context);
        notifcationManagerAction.setNotificationSever(notificationSever);
        notifcationManagerAction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NotifcationAction.DELETE);

    }

    /**
     * Xóa tất cả notification
     */
    public void deleteAllNotification() {
        // Reset first so the count reads 0 at once. The DELETE_ALL task then clears the whole
        // file, including this key, and getCountNotificationWatched falls back to its default of
        // 0.
        setNotificationWatched(0);
        NotifcationManagerAction notifcationManagerAction = new NotifcationManagerAction(context);
        notifcationManagerAction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NotifcationAction.DELETE_ALL);
    }

    /**
     * Thêm notification mới
     */
    private void saveNotification(NotificationSever notificationSever) {
        NotifcationManagerAction notifcationManagerAction = new NotifcationManagerAction(context);
        notifcationManagerAction.setNotificationSever(notificationSever);
        notifcationManagerAction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NotifcationAction.SAVE);

    }

    /**
     * DS notification
     */
    public void getListNotification(OnLoadNotificationsCompleteListener onLoadNotificationsCompleteListener) {
        // The listener is called on the main thread with the sorted list once the background read
        // finishes.
        NotifcationManagerAction notifcationManagerAction = new NotifcationManagerAction(context);
        notifcationManagerAction.setOnLoadNotificationsCompleteListener(onLoadNotificationsCompleteListener);
        notifcationManagerAction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, NotifcationAction.LOAD);
    }

    /**
     * So luong notification chua xem
     */

    public int getCountNotificationWatched() {
        // Counts the notifications received since the last deleteAllNotification. It returns 0
        // when the key is absent.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NOTIFICATION, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(COUNT_NOTIFICATION_WATCHED, 0);

    }

    public void setNotificationWatched(int watched) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NOTIFICATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(COUNT_NOTIFICATION_WATCHED, watched);
        // commit writes synchronously on the calling thread, so the value is stored before this
        // method returns.
        editor.commit();
    }

    /**
     * Used only for news. The content intent reopens MainActivity with Intent_Type set to
     * Intent_Notification and the given Ma_Tran.
     */
    private void showStatustBarNotificationFormServer(int id, String title, String content, String maTran) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        //Create intent
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("Intent_Type", "Intent_Notification");
        intent.putExtra("Ma_Tran", maTran);
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP reuses an
        // existing MainActivity instance and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification's own ID is its request code, so each keeps its own Ma_Tran.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the status-bar entry shown earlier instead of
        // adding a second one.
        notificationManager.notify(id, builder.build());
    }


    /***
     * Cấu hình hiển thị notification ở status bar cho socre bóng đá
     */
    public void showStatustBarNotificationMatch(int id, String content, DetailMatchSocre detailMatchSocre) {
        // The logos need network reads, so the notification is built in the background task and
        // posted from its onPostExecute.
        NotificationMatchTask notificationMatchTask = new NotificationMatchTask(context);
        notificationMatchTask.setIdNotification(id);
        notificationMatchTask.setMsg(content);
        notificationMatchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, detailMatchSocre);
    }

    /**
     * Returns the number of keys in File_Notification, and the counter key counts as one. Example:
     * two saved notifications plus the counter gives 3.
     */
    public int genIDNotification() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NOTIFICATION, Context.MODE_PRIVATE);
        Map<String, ?> entries = sharedPreferences.getAll();
        return entries.size();
    }

    private enum NotifcationAction {
        DELETE, SAVE, LOAD, DELETE_ALL
    }

    /**
     * Each instance runs one action, chosen by its first execute argument. DELETE and SAVE need
     * setNotificationSever first, and LOAD needs a listener for its result to reach anyone.
     */
    private class NotifcationManagerAction extends AsyncTask<NotifcationAction, Void, List<NotificationSever>> {
        private SharedPreferences sharedPreferences;
        private NotificationSever notificationSever;
        private OnLoadNotificationsCompleteListener onLoadNotificationsCompleteListener;

        public void setOnLoadNotificationsCompleteListener(OnLoadNotificationsCompleteListener onLoadNotificationsCompleteListener) {
            this.onLoadNotificationsCompleteListener = onLoadNotificationsCompleteListener;
        }

        public NotifcationManagerAction(Context context) {
            sharedPreferences = context.getSharedPreferences(FILE_NOTIFICATION, Context.MODE_PRIVATE);
        }

        public void setNotificationSever(NotificationSever notificationSever) {
            this.notificationSever = notificationSever;
        }

        @Override
        protected List<NotificationSever> doInBackground(NotifcationAction... params) {
            switch (params[0]) {
                case DELETE:
                    // Appending "" turns the ID into the same string key that saveNotification
                    // writes, for example 12 becomes "12".
                    String id = notificationSever.getID() + "";
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove(id);
                    editor.commit();
                    break;
                case SAVE:
                    saveNotification(notificationSever);
                    break;

                case DELETE_ALL:
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    // clear removes every entry in the file: all saved notifications and the
                    // counter.
                    editor1.clear();
                    editor1.commit();
                    break;
                case LOAD:
                    return getListNotification();
            }
            // DELETE, SAVE and DELETE_ALL return null. Those tasks have no listener set, so
            // onPostExecute calls nothing.
            return null;
        }

        @Override
        protected void onPostExecute(List<NotificationSever> list) {
            super.onPostExecute(list);
            // Runs on the main thread. When this task has no listener, the result is dropped.
            if (onLoadNotificationsCompleteListener != null) {
                onLoadNotificationsCompleteListener.onLoadNotificationsComplete(list);
            }
        }

        private void saveNotification(NotificationSever notificationSever) {
            String json = "";
            Gson gson = new Gson();
            // The cast follows the type code so Gson writes the subclass fields. Types other than
            // -2 and -1 keep json as "" and still store it under their ID.
            switch (notificationSever.getType()) {
                case -2:
                    NotificationMatch notificationMatch = (NotificationMatch) notificationSever;
                    json = gson.toJson(notificationMatch);
                    break;

                case -1:
                    NotificationNews notificationNews = (NotificationNews) notificationSever;
                    json = gson.toJson(notificationNews);
                    break;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The key is the decimal string of the ID, so saving an ID again overwrites the
            // earlier entry.
            editor.putString(String.valueOf(notificationSever.getID()), json);
            editor.commit();
        }

        /**
         *DS notification
         */

        private List<NotificationSever> getListNotification() {
            List<NotificationSever> list = new ArrayList<>();
            Gson gson = new Gson();
            Map<String, ?> allEntries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                // The counter is stored as an int, so this check skips it and only JSON strings
                // are parsed.
                if (entry.getValue() instanceof String) {
                    String json = (entry.getValue()).toString();
                    // The first parse reads only the base fields to learn the type. The JSON is
                    // then parsed again as the matching subclass, and entries of any other type
                    // are dropped, as are the empty strings saveNotification stores for them.
                    NotificationSever notificationSever = gson.fromJson(json, NotificationSever.class);
                    // Gson returns null for an empty string, so the "" entries stored for other
                    // types stop here.
                    if (notificationSever == null) {
                        continue;
                    }
                    switch (notificationSever.getType()) {
                        case -2:
                            notificationSever = gson.fromJson(json, NotificationMatch.class);
                            list.add(notificationSever);
                            break;
                        case -1:
                            notificationSever = gson.fromJson(json, NotificationNews.class);
                            list.add(notificationSever);
                            break;
                    }
                }
            }
            // The order comes from NotificationSever's own compareTo.
            Collections.sort(list);
            return list;
        }
    }

    /**
     * Needs setIdNotification and setMsg before execute. The single parameter is the match whose
     * teams, score and times fill the expanded view.
     */
    private class NotificationMatchTask extends AsyncTask<DetailMatchSocre, Void, Notification> {
        private Context context;
        private int idNotification;
        private String msg;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setIdNotification(int idNotification) {
            this.idNotification = idNotification;
        }

        public NotificationMatchTask(Context context) {
            this.context = context;
        }


        @Override
        protected Notification doInBackground(DetailMatchSocre... params) {
            DetailMatchSocre detailMatchSocre = params[0];
            Bitmap logoDoiA = null, logoDoiB = null;
            // A logo that decodes to null falls back to the launcher icon on its own. Any
            // exception replaces both logos, even one already loaded. Each stream is closed once
            // read, so its connection is released.
            try {
                URL urlLogoDoiA = new URL(detailMatchSocre.getLogoDoiA());
                try (InputStream inputStream = urlLogoDoiA.openConnection().getInputStream()) {
                    logoDoiA = BitmapFactory.decodeStream(inputStream);
                }
                URL urlLogoDoiB = new URL(detailMatchSocre.getLogoDoiB());
                try (InputStream inputStream = urlLogoDoiB.openConnection().getInputStream()) {
                    logoDoiB = BitmapFactory.decodeStream(inputStream);
                }
                if (logoDoiA == null) {
                    logoDoiA = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                }
                if (logoDoiB == null) {
                    logoDoiB = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                }

            } catch (Exception e) {
                e.printStackTrace();
                logoDoiA = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                logoDoiB = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            }

            // Fills the custom layout with both logos, the team names, match time, score,
            // half-time score and penalty score.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notification_match_statustbar);
            remoteViews.setImageViewBitmap(R.id.view_notification_match_imvLogoDoiA, logoDoiA);
            remoteViews.setImageViewBitmap(R.id.view_notification_match_imvLogoDoiB, logoDoiB);
            remoteViews.setTextViewText(R.id.view_notification_match_tvTenDoiA, detailMatchSocre.getTenDoiA());
            remoteViews.setTextViewText(R.id.view_notification_match_tvTenDoiB, detailMatchSocre.getTenDoiB());
            remoteViews.setTextViewText(R.id.view_notification_match_tvThoiGianTranDau, detailMatchSocre.getThoiGianTranDau());
            remoteViews.setTextViewText(R.id.view_notification_match_tvTySo, detailMatchSocre.getTySo());
            remoteViews.setTextViewText(R.id.view_notification_match_tvHT, detailMatchSocre.getTySoHT());
            remoteViews.setTextViewText(R.id.view_notification_match_tvPEN, detailMatchSocre.getTySoPEN());
            // getVisablyClock and getVisablyPEN are passed straight to setViewVisibility, so they
            // must hold View visibility constants.
            remoteViews.setViewVisibility(R.id.view_notification_match_imvClock, detailMatchSocre.getVisablyClock());
            remoteViews.setViewVisibility(R.id.view_notification_match_tvPEN, detailMatchSocre.getVisablyPEN());


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle("Live Score");
            mBuilder.setContentText(msg);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            //Create intent
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("Intent_Type", "Intent_Notification");
            intent.putExtra("Ma_Tran", detailMatchSocre.getMaTran());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The notification ID doubles as the request code, so each match keeps its own
            // Ma_Tran. FLAG_UPDATE_CURRENT swaps in fresh extras when the same ID is reused.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, idNotification, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            // The team layout is set only as the expanded view. The collapsed view shows the title
            // and msg.
            notification.bigContentView = remoteViews;
            return notification;
        }

        @Override
        protected void onPostExecute(Notification notification) {
            super.onPostExecute(notification);
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on the main thread. Reusing an ID updates the match notification already shown
            // instead of stacking a new one.
            notificationManager.notify(idNotification, notification);
        }
    }

    /**
     * Receives the list built by a LOAD task, sorted and holding only match (-2) and news (-1)
     * entries.
     */
    public interface OnLoadNotificationsCompleteListener {
        void onLoadNotificationsComplete(List<NotificationSever> list);
    }
}
