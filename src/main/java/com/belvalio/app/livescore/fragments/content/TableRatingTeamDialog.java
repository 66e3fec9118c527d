/*
 * Shows the team ranking table of one tournament, loaded from a web service by the tournament code
 * in the fragment arguments. onStart shows a blocking loading dialog, fills the header with the
 * tournament name and logo, and sends the request through the DataManager singleton, with this
 * fragment as listener. onLoadDataComplete replaces the rows in place and closes both the dialog
 * and the refresh spinner. Pull-to-refresh and the action bar reload button both resend the
 * request through refreshData. The adapter shares objectList, so every update is made in place.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.adapters.StatisticalRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableRatingTeamDialog extends ContentFragment implements
        OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener {

    private StatisticalRecyclerViewAdapter adapter;
    /**
     * The same instance is given to the adapter; it is only cleared and refilled, never replaced.
     */
    private List<TypeObject> objectList;
    private SwipeRefreshLayout refreshLayout;
    private TextView tvTenGiai;
    private NetworkImageView imvLogo;

    /**
     * Non-null only while a request started from onStart is still waiting; it is set back to null
     * when that request completes.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectList = new ArrayList<>();
        adapter = new StatisticalRecyclerViewAdapter(getContext(), objectList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_table_rating_team, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_table_rating_team_rcvContent);
        refreshLayout = view.findViewById(R.id.fragment_table_rating_team_swiperefresh);
        tvTenGiai = view.findViewById(R.id.fragment_table_rating_team_tvTenGiai);
        imvLogo = view.findViewById(R.id.fragment_table_rating_team_imvLogo);

        rcvContent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener and the spinner colours are set again on every start, after onViewCreated
        // has found the layout.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        Bundle bundle = getArguments();
        // Without arguments there is no dialog, no header and no request, so the list stays as it
        // was.
        if (bundle != null) {
            // onStart runs on every restart and sends a new request each time; a dialog still
            // waiting from an earlier start is kept, not covered by a new one.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                // The dialog cannot be cancelled. It is dismissed when the ranking request ends,
                // with data or without.
                loadingDialog.setCancelable(false);
                loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
            }
            String maGiai = bundle.getString("Ma_Giai_Dau", "");
            String tenGiai = bundle.getString("Ten_Giai_Dau", "");
            String logo = bundle.getString("Logo", "");
            tvTenGiai.setText(tenGiai);
            // The logo is loaded through the shared Volley image loader from the URL string in the
            // arguments.
            imvLogo.setImageUrl(logo, VolleyImageLoader.getInstance(getContext()).getImageLoader());
            getBangXepHangDoi(maGiai);
        }
    }

    /**
     * Builds a request with the ranking method name and a single parameter, the tournament code.
     * The fragment registers itself as the DataManager listener right before each load, so the
     * result comes back to onLoadDataComplete.
     */
    private void getBangXepHangDoi(String maGiai) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("iID_MaGiai", maGiai);
        requestData.setMethodName(MethodRequest.wsFootBall_BangXepHang);
        requestData.setParamst(params);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new RefreshActionbarFragment(R.drawable.ic_actionbar_live_sore_home, getString(R.string.text_label_raking));
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_refresh_ibtReLoad:
                // A swipe turns the spinner on by itself; the button does it by hand so that both
                // paths look the same until the result clears it.
                refreshLayout.setRefreshing(true);
                refreshData();
                break;
        }
    }

    /**
     * No loading dialog is shown here; progress appears only through the refresh spinner.
     */
    private void refreshData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String maGiai = bundle.getString("Ma_Giai_Dau", "");
            getBangXepHangDoi(maGiai);
        }
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout after a swipe, when the spinner is already showing.
        refreshData();
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // Null data leaves the list as it is, but still ends the loading dialog and the spinner.
        if (data != null) {
            // Only the ranking method is handled; non-null data for any other method leaves the
            // list, the dialog and the spinner untouched.
            switch (method) {
                case wsFootBall_BangXepHang:

                    @SuppressWarnings("unchecked")
                    List<TypeObject> listRanking = (List<TypeObject>) data;
                    objectList.clear();
                    objectList.addAll(listRanking);
                    adapter.notifyDataSetChanged();
                    // Guarded because loads started by a refresh run with no dialog.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    refreshLayout.setRefreshing(false);
                    break;
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            refreshLayout.setRefreshing(false);
        }
    }
}
