/*
 * Polls two livescore endpoints in a fixed cycle while the service is running and shares the
 * results inside the app. The timer started in onCreate finishes into onFinish, which requests
 * events. The events reply triggers the odds request, and the odds reply broadcasts both texts
 * under ACTION_MATCH_CHANGE and restarts the timer, so each step starts only from the previous
 * reply.
 */
package com.belvalio.app.livescore.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.utils.TimerCountDown;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

public class UpdateMatchChangeService extends Service implements OnLoadDataCompleteListener, TimerCountDown.OnFinishListener {

    private static final String TAG = "UpdateMatchChangeService";

    public final static String ACTION_MATCH_CHANGE = "com.belvalio.app.livescore.MATCHCAHNGE";

    /**
     * Update interval in milliseconds
     */
    private static final int TIME_UPDATE = 7613;

    /**
     * Restarted only after each odds reply, so the gap between cycles is the timer run plus both
     * request times.
     */
    private TimerCountDown timeUpdateData;

    /**
     * Holds the events reply until the odds reply arrives, so one broadcast carries both texts
     * from the same cycle; empty until the first events reply.
     */
    private String matchHappent="";
    private String matchTyle="";

    private boolean isDestroyed;

    @Override
    public void onCreate() {
        super.onCreate();

        timeUpdateData = new TimerCountDown(TIME_UPDATE, 1000);
        timeUpdateData.setOnFinishListener(this);

        timeUpdateData.start();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    /**
     * Update info happen
     */
    private void updateHappentMatch(){
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();

        requestData.setMethodName(MethodRequest.wsFootBall_Livescore_SuKien);
        requestData.setParamst(paramst);

        // Registers this service on the shared DataManager singleton before each load, so the
        // reply comes back to onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Update ty le keo
     */
    private void updateTyleKeo(){
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();

        requestData.setMethodName(MethodRequest.wsFootBall_Livescore_TyLe);
        requestData.setParamst(paramst);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A reply that arrives after onDestroy is dropped: it neither broadcasts nor restarts the
        // timer.
        if (isDestroyed) {
            return;
        }
        switch (method){
            case wsFootBall_Livescore_TyLe:
                matchTyle = (String) data;

                sendBroadcastMatchChange(matchHappent, matchTyle);

                timeUpdateData.start();

                break;

            case wsFootBall_Livescore_SuKien:
                matchHappent = (String) data;

                updateTyleKeo();

                break;

            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting max_su_kien to -1 means that the next UpdateDataInfoMatch run applies any
        // event array whose second element has a non-negative id.
        DataManager.getIntance().putIntToCache("max_su_kien", -1);

        timeUpdateData.cancel();
        isDestroyed = true;
    }

    /**
     * Send broadcast match change
     */
    private void sendBroadcastMatchChange(String matchHappent, String matchTyle){
        Intent intentMatchChange = new Intent(ACTION_MATCH_CHANGE);
        // Keys must match those read by MatchChangeReciver; LocalBroadcastManager delivers only
        // inside this app's process.
        intentMatchChange.putExtra("match_change_happent", matchHappent);
        intentMatchChange.putExtra("match_change_tyle", matchTyle);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intentMatchChange);
    }

    @Override
    public void onFinish() {

        /**
         * Update data
         */
        updateHappentMatch();

    }
}
