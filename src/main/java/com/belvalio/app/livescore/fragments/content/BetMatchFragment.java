/*
 * Lists the matches the user can predict and keeps them current. A load runs on start, on
 * pull-to-refresh, from the refresh action, after a successful bet or follow, and every
 * TIME_UPDATE milliseconds through a Handler that posts this fragment as a Runnable. Each load
 * replaces the shown list and caches the received, unfiltered list in the DataManager under
 * KEY_DATA_BET_MATCH. A filter option other than ALL then narrows it on a background FilterMatch
 * task, while arguments carrying "Ma_Tran" make loads run SelectorMatch to highlight and scroll to
 * that match. refreshLayout.isRefreshing() serves as the load-in-flight flag that run, betSuccess
 * and onResume check. onPause removes the pending tick and onDestroy drops the cache.
 */
package com.belvalio.app.livescore.fragments.content;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.CubeGrid;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.adapters.BetMatchExpressRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.OptionFilterDialog;
import com.belvalio.app.livescore.fragments.actionbar.BetMatchActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.OnMatchSelectedListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.BetMatchExpressItemClick;
import com.belvalio.app.livescore.utils.FilterMatch;
import com.belvalio.app.livescore.utils.FilterMatch.FilterCondition;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Class BetMatch trả về danh sách các trận giự đoán có thể dự đoán
 */
