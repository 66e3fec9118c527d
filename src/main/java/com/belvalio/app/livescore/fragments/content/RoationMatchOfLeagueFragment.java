/*
 * Shows one league's rounds and the match schedule for a chosen group or round. On start it asks
 * DataManager for the league's rounds, using the league code from the arguments. That answer
 * builds a horizontal strip of round views and a row of group buttons, then requests the first
 * group's schedule. Each schedule answer replaces the contents of the list the adapter shows.
 * Tapping a group button or a round view sends a new schedule request and marks that view
 * selected, and a swipe refresh or the action bar reload replays the tap on the current selection.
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
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.adapters.ListMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.RoundMatch;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoItemClick;
import com.belvalio.app.livescore.utils.Device;
import com.belvalio.app.livescore.utils.ViewSelector;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own listener for data answers, pull-to-refresh and follow results, so every reply
 * comes back into this fragment.
 */
public class RoationMatchOfLeagueFragment extends ContentFragment implements OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener, User.OnFollowMatchListener {

    //Params

    private List<TypeObject> typeObjectList;
    private ListMatchRecyclerViewAdapter adapter;

    /**
     * Scrolled by scrollView so that a tapped knockout round sits in the middle of the screen.
     */
    private HorizontalScrollView scrRoundMatch;
    /**
     * Filled by initRoundMatch. The selection state of their children is what reLoadData reads to
     * decide what to reload.
     */
    private LinearLayout llRoundMatch, llTableMatch;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        // Built before any view exists, so the adapter and its rows outlive a recreated view;
        // onViewCreated only attaches it to the new RecyclerView.
        adapter = new ListMatchRecyclerViewAdapter(getContext(), typeObjectList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roation_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrRoundMatch = view.findViewById(R.id.fragment_roation_scrRoundMatch);
        llRoundMatch = view.findViewById(R.id.fragment_roation_llRoundMatch);
        llTableMatch = view.findViewById(R.id.fragment_roation_llTableMatch);
        refreshLayout = view.findViewById(R.id.fragment_roation_swiperefresh);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_roation_rcvContent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        Bundle bundle = getArguments();
        // Rounds already shown (a restart that kept the view) stay, with the user's choice.
        if (bundle != null && llRoundMatch.getChildCount() == 0) {
            // Gives -1 when the league code is missing, and that value is still sent as MaGiai.
            int maGiai = bundle.getInt("Ma_Giai_Dau", -1);
            loadRoundMatch(maGiai);
        }

        // A new click handler is built on every start and handed the same list the adapter shows;
        // follow results come back to this fragment.
        MatchInfoItemClick matchInfoItemClick = new MatchInfoItemClick(this);
        matchInfoItemClick.setListMatchInfoSoccer(typeObjectList);
        matchInfoItemClick.setOnFollowMatchListener(this);
        adapter.setOnItemRecyclerViewClickListener(matchInfoItemClick);
    }

    private void loadRoundMatch(int maGiai) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("MaGiai", String.valueOf(maGiai));

        requestData.setMethodName(MethodRequest.wsFootBall_VongDau);
        requestData.setParamst(paramst);

        // The listener is set on the shared DataManager right before each request, so the answer
        // arrives in onLoadDataComplete tagged wsFootBall_VongDau.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    private void loadTableRoundMatch(int maGiai, String bang) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("MaGiai", String.valueOf(maGiai));
        // sBang carries one group name: a button's trimmed tag, the first split entry, or a
        // knockout round's table.
        paramst.put("sBang", bang);

