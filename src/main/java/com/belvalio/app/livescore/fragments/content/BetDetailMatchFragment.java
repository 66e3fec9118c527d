/*
 * Bet tab of a match detail screen: it asks the server for the current match's prediction game for
 * this user and shows the reply in a list followed by an ad item. The list and adapter are made
 * once in onCreate and the adapter keeps that list, so each reply clears and refills it in place.
 * The request is sent on start, on upDate from the host, and again after a successful bet, each
 * time only if detailMatchSocre is set.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.adapters.BetMatchMainRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.Ad;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.BetMatchMainItemClick;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BetDetailMatchFragment extends ContentDetailMatchFragment implements OnLoadDataCompleteListener,User.OnBetListener {

    private List<TypeObject> typeObjectList;
    private DataManager dataManager;
    private BetMatchMainRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        typeObjectList=new ArrayList<>();
        dataManager=DataManager.getIntance();
        adapter = new BetMatchMainRecyclerViewAdapter(getContext(), typeObjectList);

    }

    @Override
    public void onStart() {
        super.onStart();

        // A new click handler is attached on each start; it reports bet results back through
        // betSuccess and betError.
        BetMatchMainItemClick betMatchMainItemClick=new BetMatchMainItemClick(this);
        betMatchMainItemClick.setOnBetListener(this);
        adapter.setOnItemRecyclerViewClickListener(betMatchMainItemClick);
        rcvContent.setAdapter(adapter);

        if (detailMatchSocre!=null) {
            getBetMatch(detailMatchSocre.getMaTran());
        }
    }

    @Override
    public void upDate(Bundle paramst) {
        super.upDate(paramst);



        if (detailMatchSocre!=null) {
            getBetMatch(detailMatchSocre.getMaTran());

        }
    }

    /**
     * Sends MaTran and the user name; the listener is set just before so the reply comes to
     * onLoadDataComplete.
     */
    private void getBetMatch(String maTran) {

        User user=User.getInstance();
        DataRequest requestData=new DataRequest();

        HashMap<String,String>paramst=new HashMap<>();

        paramst.put("MaTran",maTran);
        paramst.put("UserName",user.getName());

        requestData.setMethodName(MethodRequest.wsFootBall_Tran_Co_GameDuDoan);
        requestData.setParamst(paramst);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);

    }

    @Override
    protected int getPosition() {
        return 4;
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {

        // Only the prediction reply is handled; null data still goes on to
        // checkDataBetMatchPredictInfo.
        switch (method){
            case wsFootBall_Tran_Co_GameDuDoan:

                checkDataBetMatchPredictInfo(data);

                break;
        }

    }

    private void checkDataBetMatchPredictInfo(Object data) {
        // Cleared even when data is null: a reply gives [info, ad], no data gives only [ad].
        typeObjectList.clear();
        if (data!=null){

            BetMatchPredictInfo betMatchPredictInfo=(BetMatchPredictInfo)data;


            typeObjectList.add(betMatchPredictInfo);


        }


        // native express ad item appended after the bet info
        Ad adNativieExpress=new Ad();
        adNativieExpress.setType(-1);
        typeObjectList.add(adNativieExpress);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void betSuccess() {
        // The bet is loaded again so the list shows the updated prediction, then a success toast
        // follows.
        if (detailMatchSocre!=null) {
            getBetMatch(detailMatchSocre.getMaTran());

        }

        Toast.makeText(getContext(),R.string.text_msg_bet_success,Toast.LENGTH_SHORT).show();

    }

    @Override
    public void betError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