public class BetMatchFragment extends ContentFragment
        implements OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener, User.OnBetListener, Runnable,
        OptionFilterDialog.OnFilterSelectListener, FilterMatch.OnFilterMatchCompleteListener, OnMatchSelectedListener,
        User.OnFollowMatchListener {
    /**
     * One key links the copy cached by onLoadDataComplete, the source read by filterMatch and the
     * removal in onDestroy.
     */
    private static final String KEY_DATA_BET_MATCH = "Data_Bet_Match";
    private List<TypeObject> typeObjectList;
    private BetMatchExpressRecyclerViewAdapter adapter;
    private DataManager dataManager;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rcvContent;
    private ProgressBar prbLoading;
    private Handler handler;
    /**
     * Delay in milliseconds between automatic reloads, used by both onResume and
     * onLoadDataComplete.
     */
    private static final int TIME_UPDATE = 15000;
    private OptionFilterDialog.FilterOption filterOption; //tùy chọn filter hiển thị
    /**
     * Stays false until SelectorMatch reports back. While it is false and arguments exist, every
     * load runs the selection path and skips filtering.
     */
    private boolean isSelected;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        dataManager = DataManager.getIntance();
        adapter = new BetMatchExpressRecyclerViewAdapter(getContext(), typeObjectList);
        // Created in onCreate, so it binds to the main thread's Looper and run executes there.
        handler = new Handler();
        filterOption = OptionFilterDialog.FilterOption.ALL;
        isSelected = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bet_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prbLoading = view.findViewById(R.id.fragment_bet_match_prbLoading);
        refreshLayout = view.findViewById(R.id.fragment_bet_match_swiperefresh);
        rcvContent = view.findViewById(R.id.fragment_bet_match_rcvContent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new click handler is built on each start and pointed back at this fragment, so bet and
        // follow results arrive in betSuccess, betError, onFollowMatchSuccess and
        // onFollowMatchError.
        BetMatchExpressItemClick betMatchExpressItemClick = new BetMatchExpressItemClick(this);
        betMatchExpressItemClick.setOnBetListener(this);
        betMatchExpressItemClick.setFragmentCurrent(this);
        betMatchExpressItemClick.setOnFollowMatchListener(this);

        adapter.setOnItemRecyclerViewClickListener(betMatchExpressItemClick);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Shown on every start and hidden again at the end of onLoadDataComplete.
        prbLoading.setVisibility(View.VISIBLE);
        CubeGrid cubeGrid = new CubeGrid();
        cubeGrid.setColor(Color.parseColor("#ff0099cc"));
        cubeGrid.start();
        prbLoading.setIndeterminateDrawable(cubeGrid);

        getListBetMatch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a normal start, onStart has already begun a load and set refreshing, so no tick is
        // posted here; the load's completion posts it. If that load finished while the fragment
        // was not yet resumed, refreshing is false and this posts the tick.
        if (!refreshLayout.isRefreshing()) {
            handler.postDelayed(this, TIME_UPDATE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic reloads while the screen is not in the foreground.
        removeCallbacksHanler();
    }

    private void removeCallbacksHanler() {
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.removeCallbacksHanler(handler, this);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new BetMatchActionbarFragment();
    }

    private void getListBetMatch() {
        // Setting refreshing first marks the load as in flight, which run, betSuccess and onResume
        // read to avoid starting another.
        refreshLayout.setRefreshing(true);
        User user = User.getInstance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        // Only the first page is requested.
        paramst.put("page", String.valueOf(1));
        paramst.put("UserName", user.getName());
        paramst.put("sLang", user.getLanguageSelected());

        requestData.setMethodName(MethodRequest.wsFootBall_Lives_Co_GameDuDoan);
        requestData.setParamst(paramst);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_bet_match_ibtMyAccount:
                AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
                FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                fragmentHelper.changeFragment(activity, accountInfoFragment, R.id.activity_main_flContent);
                break;
            case R.id.fragment_actionbar_bet_match_ibtRefresh:
                getListBetMatch();
                break;
            case R.id.fragment_actionbar_bet_match_ibtOption:
                showDialogOptionFilter();
                break;
        }
    }

    private void showDialogOptionFilter() {
        OptionFilterDialog optionFilterDialog = new OptionFilterDialog();

        Bundle bundle = new Bundle();
        // The current option is passed so the dialog can open with it selected.
        bundle.putSerializable(OptionFilterDialog.FILTER_SELECTED, filterOption);
        optionFilterDialog.setArguments(bundle);

        optionFilterDialog.setOnFilterSelectListener(this);
        optionFilterDialog.show(getChildFragmentManager(), "OptionFillter");
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        if (data != null) {
            switch (method) {
                case wsFootBall_Lives_Co_GameDuDoan:
                    List<TypeObject> listData = (List<TypeObject>) data;

                    typeObjectList.clear();
                    typeObjectList.addAll(listData);
                    // The received list, not the shown one, is cached, so later filters always
                    // start from the full data.
                    DataManager.getIntance().putData(KEY_DATA_BET_MATCH, listData);

                    Bundle paramst = getArguments();
                    // On the selection path, notifyDataSetChanged is left to onMatchSelected,
                    // which runs after SelectorMatch has recoloured the chosen item.
                    if (paramst != null && !isSelected) {
                        String maTran = paramst.getString("Ma_Tran", ""); //lấy mã trận được chọn

                        selectMatch(maTran, typeObjectList);
                    } else {
                        if (filterOption != OptionFilterDialog.FilterOption.ALL) {
                            // Maps the stored option, for example LIVE to FilterCondition.LIVE.
                            // This branch is reached only when the option is not ALL.
                            FilterCondition filterCondition = checkFilter();

                            // The shown list already holds the fresh data, so the adapter is told
                            // now. The filter task reads the received list, not the shown one.
                            adapter.notifyDataSetChanged();
                            startFilterMatch(filterCondition, listData);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }

        // Runs for every callback, including null data. The indicator clears even if a filter or
        // selection task is still running. The next tick is posted only while the screen is
        // resumed; once it is paused, onResume posts it. A tick still queued (a manual refresh
        // came first) is replaced, so refreshes never add a second chain of reloads.
        prbLoading.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        if (isResumed()) {
            removeCallbacksHanler();
            handler.postDelayed(this, TIME_UPDATE);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the indicator, and getListBetMatch sets it again
        // before requesting.
        getListBetMatch();
    }

    @Override
    public void betSuccess() {
        Toast.makeText(getContext(), R.string.text_msg_bet_success,
                Toast.LENGTH_SHORT).show();
        // If a load is already in flight, its result will include the new bet, so no second
        // request is made.
        if (!refreshLayout.isRefreshing()) {
            getListBetMatch();
        }
    }

    @Override
    public void betError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void run() {
        // Each tick ends here without reposting. If a load is in flight, that load's completion
        // posts the next tick; otherwise the load started here does.
        if (!refreshLayout.isRefreshing()) {
            getListBetMatch();
        }
    }

    @Override
    public void onFilterSelected(OptionFilterDialog.FilterOption filterOption) {
        // Stored before filtering so that later loads reapply it through checkFilter.
        this.filterOption = filterOption;
        filterMatch(filterOption);
    }

    @Override
    public void onFilterCancel() {

    }

    /**
     * ALL reloads from the server instead of filtering. Other options filter the cached unfiltered
     * list, seeding the cache from the current list if it is absent. With neither a list nor a
     * cache they reload, and the load applies the filter.
     */
    private void filterMatch(OptionFilterDialog.FilterOption filterOption) {
        FilterCondition filterCondition = null;
        switch (filterOption) {
            case LIVE:
                filterCondition = FilterCondition.LIVE;
                break;
            case FULLTIME:
                filterCondition = FilterCondition.FULL_TIME;
                break;
            case NEXT:
                filterCondition = FilterCondition.NEXT;
                break;
            case ALL:
                getListBetMatch();
                return;
        }

        // Removes the pending tick and marks a refresh so that no reload replaces the list while
        // the task runs. onFilterMatchComplete clears refreshing but posts no tick, so automatic
        // reloads resume only after the next load or onResume.
        removeCallbacksHanler();
        refreshLayout.setRefreshing(true);
        if (typeObjectList.size() > 0) {
            DataManager dataManager = DataManager.getIntance();
            List<TypeObject> listDataBet = (List<TypeObject>) dataManager.getData(KEY_DATA_BET_MATCH);
            if (listDataBet == null) {
                // A separate list is cached, so clearing typeObjectList in onFilterMatchComplete
                // does not empty the filter's source.
                listDataBet = new ArrayList<>();
                listDataBet.addAll(typeObjectList);
                dataManager.putData(KEY_DATA_BET_MATCH, listDataBet);
            }
            startFilterMatch(filterCondition, listDataBet);
        } else {
            List<TypeObject> listDataBet = (List<TypeObject>) DataManager.getIntance().getData(KEY_DATA_BET_MATCH);
            if (listDataBet != null) {
                startFilterMatch(filterCondition, listDataBet);
            } else {
                getListBetMatch();
            }
        }
    }

    /**
     * Uses the same mapping as filterMatch, except that ALL yields null instead of triggering a
     * reload.
     */
    private FilterCondition checkFilter() {
        FilterCondition filterCondition = null;
        switch (filterOption) {
            case LIVE:
                filterCondition = FilterCondition.LIVE;
                break;
            case FULLTIME:
                filterCondition = FilterCondition.FULL_TIME;
                break;
            case NEXT:
                filterCondition = FilterCondition.NEXT;
                break;
            case ALL:
                filterCondition = null;
                break;
        }

        return filterCondition;
    }

    private void startFilterMatch(FilterCondition filterCondition, List<TypeObject> listDataBet) {
        // An AsyncTask runs only once, so each filter builds a new one. THREAD_POOL_EXECUTOR lets
        // it run alongside SelectorMatch instead of queueing behind it.
        FilterMatch filterMatch = new FilterMatch();
        filterMatch.setOnFilterMatchCompleteListener(this);
        filterMatch.setFilterCondition(filterCondition);

        filterMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listDataBet);
    }

    @Override
    public void onFilterMatchComplete(List<TypeObject> listData) {
        // Replaces the shown items with the filtered result. Clearing refreshing lets ticks and
        // bet reloads start loads again.
        typeObjectList.clear();
        typeObjectList.addAll(listData);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Without the cached list, a later instance's filterMatch cannot reuse stale data. It copies
     * its own shown list or reloads instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Xóa danh sách dữ liệu gốc khi thoát màn hình này
        DataManager.getIntance().removerData(KEY_DATA_BET_MATCH);
    }

    /**
     * Runs over the shown list, so the recoloured item is the same object the adapter displays.
     */
    private void selectMatch(String maTran, List<TypeObject> listData) {
        SelectorMatch selectorMatch = new SelectorMatch();
        selectorMatch.setMaTranSelect(maTran);
        selectorMatch.setOnMatchSelectedListener(this);
        selectorMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listData);
        Log.d("Ma Tran", maTran);
    }

    @Override
    public void onMatchSelected(Integer index) {
        // -1 means no match was found; the list is still refreshed. isSelected becomes true either
        // way, so later loads take the filter path instead of selecting again.
        if (index > -1) {
            rcvContent.scrollToPosition(index);
        }
        adapter.notifyDataSetChanged();
        isSelected = true;
        Log.d("Index Match", index + "");
    }

    @Override
    public void onFollowMatchSuccess() {
        //yêu cầu cập nhập lại dữ liệu
        OtherUtils otherUtils = OtherUtils.getInstance();
        // The pending tick is removed before reloading; the load's completion posts a fresh one if
        // the fragment is resumed.
        otherUtils.removeCallbacksHanler(handler, BetMatchFragment.this);

        getListBetMatch();
    }

    @Override
    public void onFollowMatchError() {
    }

    /**
     * Searches in the background for the first BetMatchPredictInfo whose code equals maTran,
     * recolours it and returns its position, or -1. For example, in [header, match A, match B]
     * with B's code, the result is 2, a position over the whole list that matches the adapter
     * position.
     */
    private class SelectorMatch extends AsyncTask<List<TypeObject>, Void, Integer> {
        private String maTran;
        private OnMatchSelectedListener onMatchSelectedListener;

        public void setMaTranSelect(String maTran) {
            this.maTran = maTran;
        }

        public void setOnMatchSelectedListener(OnMatchSelectedListener onMatchSelectedListener) {
            this.onMatchSelectedListener = onMatchSelectedListener;
        }

        @Override
        protected Integer doInBackground(List<TypeObject>... params) {
            int index = -1;

            for (int i = 0; i < params[0].size(); i++) {
                TypeObject object = params[0].get(i);
                if (object instanceof BetMatchPredictInfo) {
                    BetMatchPredictInfo matchSelect = (BetMatchPredictInfo) object;
                    // maTran comes from getString with a default of "", so it is not null here. An
                    // empty code matches only items whose code is also "".
                    if (maTran.equals(matchSelect.getMaTran())) {
                        matchSelect.setColorBackground(Color.parseColor("#8470FF"));
                        index = i;
                        break;
                    }
                }
            }
            return index;
        }

        @Override
        protected void onPostExecute(Integer index) {
            super.onPostExecute(index);

            // With no listener set, the index is discarded and nothing is refreshed.
            if (onMatchSelectedListener != null) {
                onMatchSelectedListener.onMatchSelected(index);
            }
        }
    }
}
