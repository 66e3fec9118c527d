/*
 * Pins a tournament on a background thread: it records the pin on the shared User, marks the run
 * of rows belonging to that tournament and moves them to the top of a private copy of the list,
 * then hands the reordered list to the listener on the UI thread. setListData must be called
 * before execute, because doInBackground reads that copy.
 */
package com.belvalio.app.livescore.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Pin các trận của một giải
 */

public class PinTournaments extends AsyncTask<TypeObject, Void, List<TypeObject>> {

    private OnPinTournamentsCompleteListener onPin;
    private List<TypeObject> listData;

    public void setOnPinTournamentsCompleteListener(OnPinTournamentsCompleteListener onPin) {
        this.onPin = onPin;
    }

    public void setListData(List<TypeObject> listData) {

        // Copies the list so reordering does not touch the caller's list; the items themselves are
        // shared, so setPinSelected changes the caller's objects.
        this.listData = new ArrayList<>();
        this.listData.addAll(listData);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<TypeObject> doInBackground(TypeObject... params) {

        TypeObject typeObject = params[0];
        TournamentsInforSoccer tournamentsInforSoccerPin = (TournamentsInforSoccer) typeObject;
        final String maGiai = tournamentsInforSoccerPin.getIdTournaments();
        User user = User.getInstance();
        user.setPinTournaments(maGiai, 0);

        // The scan starts at the pinned item and walks forward: rows with type -1 are skipped,
        // matching rows are collected, and the first row of another tournament ends it. E.g. [X,
        // A1, A2, B1] pinning A1 gives [A1, A2, X, B1].
        int index = listData.indexOf(typeObject);
        int sizeList = listData.size();
        List<TypeObject> listPin = new ArrayList<>();

        // Duyệt toàn bộ item giải đó set lại trạng thái item đã bị pin
        for (int i = index; i < sizeList; i++) {

            TypeObject typeObjectPin = listData.get(i);
            if (typeObjectPin.getType() != -1) {
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) typeObjectPin;
                if (maGiai.equals(tournamentsInforSoccer.getIdTournaments())) {
                    tournamentsInforSoccer.setPinSelected(true);
                    // Matching items are collected, then moved to the head of the returned list.
                    listPin.add(typeObjectPin);
                } else {
                    break;
                }
            }
        }

        listData.removeAll(listPin);
        listData.addAll(0, listPin);

        Log.d("PosPin", listPin.size() + "");

        return listData;
    }

    @Override
    protected void onPostExecute(List<TypeObject> objectList) {
        super.onPostExecute(objectList);

        if (null != onPin) {
            onPin.onPinTournamentsComplete(objectList);
        }
    }

    public interface OnPinTournamentsCompleteListener {

        void onPinTournamentsComplete(List<TypeObject> objectList);
    }
}