        requestData.setMethodName(MethodRequest.wsFootBall_GetLichThiDau_TheoBang);
        requestData.setParamst(paramst);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        // The title is the league name from the arguments, or empty when it is absent.
        return new RefreshActionbarFragment(
                R.drawable.ic_actionbar_live_sore_home,
                getArguments().getString("Ten_Giai_Dau", "")
        );
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_actionbar_refresh_ibtReLoad:
                reLoadData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {

        // A null answer changes nothing, and the spinner keeps its current state.
        if (data != null) {

            switch (method) {

                case wsFootBall_VongDau:

                    List<RoundMatch> roundMatchList = (List<RoundMatch>) data;
                    initRoundMatch(roundMatchList);

                    break;

                case wsFootBall_GetLichThiDau_TheoBang:

                    List<TypeObject> listData = (List<TypeObject>) data;
                    // The list is cleared and refilled in place, not replaced, so the list handed
                    // to the adapter in onCreate stays the one shown.
                    typeObjectList.clear();
                    typeObjectList.addAll(listData);
                    adapter.notifyDataSetChanged();

                    break;

                default:
                    break;

            }

            // Either answer stops the spinner that a tap or a swipe turned on.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Groups come from the first round's comma-separated table string; each group becomes a button
     * and each round becomes a view, in a single loop. Rounds that come when some are already shown
     * (a reload sent before the first answer) add nothing.
     */
    private void initRoundMatch(List<RoundMatch> roundMatchList) {
        int size = roundMatchList.size();
        if (size > 0 && llRoundMatch.getChildCount() == 0) {
            RoundMatch roundMatch = roundMatchList.get(0);
            String[] listBang = roundMatch.getListTable().split(",");

            int countBang = listBang.length;
            // One loop fills both rows, so it runs to the larger count. For example, 5 rounds and
            // 2 groups give 5 passes, and buttons are added only in the first 2.
            int countloop = (size >= countBang) ? size : countBang;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < countloop; i++) {
                if (countBang > i) {
                    Button btTable = (Button) layoutInflater.inflate(R.layout.view_table_match, llTableMatch, false);
                    btTable.setText(listBang[i].trim());
                    btTable.setTag(listBang[i].trim());
                    // Round views take ids 0 to size-1 and buttons start at countloop, so the two
                    // rows never share an id. With countloop 5, the two group buttons get ids 5
                    // and 6.
                    btTable.setId(countloop + i);
                    btTable.setOnClickListener(onItemTableMatchClick());

                    llTableMatch.addView(btTable);
                }

                if (size > i) {
                    roundMatch = roundMatchList.get(i);
                    View view = layoutInflater.inflate(R.layout.view_round_match, llRoundMatch, false);
                    ImageView imvIcon = view.findViewById(R.id.view_round_match_imvRoundMatch);
                    TextView tvName = view.findViewById(R.id.view_round_match_tvRound);

                    tvName.setText(roundMatch.getNameTable());

                    // The icon is chosen by the round's STT, while checkRoundMatch branches on the
                    // round's id.
                    imvIcon.setImageResource(getIconRoundMatch(roundMatch.getSTT()));
                    view.setId(i);
                    // The tag carries the whole round, which onItemRoundMatchClick reads back.
                    view.setTag(roundMatch);

                    view.setOnClickListener(onItemRoundMatchClick());

                    llRoundMatch.addView(view);
                }
            }

            // split returns at least one element and size is above 0 here, so both first children
            // exist. They start selected to match the request sent below.
            llTableMatch.getChildAt(0).setSelected(true);
            llRoundMatch.getChildAt(0).setSelected(true);

            // roundMatch now holds the last round in the list, because the loop reassigned it on
            // each pass.
            int maGiai = roundMatch.getMaGiai();
            loadTableRoundMatch(maGiai, listBang[0]);

        }
    }

    /**
     * Maps STT 1 to 5 to the five round icons in order; any other value returns 0.
     */
    private int getIconRoundMatch(int stt) {
        int i = 0;
        switch (stt) {
            case 1:
                i = R.drawable.ic_round_table;
                break;
            case 2:

                i = R.drawable.ic_round_1_16;
                break;
            case 3:

                i = R.drawable.ic_round_1_8;
                break;
            case 4:

                i = R.drawable.ic_round_1_4;
                break;
            case 5:

                i = R.drawable.ic_round_1_2;
                break;
        }
        return i;
    }

    //    Listsner

    private View.OnClickListener onItemTableMatchClick() {
        View.OnClickListener onViewClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                refreshLayout.setRefreshing(true);
                // The league code is read from the arguments again. The tag is the trimmed group
                // name set in initRoundMatch.
                int maGiai = getArguments().getInt("Ma_Giai_Dau", -1);
                String bang = (String) v.getTag();
                loadTableRoundMatch(maGiai, bang);
                ViewSelector.setViewSelect(llTableMatch, v);
            }
        };

        return onViewClick;
    }

    private View.OnClickListener onItemRoundMatchClick() {
        View.OnClickListener onViewClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                refreshLayout.setRefreshing(true);
                // The tag is the RoundMatch stored in initRoundMatch.
                RoundMatch roundMatch = (RoundMatch) v.getTag();
                checkRoundMatch(roundMatch, v);
                ViewSelector.setViewSelect(llRoundMatch, v);
            }
        };

        return onViewClick;
    }

    private void checkRoundMatch(RoundMatch roundMatch, View view) {

        String bangSelect;
        // For a round whose id isn't 1, the group row is hidden, the strip scrolls to centre the
        // tapped round, and that round's own table is requested.
        if (roundMatch.getId() != 1) {
            llTableMatch.setVisibility(View.GONE);
            scrollView(view);
            bangSelect = roundMatch.getTable();
            ViewSelector.setViewSelect(llTableMatch, view);
        } else {
            llTableMatch.setVisibility(View.VISIBLE);
            View viewSelect = llTableMatch.getChildAt(0);
            ViewSelector.setViewSelect(llTableMatch, viewSelect);

            bangSelect = (String) viewSelect.getTag();
        }

        loadTableRoundMatch(roundMatch.getMaGiai(), bangSelect);
    }

    @Override
    public void onRefresh() {
        reLoadData();
    }

    private void scrollView(View view) {
        Device device = Device.getInstance(getContext());
        // The view's left edge, minus half the screen width, plus half the view's width, centres
        // it. For example, left 600 and width 200 on a 1080-wide screen give 600 - 540 + 100 =
        // 160.
        int scrollX = view.getLeft() - device.getWidthScreen() / 2 + view.getWidth() / 2;
        scrRoundMatch.smoothScrollTo(scrollX, 0);
    }

    /**
     * A refresh replays the click on the current selection, so it takes the same request path. A
     * selected group button wins, and otherwise the selected round is used. With no rounds shown
     * yet, the rounds are loaded again.
     */
    private void reLoadData() {
        View vSelect = ViewSelector.getViewSelect(llTableMatch);
        if (vSelect == null)

            vSelect = ViewSelector.getViewSelect(llRoundMatch);

        if (vSelect != null) {
            // performClick runs the listener attached in initRoundMatch, which also turns the
            // spinner on.
            vSelect.performClick();
        } else {
            loadRoundMatch(getArguments().getInt("Ma_Giai_Dau", -1));
        }
    }

    @Override
    public void onFollowMatchSuccess() {
        // Redraws every row after a follow succeeds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowMatchError() {

    }
}
