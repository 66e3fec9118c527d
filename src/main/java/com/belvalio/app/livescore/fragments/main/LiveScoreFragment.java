/*
 * Shows football matches in a list for a chosen day or tournament, loading them through the
 * DataManager singleton. Loads start from swipe-to-refresh, actionbar buttons, taps on the day
 * strip or quick menu, a timed poll for today, and broadcasts from UpdateMatchChangeService.
 * Server and cache loads answer in onLoadDataComplete and go through updateData. Filter, search,
 * pin and match-change results come back through listener callbacks into updateDataChange. Both
 * paths refill one list, listTypeObject, shared with the adapter and the item-click handler.
 * DataManager keys shared across methods are "today", a cache of today's list, and "Data_Current",
 * an unfiltered snapshot kept while a filter or search is in use.
 */
package com.belvalio.app.livescore.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.MainFragment;
import com.belvalio.app.livescore.adapters.LiveScoreRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.actionbar.LiveScoreActiobarFragment;
import com.belvalio.app.livescore.fragments.content.SettingFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.LeagueSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoItemClick;
import com.belvalio.app.livescore.moduls.QuickMenuLiveScoreFragment;
import com.belvalio.app.livescore.moduls.SetupSuggestionsSearchMatch;
import com.belvalio.app.livescore.moduls.UpdateDataInfoMatch;
import com.belvalio.app.livescore.receives.MatchChangeReciver;
import com.belvalio.app.livescore.services.UpdateMatchChangeService;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.FilterMatch;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.PinTournaments;
import com.belvalio.app.livescore.utils.StateHelper;
import com.belvalio.app.livescore.utils.TimeHelper;
import com.belvalio.app.livescore.utils.ViewSelector;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the listener for every helper it creates, and its own Runnable for the poll, so
 * all results land on this instance and change its fields.
 */
