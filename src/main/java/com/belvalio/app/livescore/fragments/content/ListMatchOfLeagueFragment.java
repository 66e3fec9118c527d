/*
 * Lists the matches of one league with pull-to-refresh. onStart reads the league id, logo URL and
 * name from the arguments, shows the name and logo, keeps the id as the name view's tag and
 * requests the matches through DataManager with wsFootBall_Lives_Theo_Giai. onLoadDataComplete
 * refills the shared list in place. Row taps go to a MatchInfoItemClick that holds the same list
 * and reports follow results back through the User.OnFollowMatchListener methods. The action bar
 * shows the country flag and name taken from the country keys, which LiveLeagueOfNationFragment
 * copies into these arguments.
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
import com.belvalio.app.livescore.adapters.ListMatchRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.moduls.MatchInfoItemClick;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListMatchOfLeagueFragment extends ContentFragment implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadDataCompleteListener, OnItemRecyclerViewClickListener, User.OnFollowMatchListener {

    private TextView tvNameLeague;
    private NetworkImageView imvFlag;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created once and afterwards only cleared and refilled, so the adapter and
     * MatchInfoItemClick, which both receive this instance, see each load.
     */
    private List<TypeObject> typeObjectList;
    private ListMatchRecyclerViewAdapter adapter;

    public ListMatchOfLeagueFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        adapter = new ListMatchRecyclerViewAdapter(getContext(), typeObjectList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_match_of_league, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.fragment_list_match_of_league_swiperefresh);
        tvNameLeague = view.findViewById(R.id.fragment_list_match_of_league_tvNameNation);
        imvFlag = view.findViewById(R.id.fragment_list_match_of_league_imvFlag);

        RecyclerView rcvContent = view.findViewById(R.id.fragment_list_match_of_league_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A later line in this method passes a MatchInfoItemClick to the same setter.
        adapter.setOnItemRecyclerViewClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        Bundle bundle = getArguments();
        // Bundle.getInt yields 0 when the key is missing, and no check follows, so 0 would be sent
        // as the league id.
        int maGiai = bundle.getInt("Ma_Giai_Dau");
        String logo = bundle.getString("Logo_Giai_Dau", "");
        String title = bundle.getString("Ten_Giai_Dau", "");

        tvNameLeague.setText(title);
        imvFlag.setImageUrl(logo, VolleyImageLoader.getInstance(getContext()).getImageLoader());
        // The id is kept as the tag so refreshData can reload the same league.
        tvNameLeague.setTag(maGiai);

        // A new handler is built on every start. It gets the match list and this fragment for
        // follow callbacks, and is then set on the adapter for row taps.
        MatchInfoItemClick matchInfoItemClick = new MatchInfoItemClick(this);
        matchInfoItemClick.setListMatchInfoSoccer(typeObjectList);
        matchInfoItemClick.setOnFollowMatchListener(this);
        adapter.setOnItemRecyclerViewClickListener(matchInfoItemClick);

        getListMatch(maGiai);
    }

    private void getListMatch(int maGiai) {
        // The spinner is switched on here and switched off in onLoadDataComplete.
        refreshLayout.setRefreshing(true);
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("sLang", User.getInstance().getLanguageSelected());
        // The league id is sent as text together with the selected language.
        params.put("iID_MaGiai", String.valueOf(maGiai));
        requestData.setMethodName(MethodRequest.wsFootBall_Lives_Theo_Giai);
        requestData.setParamst(params);
        // This fragment is registered on the shared DataManager before the load so the result
        // reaches onLoadDataComplete.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        // Reads the country flag and name keys rather than the league ones, so the action bar
        // shows the country while the header shows the league.
        Bundle bundle = getArguments();
        return new RefreshActionbarFragment(bundle.getString("Co_Quoc_Gia"), bundle.getString("Ten_Quoc_Gia"));
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_refresh_ibtReLoad:
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // Reloads the league whose id onStart stored as the tag.
        int maGiai = (int) tvNameLeague.getTag();
        getListMatch(maGiai);
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A null result keeps the current list but still stops the spinner.
        if (data != null) {
            switch (method) {
                case wsFootBall_Lives_Theo_Giai: {
                    // Unchecked cast: the result for this method is treated as a list of
                    // TypeObject and copied into the shared list.
                    List<TypeObject> listData = (List<TypeObject>) data;
                    typeObjectList.clear();
                    typeObjectList.addAll(listData);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onFollowMatchSuccess() {
        // Redraws all rows so that a changed follow state shows up.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowMatchError() {

    }
}
