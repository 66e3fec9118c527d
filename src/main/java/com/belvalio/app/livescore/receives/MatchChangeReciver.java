/*
 * Pulls the event and odds texts out of a received intent and passes both to a single listener;
 * nothing happens until a listener is set.
 */
package com.belvalio.app.livescore.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MatchChangeReciver extends BroadcastReceiver {

    private OnMatchChangeReciverListener onMatchChangeListener;

    public void setOnMatchChangeListener(OnMatchChangeReciverListener onMatchChangeListener){
        this.onMatchChangeListener = onMatchChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These keys match the extras put by UpdateMatchChangeService; a missing extra arrives as
        // null.
        String changeHappent = intent.getStringExtra("match_change_happent");
        String changeTyLe = intent.getStringExtra("match_change_tyle");

        if (onMatchChangeListener != null){
            onMatchChangeListener.onMatchChangeReciver(changeHappent, changeTyLe);
        }
    }

    public interface OnMatchChangeReciverListener{
        void onMatchChangeReciver(String changeHappent, String changeTyLe);
    }
}