public class LiveScoreFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadDataCompleteListener, QuickMenuLiveScoreFragment.OnItemQuickMenuClickListener, View.OnClickListener, Runnable, User.OnFollowMatchListener, FilterMatch.OnFilterMatchCompleteListener, SetupSuggestionsSearchMatch.OnSearchMatchCompleteListener, PinTournaments.OnPinTournamentsCompleteListener,
        MatchChangeReciver.OnMatchChangeReciverListener,
        UpdateDataInfoMatch.OnUpdateDataInfoMatchCompleteListener {

    /**
     * Shown while a server load runs and hidden at the end of onLoadDataComplete, whatever the
     * result.
     */
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView rcvContent;
    /**
     * Scroll container for linearLayoutDay; scrollToViewDate moves it to centre a day view.
     */
    private HorizontalScrollView hscDay;
    /**
     * Strip of day views; the code treats its third child as today. Which child is selected, not a
     * field, records the day on show.
     */
    private LinearLayout linearLayoutDay;
    /**
     * Filled by QuickMenuLiveScoreFragment.init; reLoadData reads each child's tag as a
     * LeagueSoccer.
     */
    private LinearLayout llQuickMenu;
    /**
     * Its visibility doubles as the search-mode flag: VISIBLE while search is open, GONE
     * otherwise. onRefresh and checkVisibilityEdittextSearch branch on it.
     */
    private View vSearch;

    private DataManager dataManager;
    private LiveScoreRecyclerViewAdapter adapter;
    private SetupSuggestionsSearchMatch setupSuggestionsSearchMatch;
    private MatchChangeReciver matchChangeReciver;

    /**
     * The single list behind the adapter and MatchInfoItemClick; it is only ever refilled with
     * clear and addAll, so both keep seeing the current contents.
     */
    private List<TypeObject> listTypeObject;


    /**
     * Built lazily once in displayActiobar, so every call returns the same actionbar instance.
     */
    private ActionbarFragment actionbarFragment;
    /**
     * Posts this fragment's run() for the today poll; removeCallbacksHanler cancels it.
     */
    private Handler handler;
    /**
     * True by default, and reset to true by removeCallbacksHanler on every user action; run() sets
     * it false so a background poll keeps the scroll position, while a user load jumps back to the
     * top.
     */
    private boolean scrollToTop;
    /**
     * 0 means no filter, 1 the FULL_TIME filter, 2 the LIVE filter, as mapped in filterMatch. When
     * it is non-zero, onResume starts no poll and updateData filters again.
     */
    private int filterType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All working objects are built on every creation, also one from saved state, and reused
        // for the fragment's lifetime.
        dataManager = DataManager.getIntance();
        // Created before the adapter and the click handler so both receive this same instance.
        listTypeObject = new ArrayList<>();
        adapter = new LiveScoreRecyclerViewAdapter(getContext(), listTypeObject);
        handler = new Handler();
        scrollToTop = true;
        filterType = 0;

        // The click handler gets the same list the adapter shows; follow and pin results come back
        // to onFollowMatchSuccess and onPinTournamentsComplete.
        MatchInfoItemClick matchInfoItemClick = new MatchInfoItemClick(this);
        matchInfoItemClick.setListMatchInfoSoccer(listTypeObject);
        matchInfoItemClick.setOnFollowMatchListener(this);
        matchInfoItemClick.setOnPinTournamentsCompleteListener(this);
        adapter.setOnItemRecyclerViewClickListener(matchInfoItemClick);

        // Built once here; onResume registers it and onPause unregisters it.
        matchChangeReciver = new MatchChangeReciver();
        matchChangeReciver.setOnMatchChangeListener(this);
    }

    @Override
    protected int getPositionFragment() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_score, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcvContent = view.findViewById(R.id.fragment_live_score_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = view.findViewById(R.id.fragment_live_score_swiperefresh);

        vSearch = view.findViewById(R.id.view_search_content_vSearch);

        TextView tvYesterday1 = view.findViewById(R.id.fragment_live_score_tvYesterday1);
        TextView tvYesterday2 = view.findViewById(R.id.fragment_live_score_tvYesterday2);
        TextView tvToday = view.findViewById(R.id.fragment_live_score_tvToday);
        TextView tvTomorrow1 = view.findViewById(R.id.fragment_live_score_tvTomorrow1);
        TextView tvTomorrow2 = view.findViewById(R.id.fragment_live_score_tvTomorrow2);

        hscDay = view.findViewById(R.id.fragment_live_score_hcvDay);

        linearLayoutDay = view.findViewById(R.id.fragment_live_score_llDay);

        // Every child of the day strip gets this fragment as click listener; onClick dispatches on
        // the view id.
        for (int i = 0; i < linearLayoutDay.getChildCount(); i++) {
            View viewDay = linearLayoutDay.getChildAt(i);
            viewDay.setOnClickListener(this);
        }

        // Labels the strip with offsets of -2, -1, +1 and +2 days in "d/M" form; the middle view
        // shows a fixed "today" string.
        tvYesterday2.setText(TimeHelper.getDateByGivenDateInterval("d/M", -2));

        tvYesterday1.setText(TimeHelper.getDateByGivenDateInterval("d/M", -1));

        tvToday.setText(R.string.text_label_today);

        tvTomorrow1.setText(TimeHelper.getDateByGivenDateInterval("d/M", 1));

        tvTomorrow2.setText(TimeHelper.getDateByGivenDateInterval("d/M", 2));

        // The third child starts centred and selected, which lets run() poll and the today
        // branches in unFilterMatch and onUpdateDataInfoMatchComplete apply.
        scrollToViewDate(linearLayoutDay.getChildAt(2));
        ViewSelector.setViewSelect(linearLayoutDay, linearLayoutDay.getChildAt(2));

        llQuickMenu = view.findViewById(R.id.fragment_live_score_llQuickMenu);
        // The quick menu builds its items into llQuickMenu; taps come back to
        // onItemQuickMenuClick.
        QuickMenuLiveScoreFragment quickMenuLiveScoreFragment = new QuickMenuLiveScoreFragment(getContext());
        quickMenuLiveScoreFragment.setOnItemTournamentClickListener(this);
        quickMenuLiveScoreFragment.init(llQuickMenu);


    }

    @Override
    public void onStart() {
        super.onStart();

        rcvContent.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The cached "today" list is used only while this fragment's own list is still empty.
        // Otherwise an empty list starts a server load of live matches, and a list that already
        // has content is kept as it is.
        List<TypeObject> listData = (List<TypeObject>) dataManager.getData("today");
        if (listData != null && listData.size() > 0 && listTypeObject.size() == 0) {
            listTypeObject.addAll(listData);
        } else if (listTypeObject.size() == 0) {
            getTournaments();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // No poll is scheduled while a filter is on.
        if (filterType == 0) {
            handler.postDelayed(this, 3000);
        }
        // Restores the selection saved by onClick; the same view is passed to both strips, as
        // onClick does.
        StateHelper stateHelper = StateHelper.getInstance(getContext());
        View viewQuickMenuSelected = stateHelper.getView("View_Quick_Menu_Selected");
        if (viewQuickMenuSelected != null) {
            ViewSelector.setViewSelect(llQuickMenu, viewQuickMenuSelected);
            ViewSelector.setViewSelect(linearLayoutDay, viewQuickMenuSelected);
        }

        // The service is started and the receiver registered on each resume, paired with
        // stopService and unregister in onPause, so match-change broadcasts are handled only while
        // resumed.
        Intent intent = new Intent(getContext(), UpdateMatchChangeService.class);
        getActivity().startService(intent);
        IntentFilter intentFilter = new IntentFilter(UpdateMatchChangeService.ACTION_MATCH_CHANGE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(matchChangeReciver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending poll so run() does not fire while paused.
        removeCallbacksHanler();
        // With search open, the host gets the same VISIBLE call that closing the search sends,
        // while vSearch itself stays open.
        if (vSearch.getVisibility() == View.VISIBLE) {
            onVisibilityViewFunction.onVisibility(View.VISIBLE);
        }

        Intent intent = new Intent(getContext(), UpdateMatchChangeService.class);
        getActivity().stopService(intent);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(matchChangeReciver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(matchChangeReciver);
    }

    /**
     * Cancels any pending run() of this Runnable through OtherUtils and sets scrollToTop back to
     * true, so the next load after a user action scrolls to the top. Every user-driven path calls
     * it.
     */
    private void removeCallbacksHanler() {
        scrollToTop = true;
        OtherUtils otherUtils = OtherUtils.getInstance();
        otherUtils.removeCallbacksHanler(handler, this);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        if (actionbarFragment == null) {
            actionbarFragment = new LiveScoreActiobarFragment();
        }
        return actionbarFragment;
    }


    @Override
    public void onRefresh() {
        // While search is open a swipe loads nothing, so the spinner is stopped here; no
        // onLoadDataComplete would stop it.
        if (vSearch.getVisibility() == View.GONE) {
            reLoadData();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replays the current selection. It clears the saved search text, then re-runs onClick for the
     * selected day view. Only if no day is selected does it re-run the selected quick-menu item,
     * using its LeagueSoccer tag. If nothing is selected, no request is made. Through onClick,
     * reloading today can come from the cache rather than the server.
     */
    private void reLoadData() {
        StateHelper.getInstance(getContext()).putString("Text_Search", "");

        boolean checkNext = true;
        for (int i = 0; i < linearLayoutDay.getChildCount(); i++) {
            View viewChild = linearLayoutDay.getChildAt(i);
            if (viewChild.isSelected()) {
                checkNext = false;
                onClick(viewChild);
                break;
            }
        }
        if (checkNext) {
            for (int i = 0; i < llQuickMenu.getChildCount(); i++) {
                View viewChild = llQuickMenu.getChildAt(i);
                if (viewChild.isSelected()) {
                    LeagueSoccer model = (LeagueSoccer) viewChild.getTag();
                    onItemQuickMenuClick(llQuickMenu, viewChild, model);
                    break;
                }
            }
        }
        removeCallbacksHanler();
    }

    /**
     * Dispatches on the button id. Search toggles open and closed, flag and time pick filter 1 or
     * 2 while selected and remove the filter otherwise, reload replays the selection, and setting
     * swaps in SettingFragment.
     */
    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_live_score_ibtSearch: {
                if (checkVisibilityEdittextSearch()) {
                    // The snapshot is taken before it is read, so suggestions search the
                    // unfiltered list even while a filter is on.
                    checkListDataCurrent();
                    List<TypeObject> listDataFilter = (List<TypeObject>) dataManager.getData("Data_Current");
                    setupSuggestionsSearchMatch = new SetupSuggestionsSearchMatch(getContext());
                    setupSuggestionsSearchMatch.setViewSearch(vSearch);
                    setupSuggestionsSearchMatch.setObjectList(listDataFilter);
                    setupSuggestionsSearchMatch.setOnSearchMatchCompleteListener(this);
                    setupSuggestionsSearchMatch.setupSuggestionsSearch();
                } else {
                    // Clearing the reference stops updateData from pushing new lists into the
                    // closed search, and the snapshot is dropped before the reload.
                    setupSuggestionsSearchMatch = null;
                    dataManager.removerData("Data_Current");
                    refreshLayout.setRefreshing(true);
                    reLoadData();
                }
            }
            break;
            case R.id.fragment_actionbar_live_score_ibtFlag: {
                if (view.isSelected()) {
                    filterMatch(1);
                } else {
                    unFilterMatch();
                }
            }
            break;
            case R.id.fragment_actionbar_live_score_ibtTime: {
                if (view.isSelected()) {
                    filterMatch(2);
                } else {
                    unFilterMatch();
                }
            }
            break;
            case R.id.fragment_actionbar_live_score_ibtReLoad: {
                refreshLayout.setRefreshing(true);
                onVisibilityViewFunction.onVisibility(-2);
                reLoadData();
            }
            break;
            case R.id.fragment_actionbar_live_score_ibtSetting: {
                SettingFragment settingFragment = new SettingFragment();
                FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                fragmentHelper.changeFragment(activity, settingFragment, R.id.activity_main_flContent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * With today selected, the live list is asked for from the cache; otherwise the selection is
     * replayed. The filter flag and snapshot are then cleared.
     */
    private void unFilterMatch() {
        View viewToday = linearLayoutDay.getChildAt(2);
        if (viewToday.isSelected()) {
            DataManager dataManager = DataManager.getIntance();
            dataManager.loadDataFromCache(MethodRequest.wsFootBall_Lives, this);
        } else {
            reLoadData();
        }
        filterType = 0;
        dataManager.removerData("Data_Current");
    }

    /**
     * This stores the unfiltered list only once, as a copy, so later clear/addAll on
     * listTypeObject cannot alter it. It stays until unFilterMatch or closing the search drops it;
     * new data in updateData takes it anew.
     */
    private void checkListDataCurrent() {
        // Only the first call stores a snapshot; later calls keep the one already there.
        if (dataManager.getData("Data_Current") == null) {
            List<TypeObject> listDataCurrent = new ArrayList<>();
            listDataCurrent.addAll(listTypeObject);
            dataManager.putData("Data_Current", listDataCurrent);
        }
    }

    /**
     * Maps 1 to FULL_TIME and 2 to LIVE, and any other value leaves the condition null. Filtering
     * runs on the AsyncTask thread pool and its result arrives in onFilterMatchComplete, then
     * updateDataChange. With an empty list nothing runs, but the new filterType is still stored,
     * so the next updateData applies it. For example, switching from flag (1) to time (2) filters
     * the snapshot for LIVE, not the FULL_TIME subset on show.
     */
    private void filterMatch(int filterType) {
        checkListDataCurrent();
        FilterMatch.FilterCondition filterCondition = null;
        switch (filterType) {
            case 1:
                filterCondition = FilterMatch.FilterCondition.FULL_TIME;
                break;
            case 2:
                filterCondition = FilterMatch.FilterCondition.LIVE;
                break;
        }
        removeCallbacksHanler();
        if (listTypeObject.size() > 0) {
            FilterMatch filterMatch = new FilterMatch();
            filterMatch.setOnFilterMatchCompleteListener(this);
            filterMatch.setFilterCondition(filterCondition);
            // The field still holds the previous filter here, because it is assigned only at the
            // end of this method. A non-zero value means listTypeObject is already filtered and
            // the snapshot must be used.
            if (this.filterType != 0) {
                List<TypeObject> listDataFilter = (List<TypeObject>) dataManager.getData("Data_Current");
                filterMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listDataFilter);
            } else {
                filterMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, listTypeObject);
            }
        }
        this.filterType = filterType;
    }

    /**
     * Toggles vSearch and sends the host the opposite visibility: GONE when search opens, VISIBLE
     * when it closes. Opening also cancels the poll. Returns true only when search was just
     * opened.
     */
    private boolean checkVisibilityEdittextSearch() {
        boolean isSearch;

        if (vSearch.getVisibility() == View.GONE) {
            onVisibilityViewFunction.onVisibility(View.GONE);
            vSearch.setVisibility(View.VISIBLE);
            vSearch.requestFocus();
            removeCallbacksHanler();
            isSearch = true;
        } else {
            onVisibilityViewFunction.onVisibility(View.VISIBLE);
            vSearch.setVisibility(View.GONE);
            isSearch = false;
        }
        return isSearch;
    }

    /**
     * Requests the live match list, first page, in the user's selected language. The listener is
     * set on DataManager before each load so the result reaches onLoadDataComplete.
     */
    private void getTournaments() {
        User user = User.getInstance();
        refreshLayout.setRefreshing(true);
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("page", "1");
        paramst.put("iToanBo", "9999");
        paramst.put("sLang", user.getLanguageSelected());
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsFootBall_Lives);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Requests the matches of one tournament by its id; the result only refreshes the display.
     */
    private void getTournamentsByID(int maGiai) {
        refreshLayout.setRefreshing(true);
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("iID_MaGiai", String.valueOf(maGiai));
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsFootBall_LiveScore_VongDau);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Requests the matches of one day offset from today. It sends that day's local time in
     * milliseconds, the UTC offset split into hours and minutes, and both the target date and
     * today's date as dd/MM/yyyy.
     */
    private void getTournamentsByDay(int day) {
        refreshLayout.setRefreshing(true);
        long datetimelocal = TimeHelper.getDateByGivenDateInterval(day).getTime();
        String gmt = TimeHelper.getGMT().replaceAll("\\+", "");
        // If getGMT yields "+0700", stripping "+" gives "0700", parsed as 700, so hh = 7 and MM =
        // 0. A value of "-0530" parses to -530, giving hh = -5 and MM = -30, so both keep the
        // offset's sign. Anything that is not a plain integer, such as "+07:00", makes
        // Integer.parseInt throw NumberFormatException.
        int timeZoneNameInt = Integer.parseInt(gmt);
        int hh = timeZoneNameInt / 100;
        int mm = timeZoneNameInt % 100;
        // For example, day = -1 gives yesterday's date here, while today always uses offset 0.
        String getdate = TimeHelper.getDateByGivenDateInterval("dd/MM/yyyy", day);
        String today = TimeHelper.getDateByGivenDateInterval("dd/MM/yyyy", 0);
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("datetimelocal", String.valueOf(datetimelocal));
        paramst.put("hh", String.valueOf(hh));
        paramst.put("MM", String.valueOf(mm));
        paramst.put("getdate", getdate);
        paramst.put("today", today);
        requestData.setParamst(paramst);
        requestData.setMethodName(MethodRequest.wsFootBall_GetLichThiDau_LiveScore);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Null data updates nothing, but the spinner is still stopped. Only live loads refresh the
     * "today" cache and schedule the poll; tournament and day loads only refresh the display.
     */
    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        if (data != null) {
            switch (method) {
                case wsFootBall_Lives:
                    // Each successful live load while resumed schedules the next poll 30 s later.
                    // The first poll is posted 3 s after onResume. Any manual selection, filter or
                    // search cancels the pending run through removeCallbacksHanler.
                    if (isResumed()) {
                        handler.postDelayed(this, 30000);
                    }
                    List<TypeObject> listData = updateData(data);
                    // An empty response keeps the previous "today" cache instead of overwriting
                    // it.
                    if (listData.size() > 0) {
                        DataManager dataManager = DataManager.getIntance();
                        dataManager.removerData("today");
                        dataManager.putData("today", listData);
                    }
                    break;

                case wsFootBall_LiveScore_VongDau:
                    updateData(data);
                    break;

                case wsFootBall_GetLichThiDau_LiveScore:
                    updateData(data);
                    break;
            }
        }

        refreshLayout.setRefreshing(false);
    }

    /**
     * An empty list leaves the display and everything else unchanged and is returned as is, so the
     * caller skips caching. With a filter on, the adapter is not notified here; the filtered
     * result does that through updateDataChange. Data that is not a List fails with
     * ClassCastException at the cast.
     */
    private List<TypeObject> updateData(Object data) {
        onVisibilityViewFunction.onVisibility(-1);
        List<TypeObject> listData = (List<TypeObject>) data;
        if (listData.size() > 0) {
            listTypeObject.clear();
            listTypeObject.addAll(listData);
            // An unfiltered snapshot in use is taken anew from this data, so a filter or search
            // works on it and not on the data it replaces.
            if (dataManager.getData("Data_Current") != null) {
                dataManager.removerData("Data_Current");
                checkListDataCurrent();
            }

            if (filterType != 0) {
                filterMatch(filterType);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (scrollToTop) {
                rcvContent.scrollToPosition(0);
            }

            if (setupSuggestionsSearchMatch != null) {
                setupSuggestionsSearchMatch.upDateListSuggestionsSearch(listTypeObject);
            }
        }
        return listData;
    }

    /**
     * Loads the tapped tournament and cancels the poll; the view's LeagueSoccer tag is what
     * reLoadData later reads to repeat this.
     */
    @Override
    public void onItemQuickMenuClick(ViewGroup viewGroup, View v, LeagueSoccer model) {
        ViewSelector.setViewSelect(linearLayoutDay, v);
        getTournamentsByID(model.getMaGiai());
        removeCallbacksHanler();
    }

    /**
     * Each day view has its own load. For today, the live list comes from the cache when the view
     * saved under "View_Selected" exists and is selected, and from the server otherwise. Other
     * days always go to the server. After any tap the poll is cancelled, the view is saved for
     * onResume, both strips' selection is updated and the strip is scrolled to centre it.
     */
    @Override
    public void onClick(View v) {
        StateHelper stateHelper = StateHelper.getInstance(getContext());
        View viewSelected = stateHelper.getView("View_Selected");

        switch (v.getId()) {
            case R.id.fragment_live_score_llYesterday2: {
                getTournamentsByDay(-2);
            }
            break;
            case R.id.fragment_live_score_llYesterday1: {
                getTournamentsByDay(-1);
            }
            break;
            case R.id.fragment_live_score_llToday: {
                if (viewSelected != null) {
                    if (viewSelected.isSelected()) {
                        DataManager dataManager = DataManager.getIntance();
                        dataManager.loadDataFromCache(MethodRequest.wsFootBall_Lives, this);
                    } else {
                        getTournaments();
                    }
                } else {
                    getTournaments();
                }
            }
            break;
            case R.id.fragment_live_score_llTomorrow1: {
                getTournamentsByDay(1);
            }
            break;
            case R.id.fragment_live_score_llTomorrow2: {
                getTournamentsByDay(2);
            }
            break;
        }
        removeCallbacksHanler();
        stateHelper.putView("View_Quick_Menu_Selected", v);
        ViewSelector.setViewSelect(linearLayoutDay, v);
        ViewSelector.setViewSelect(llQuickMenu, v);
        scrollToViewDate(v);
    }

    /**
     * Places the view's centre at half the screen width. For example, left 400, width 200 on a
     * 1080-pixel screen gives 400 - 540 + 100 = -40.
     */
    private void scrollToViewDate(View view) {
        Device device = Device.getInstance(getActivity());
        int scrollX = view.getLeft() - device.getWidthScreen() / 2 + (view.getWidth() / 2);
        hscDay.smoothScrollTo(scrollX, 0);
    }

    /**
     * Poll tick: reloads live matches only while today is selected, without jumping to the top.
     * The next tick is posted from onLoadDataComplete, so when today is not selected no load runs
     * and no further tick is posted.
     */
    @Override
    public void run() {
        View viewToDay = linearLayoutDay.getChildAt(2);
        if (viewToDay.isSelected()) {
            scrollToTop = false;
            getTournaments();
        }
    }

    @Override
    public void onFollowMatchSuccess() {
        // A follow changes an item's state, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowMatchError() {

    }

    @Override
    public void onFilterMatchComplete(List<TypeObject> listData) {
        updateDataChange(listData);
    }

    /**
     * Calls the same toggle used to open search, then shows the results. The snapshot stays, so a
     * later filter still starts from the unfiltered list.
     */
    @Override
    public void onSearchMatchComplete(List<TypeObject> listData) {
        checkVisibilityEdittextSearch();
        updateDataChange(listData);
    }

    @Override
    public void onPinTournamentsComplete(List<TypeObject> listData) {
        updateDataChange(listData);
    }

    /**
     * Passes listTypeObject itself, not a copy, with the two broadcast strings to
     * UpdateDataInfoMatch on the thread pool.
     */
    @Override
    public void onMatchChangeReciver(String happent, String tyle) {
        UpdateDataInfoMatch updateDataInfoMatch = new UpdateDataInfoMatch();
        updateDataInfoMatch.setListMatch(listTypeObject);
        updateDataInfoMatch.setOnUpdateDataInfoMatchCompleteListener(this);
        updateDataInfoMatch.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, happent, tyle);
    }

    @Override
    public void onUpdateDataInfoMatchComplete(List<TypeObject> listData) {
        // Results are dropped unless today is selected, since the changes are applied to whatever
        // list was on show.
        if (linearLayoutDay.getChildAt(2).isSelected()) {
            updateDataChange(listData);
        }
    }

    /**
     * The "today" cache is replaced only while today is selected and no filter or search snapshot
     * ("Data_Current") is in use. This keeps it from ever holding another day's matches or a
     * filtered or searched subset.
     */
    private synchronized void updateDataChange(List<TypeObject> listData) {
        // Both the filter or search callbacks and the match-change callback come through here, so
        // each of them replaces the whole list on show.
        listTypeObject.clear();
        listTypeObject.addAll(listData);
        adapter.notifyDataSetChanged();
        if (linearLayoutDay.getChildAt(2).isSelected() && filterType == 0 && dataManager.getData("Data_Current") == null) {
            DataManager dataManager = DataManager.getIntance();
            dataManager.removerData("today");
            dataManager.putData("today", listData);
        }
    }
}
