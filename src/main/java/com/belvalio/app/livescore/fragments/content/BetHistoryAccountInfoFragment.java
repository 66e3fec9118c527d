/*
 * Loads the current user's bet history from the server and shows it in a list, with a detail
 * dialog for the item the user taps. onCreate builds the list and adapter once. onViewCreated
 * attaches them to the RecyclerView. onStart styles the spinner and asks the DataManager singleton
 * for the history of User.getInstance()'s name. onLoadDataComplete refills that same list in place
 * and hides the spinner. A tap casts the item to BestHistory and fills a custom dialog from its
 * getters.
 */
package com.belvalio.app.livescore.fragments.content;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.FadingCircle;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.adapters.BetHistoryRecyclerViewAdapter;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.BestHistory;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the server result through OnLoadDataCompleteListener and item taps from the adapter
 * through OnItemRecyclerViewClickListener.
 */
public class BetHistoryAccountInfoFragment extends Fragment implements OnLoadDataCompleteListener, OnItemRecyclerViewClickListener {
    private ProgressBar pbLoading;
    /**
     * The same instance is handed to the adapter in onCreate, and it is only ever cleared and
     * refilled, never reassigned, so the adapter and this fragment keep seeing one list.
     */
    private List<TypeObject> typeObjectList;
    private BetHistoryRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before the adapter that receives it. Both live for the whole
        // fragment instance, so a recreated view reuses the adapter and its items.
        typeObjectList = new ArrayList<>();
        adapter = new BetHistoryRecyclerViewAdapter(getContext(), typeObjectList);
        adapter.setOnItemRecyclerViewClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_info_bet_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as a field because onStart and onLoadDataComplete both use it, and the lifecycle
        // runs this before either of them.
        pbLoading = view.findViewById(R.id.fragment_account_info_best_history_progressLoading);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_account_info_best_history_rcvContent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new drawable is built on every onStart. Nothing here sets the spinner back to VISIBLE,
        // so after the first load hides it, later reloads run without it.
        FadingCircle fadingCircle = new FadingCircle();
        fadingCircle.setColor(Color.parseColor("#EE1289"));
        fadingCircle.start();
        pbLoading.setIndeterminateDrawable(fadingCircle);

        User user = User.getInstance();
        // Runs on every onStart, so returning to this screen always requests the history again.
        loadHistoryBest(user.getName());
    }

    private void loadHistoryBest(String userName) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("sUserName", userName);

        requestData.setMethodName(MethodRequest.wsFootBall_List_LichSu_DuDoan);
        requestData.setParamst(paramst);

        // The listener is registered before the request so the result is delivered to this
        // fragment's onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // Null data changes nothing: the list keeps its old items and the spinner stays as it was.
        // Only the history method is handled; any other method is ignored.
        if (data != null) {
            switch (method) {
                case wsFootBall_List_LichSu_DuDoan:
                    // The cast relies on the data for this method being a List of TypeObject.
                    List<TypeObject> listData = (List<TypeObject>) data;

                    // Clearing and adding to the shared list, then notifying, keeps the adapter's
                    // reference valid and refreshes every row at once.
                    typeObjectList.clear();
                    typeObjectList.addAll(listData);
                    adapter.notifyDataSetChanged();
                    pbLoading.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // Every item in this list is cast to BestHistory, so the detail dialog depends on the
        // server list holding only that type.
        BestHistory bestHistory = (BestHistory) typeObject;
        showDialogDetail(bestHistory);
    }

    private void showDialogDetail(BestHistory bestHistory) {
        // Inflated without a parent because the AlertDialog supplies the container when setView is
        // used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_detail_best_history, null);
        TextView tvDateMatch = view.findViewById(R.id.view_dialog_detail_best_history_tvDateMatch);
        TextView tvDateOder = view.findViewById(R.id.view_dialog_detail_best_history_tvDateOrder);
        TextView tvMatch = view.findViewById(R.id.view_dialog_detail_best_history_tvMatch);
        TextView tvScore = view.findViewById(R.id.view_dialog_detail_best_history_tvScore);
        TextView tvHandicap = view.findViewById(R.id.view_dialog_detail_best_history_tvHandicap);
        TextView tvPicked = view.findViewById(R.id.view_dialog_detail_best_history_tvPicked);
        TextView tvStake = view.findViewById(R.id.view_dialog_detail_best_history_tvStake);
        TextView tvReturn = view.findViewById(R.id.view_dialog_detail_best_history_tvReturn);
        TextView tvResult = view.findViewById(R.id.view_dialog_detail_best_history_tvReSult);
        TextView tvOk = view.findViewById(R.id.view_dialog_detail_best_history_tvOk);

        // This is called on the item before any of its values are read into the views below.
        bestHistory.checkLoaiBet();
        Formater formater = Formater.getInstance();

        tvDateOder.setText(bestHistory.getNgayDat());
        tvDateMatch.setText(bestHistory.getTimeMatch());
        tvMatch.setText(bestHistory.getTenTran());
        tvScore.setText(bestHistory.getTySo());
        tvHandicap.setText(bestHistory.getKeo());
        tvPicked.setText(bestHistory.getChon());
        // The stake line is the formatted star count, then " ☆ @", then the rate. For example,
        // star text "1,000" and rate "0.95" give "1,000 ☆ @0.95".
        tvStake.setText(formater.formatNumber(bestHistory.getSoSao()) + " ☆ @" + bestHistory.getTyLeTien());
        tvReturn.setText(formater.formatNumber(bestHistory.getSoSaoNhan()) + " ☆");
        tvResult.setText(bestHistory.getStatus());
        tvResult.setTextColor(bestHistory.getColorStatus());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        // The custom view has its own OK TextView instead of builder buttons. The dialog reference
        // is final so the click listener below can dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
