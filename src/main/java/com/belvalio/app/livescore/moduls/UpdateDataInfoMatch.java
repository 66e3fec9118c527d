/*
 * Applies two JSON array texts, live match events (params[0]) and betting odds rows (params[1]),
 * to the soccer match items of a list on a background thread, then hands the list to a listener on
 * the main thread. setListMatch must be called before execute; onPreExecute fetches the
 * DataManager singleton, and doInBackground runs updateHappentMatch and then updateTyle for each
 * match item. Event rows are applied only when the id of the array's second element exceeds the
 * max_su_kien value cached in DataManager, which is then raised to that id.
 */
package com.belvalio.app.livescore.moduls;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateDataInfoMatch extends AsyncTask<String, Void, List<TypeObject>> {

    private DataManager dataManager;
    private OnUpdateDataInfoMatchCompleteListener onUpdateDataInfoMatchCompleteListener;
    /**
     * Copy of the list given to setListMatch, holding the caller's own match objects, which are
     * changed in place; it is null until that call, so setListMatch must come before execute.
     */
    private List<TypeObject> typeObjectListUpdate;

    /**
     * Event rows left over after the last processed match took its own: set to array length minus
     * one in each updateHappentMatch call and lowered once per matching row; left unchanged when
     * the array has one element or none.
     */
    int leghtSukien = 0;
    /**
     * Same count for odds rows, set to the full array length on each updateTyle call.
     */
    int leghtTyle = 0;

    /**
     * The stored maximum event id, read once per batch so that every match of the batch gets its
     * events.
     */
    int idSuKienMaxCurrent;

    public void setListMatch(List<TypeObject> typeObjectList){
        typeObjectListUpdate = new ArrayList<>();
        typeObjectListUpdate.addAll(typeObjectList);
    }

    public void setOnUpdateDataInfoMatchCompleteListener(OnUpdateDataInfoMatchCompleteListener onUpdateDataInfoMatchCompleteListener){
        this.onUpdateDataInfoMatchCompleteListener = onUpdateDataInfoMatchCompleteListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dataManager = DataManager.getIntance();
    }

    @Override
    protected List<TypeObject> doInBackground(String... params) {

        // Defaults to -1 when nothing is cached, so any non-negative event id passes the check in
        // updateHappentMatch.
        idSuKienMaxCurrent = dataManager.getIntFromCache("max_su_kien", -1);
        Log.d("UpdateMatch_MaxSukien", "" + idSuKienMaxCurrent);

        MatchInforSoccer matchInforSoccer;

        /**
         * Check dataUpdate
         */

        for (TypeObject typeObject : typeObjectListUpdate){
            // -3: match info item
            if (typeObject.getType() == -3){
                matchInforSoccer = (MatchInforSoccer) typeObject;

                /**
                 * Update Happent
                 */
                updateHappentMatch(params[0], matchInforSoccer);

                /**
                 * Update Tyle Keo
                 */
                updateTyle(params[1], matchInforSoccer);

                // Ends the scan once one match took every row. For example, with a fresh event id,
                // 3 event rows after element 0 and 2 odds rows that all carry this match's
                // iID_MaTran bring both counters to 0. Items of other types never change the
                // counters.
                if (leghtTyle == 0 && leghtSukien == 0)
                    break;
            }
        }



        return typeObjectListUpdate;
    }

    @Override
    protected void onPostExecute(List<TypeObject> objectList) {
        super.onPostExecute(objectList);
        // Runs on the main thread; without a listener the updated list goes nowhere.
        if (onUpdateDataInfoMatchCompleteListener != null){
            onUpdateDataInfoMatchCompleteListener.onUpdateDataInfoMatchComplete(objectList);
        }
    }

    /**
     * Update Info Happent (su kien)
     */
    private void updateHappentMatch(String info, MatchInforSoccer matchInforSoccer){
        // Element 0 is skipped both in the count and in the loop. Any parse error or missing key
        // lands in the catch, which leaves rows already applied to this match in place; updateTyle
        // still runs afterwards.
        try {
            JSONArray array = new JSONArray(info);
            int leghtArray = array.length();
            if (leghtArray > 1){

                leghtSukien = leghtArray - 1;

                //Get max id su kien
                int idSuKien = array.getJSONObject(1).getInt("iID_MaSuKien");

                if (idSuKien > idSuKienMaxCurrent){

                    // Raised before the rows are applied, so a later run of this task whose second
                    // element carries the same id applies nothing.
                    dataManager.putIntToCache("max_su_kien", idSuKien);

                    for (int i = 1; i < leghtArray; i++){

                        JSONObject object = array.getJSONObject(i);

                        String matran = object.getString("iID_MaTran");

                        if (matran.equals(matchInforSoccer.getMaTran())){

                            leghtSukien --;

                            int sukienloai = object.getInt("iID_MaSuKien_Loai");
                            String thongtin = object.getString("sThongTin");

                            parseInfoHappent(sukienloai, thongtin, matchInforSoccer);

                            Log.d("UpdateInfoMatch_Sukien", matchInforSoccer.getTenDoiA() + " - " + matchInforSoccer.getTenDoiB());
                        }

                    }
                }

            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Phan tich thong tin tu happent
     */
    private void parseInfoHappent(int loaiSukien, String thongtin, MatchInforSoccer matchInforSoccer){

        // Type 1 sets the status from the text read as an integer, type 2 parses a score text, and
        // other types change nothing here. The highlight color below is set in every case.
        switch (loaiSukien){
            case 1:
                OtherUtils otherUtils = OtherUtils.getInstance();
                matchInforSoccer.setStatus(otherUtils.converStringToInteger(thongtin.trim()));

                matchInforSoccer.establishInfoMatch();

                break;

            case 2:
                parseInfo(thongtin, matchInforSoccer);
                break;

            default:
                break;
        }

        matchInforSoccer.setColorChangeInfo(Color.parseColor("#50de5300"));
    }

    /**
     * Needs at least two comma-separated parts, each holding '-'. Otherwise values[1] is missing
     * or indexOf gives -1, the access throws, and the catch in updateHappentMatch skips this
     * match's remaining event rows.
     */
    private void parseInfo(String thongtin, MatchInforSoccer matchInforSoccer){
        OtherUtils otherUtils = OtherUtils.getInstance();
        String[] values = thongtin.split(",");
        String score = values[0];
        String halfTime = values[1];

        /**
         * get score
         */
        int index = score.indexOf("-");
        // For score '3 - 1', index is 2, so the home part '3 ' and the away part ' 1' trim to 3
        // and 1.
        int btdn = otherUtils.converStringToInteger(score.substring(0, index).trim());
        int btdk = otherUtils.converStringToInteger(score.substring(index + 1, score.length()).trim());

        // The first three characters of the second part are dropped, and what remains is split at
        // its first '-' like the full-time score.
        String halfTimeScore = halfTime.substring(3, halfTime.length());

        index = halfTimeScore.indexOf("-");
        int btdn_ht = otherUtils.converStringToInteger(halfTimeScore.substring(0, index).trim());
        int btdk_ht = otherUtils.converStringToInteger(halfTimeScore.substring(index + 1, halfTimeScore.length()));

        matchInforSoccer.setBanThangDoiA(btdn);
        matchInforSoccer.setBanThangDoiB(btdk);
        matchInforSoccer.setBanThangDoiA_HT(btdn_ht);
        matchInforSoccer.setBanThangDoiB_HT(btdk_ht);

        matchInforSoccer.establishInfoMatch();

        Log.d(matchInforSoccer.getTenDoiA(), "BT:" + btdn + " HT:" +  btdn_ht);
        Log.d(matchInforSoccer.getTenDoiB(), "BT:" + btdk + " HT:" +  btdk_ht);
    }


    /**
     * Update Tyle Keo
     */
    private void updateTyle(String info, MatchInforSoccer matchInforSoccer){
        try {
            JSONArray array = new JSONArray(info);
            leghtTyle = array.length();
            if (leghtTyle > 0){

                for (int i = 0; i < array.length(); i++){
                    JSONObject object = array.getJSONObject(i);

                    String iID_MaTran = object.getString("iID_MaTran");
                    if (iID_MaTran.equals(matchInforSoccer.getMaTran())){

                        leghtTyle --;

                        String sTenTyLe = object.getString("sTenTyLe");
                        String sTyLe = object.getString("sTyLe");

                        // Upper-cased so server names in any letter case reach the labels in
                        // parseTyle.
                        sTenTyLe = sTenTyLe.toUpperCase();

                        parseTyle(sTenTyLe, sTyLe, matchInforSoccer);

                        Log.d("UpdateInfoMatch_Tyle", matchInforSoccer.getTenDoiA() + " - " + matchInforSoccer.getTenDoiB());
                    }
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Phan tich loai ty le keo
     */
    private void parseTyle(String tenTyLe, String Tyle, MatchInforSoccer matchInforSoccer){

        // Unknown names store nothing, but establishInfoMatch still runs.
        switch (tenTyLe){
            case "STYLE_CHAPBONG":
                matchInforSoccer.setTyLeChauA(Tyle);
                break;

            case "STYLE_CHAUAU":
                matchInforSoccer.setTyLeChauAu(Tyle);
                break;

            case "STYLE_TAISUU":
                matchInforSoccer.setTyLeTaiXiu(Tyle);
                break;

            default:
                break;
        }

        matchInforSoccer.establishInfoMatch();

    }


    public interface OnUpdateDataInfoMatchCompleteListener{
        void onUpdateDataInfoMatchComplete(List<TypeObject> typeObjects);
    }
}
