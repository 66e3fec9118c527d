/*
 * Shows two ranked user lists in one scrolling list, each headed by a label row. onStart sends two
 * server requests through the shared DataManager and counts them in countLoading. Each reply comes
 * back to onLoadDataComplete, which prepends a header item to the reply, merges it into
 * typeObjects (the list the adapter already holds) and redraws. Replies may arrive in either
 * order, yet the clever block always ends up first, because it is inserted at the front while the
 * rich block is appended.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.adapters.BetTopRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.Top;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BetTopAccountInfoFragment extends Fragment implements OnLoadDataCompleteListener {

    /**
     * Backing list shared with the adapter by reference, so changes here appear after
     * notifyDataSetChanged; it lives as long as the fragment, not its view.
     */
    private List<TypeObject> typeObjects;
    private BetTopRecyclerViewAdapter adapter;
    /**
     * Requests still awaiting a reply. It is set to 2 when both are sent and lowered by every
     * reply, null or not, so a failed pair brings it back to 0 and lets onStart try again.
     */
    private int countLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjects = new ArrayList<>();
        adapter = new BetTopRecyclerViewAdapter(typeObjects, getContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_info_bet_top, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_account_info_bet_top_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while the list is empty and no reply is awaited, so coming back to the
        // screen sends no new requests. If a load failed, the next start tries again.
        if (typeObjects.size() == 0 && countLoading == 0) {
            countLoading = 2;
            loadTopRich();
            loadTopClever();
        }
    }

    /**
     * Both loaders register this fragment as listener on the same DataManager instance before
     * sending, and onLoadDataComplete tells the replies apart only by their MethodRequest. Only
     * this request sets a load type, "user".
     */
    private void loadTopRich() {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsUsers_Top_DuDoan);
        requestData.setTypeLoadData("user");
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);

    }

    private void loadTopClever() {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsFootBall_List_TopCaoThu_DuDoan);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        countLoading--;
        // A null reply leaves the list unchanged, as does any reply once the fragment has left
        // its activity.
        if (data != null && getContext() != null) {
            switch (method) {
                case wsUsers_Top_DuDoan:
                    List<TypeObject> listData = (List<TypeObject>) data;
                    Top top = new Top();
                    top.setType(-2);
                    top.setName(getString(R.string.text_label_acc_top_money));
                    // The header row, type -2, goes to index 0 of the reply list itself, so each
                    // block reads label first, then its users.
                    listData.add(0, top);
                    typeObjects.addAll(listData);
                    break;
                case wsFootBall_List_TopCaoThu_DuDoan:
                    listData = (List<TypeObject>) data;
                    top = new Top();
                    top.setType(-2);
                    top.setName(getString(R.string.text_label_acc_top_ct));
                    listData.add(0, top);
                    // Example: a rich reply [r1, r2] arriving first gives [H-rich, r1, r2]; a
                    // later clever reply [c1] then gives [H-clever, c1, H-rich, r1, r2]. The
                    // reverse arrival order ends the same way.
                    typeObjects.addAll(0, listData);
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
