/*
 * Lists the matches this device follows, fetched from a web service keyed by the device's GCM
 * token and the selected language, and reloads them on a timer, on swipe, from the action bar
 * refresh button and after a follow change. The fragment is itself the Runnable posted to its
 * Handler, so each manual path first removes the pending timed post before calling initData.
 * Results arrive in onLoadDataComplete, which refills objectList in place; the adapter and the
 * item-click handler hold that same list, so it must be mutated and never reassigned. A loading
 * dialog is shown on start and dropped after the first successful list.
 */
package com.belvalio.app.livescore.fragments.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.MainFragment;
import com.belvalio.app.livescore.adapters.LiveScoreRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoItemClick;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the matches followed from this device. While resumed it reloads them every TIME_UPDATE ms,
 * and each response that arrives while resumed schedules the next reload.
 */
public class FavoriteMatchFragment extends MainFragment implements OnLoadDataCompleteListener,
        Runnable,
        SwipeRefreshLayout.OnRefreshListener
        , User.OnFollowMatchListener {
    /**
     * 30 * 1000 = 30000 ms, so a new reload starts 30 seconds after the previous response was
     * handled.
     */
    private final static int TIME_UPDATE = 30 * 1000;
    private Handler handler;
    /**
     * Shared by reference with the adapter and with MatchInfoItemClick; onLoadDataComplete clears
     * and refills it so all three keep seeing the same list.
     */
    private List<TypeObject> objectList;
    private LiveScoreRecyclerViewAdapter adapter;
    /**
     * Set to null after the first successful load, so onStart never shows it again for this
     * instance; every use therefore checks for null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in onViewCreated and then used by onStart, initData and onLoadDataComplete without
     * a null check, so those rely on the view already existing.
     */
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        objectList = new ArrayList<>();
        adapter = new LiveScoreRecyclerViewAdapter(getContext(), objectList);
        handler = new Handler();
        loadingDialog = new LoadingDialog();
        // The click handler gets the same list and this fragment as its follow listener, so a
        // successful follow change comes back through onFollowMatchSuccess and triggers a reload.
        MatchInfoItemClick matchInfoItemClick = new MatchInfoItemClick(this);
        matchInfoItemClick.setListMatchInfoSoccer(objectList);
        matchInfoItemClick.setOnFollowMatchListener(this);
        adapter.setOnItemRecyclerViewClickListener(matchInfoItemClick);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.fragment_favorite_match_swiperefresh);

        RecyclerView rcvContent = view.findViewById(R.id.fragment_favorite_match_rcvContent);
        rcvContent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rcvContent.setAdapter(adapter);

        FrameLayout flAds = view.findViewById(R.id.fragment_favorite_flContent);

        // The banner is inflated without a parent, added to the FrameLayout, and then handed to
        // the shared AdHelleper instance, which from then on works on this banner view.
        View adView = LayoutInflater.from(view.getContext()).inflate(R.layout.view_ads_banner, null);
        flAds.addView(adView);

        AdHelleper adHelleper = AdHelleper.getInstance();
        adHelleper.setAdsBanerView(adView);
        adHelleper.refreshAdBaner();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingDialog != null) {
            // The dialog is closed again by onPause, by initData when there is no token, or by the
            // first successful response.
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }
        // With this listener, a swipe-down calls onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Without a GCM token no request is sent, so no further reload is scheduled and polling stops;
     * the refresh spinner is stopped.
     */
    private void initData() {
        User user = User.getInstance();
        String tokenGCM = user.getTokenGCM();
        if (tokenGCM != null) {
            getListFavoriteMatch(tokenGCM, user.getLanguageSelected());
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OtherUtils otherUtils = OtherUtils.getInstance();
        // This removes the queued run so that no reload fires while paused; together with the
        // isResumed check in onLoadDataComplete, polling stays stopped until onResume.
        otherUtils.removeCallbacksHanler(handler, this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here on every resume restarts the polling chain that onPause cut off.
        initData();
    }


    private void getListFavoriteMatch(String tokenGCM, String lang) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        // The token is sent as "device_id" and the language as "sLang"; the method name set below
        // selects the endpoint.
        paramst.put("device_id", tokenGCM);
        paramst.put("sLang", lang);
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsFootBall_Device_Like_List);
        // The shared DataManager gets this fragment as its listener just before each request, so
        // the response reaches onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new RefreshActionbarFragment(R.drawable.ic_actionbar_live_sore_home, "Favorite Match");
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_refresh_ibtReLoad:
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.removeCallbacksHanler(handler, this);
                refreshData();
                break;
        }
    }

    @Override
    protected int getPositionFragment() {
        return 2;
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // Null data leaves the list as it is; the next reload is still scheduled and the spinner
        // still stops.
        if (data != null) {
            switch (method) {
                case wsFootBall_Device_Like_List:
                    // The unchecked cast relies on this method always returning a
                    // List<TypeObject>; any other type would throw ClassCastException here.
                    List<TypeObject> listMatch = (List<TypeObject>) data;
                    objectList.clear();
                    objectList.addAll(listMatch);
                    adapter.notifyDataSetChanged();//danh sách trận đấu
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
            }
        }
        // Posting the next reload here chains polling to responses, so one slow request never
        // stacks reloads. A response that arrives while paused posts none; onResume loads again.
        if (isResumed()) {
            handler.postDelayed(this, TIME_UPDATE);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void run() {
        refreshData();
    }

    /**
     * This differs from onRefresh only by turning the spinner on, since timer, button and
     * follow-change reloads are not swipes and so show no spinner by themselves.
     */
    private void refreshData() {
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.removeCallbacksHanler(handler, this);
        refreshLayout.setRefreshing(true);
        initData();
    }

    @Override
    public void onRefresh() {
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.removeCallbacksHanler(handler, this);
        initData();
    }

    @Override
    public void onFollowMatchSuccess() {
        refreshData();
    }

    /**
     * A failed follow change leaves the list as it is and triggers no reload.
     */
    @Override
    public void onFollowMatchError() {

    }
}
