/*
 * Shows the leagues of one country in a pull-to-refresh list. onStart reads the country id, flag
 * URL and name from the fragment arguments, shows the name and flag, keeps the id as the name
 * view's tag and asks DataManager for the leagues. onLoadDataComplete copies the result into the
 * list the adapter was built on and stops the spinner. A swipe and the action bar reload button
 * both reread the id from the tag. The request method, action bar icon and title come from
 * overridable methods that return null or 0 here, so subclasses choose the web service and the
 * action bar look.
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
import com.belvalio.app.livescore.adapters.LeagueOfNationRecyclerViewAdapter;
import com.belvalio.app.livescore.fragments.actionbar.LeagueOfNationActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeagueOfNationFragment extends ContentFragment implements OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener, OnItemRecyclerViewClickListener {

    private TextView tvNameNation;
    private NetworkImageView imvFlag;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Built once in onCreate and handed to the adapter, then only cleared and refilled by
     * updateData and never replaced, so the adapter keeps seeing the current data.
     */
    private List<TypeObject> typeObjectList;
    private LeagueOfNationRecyclerViewAdapter adapter;

    public LeagueOfNationFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeObjectList = new ArrayList<>();
        adapter = new LeagueOfNationRecyclerViewAdapter(getContext(), typeObjectList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_league_of_nation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.fragment_league_of_nations_swiperefresh);
        tvNameNation = view.findViewById(R.id.fragment_league_of_nations_tvNameNation);
        imvFlag = view.findViewById(R.id.fragment_league_of_nations_imvFlag);

        RecyclerView rcvContent = view.findViewById(R.id.fragment_league_of_nations_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached on every start, which runs after onViewCreated has assigned
        // refreshLayout.
        adapter.setOnItemClick(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        Bundle bundle = getArguments();
        // -1 is the default when no country id was passed; refreshData checks for it and then
        // skips the reload.
        int idMaQuocGia = bundle.getInt("Ma_Quoc_Gia", -1);
        String logo = bundle.getString("Co_Quoc_Gia", "");
        String title = bundle.getString("Ten_Quoc_Gia", "");

        tvNameNation.setText(title);
        imvFlag.setImageUrl(logo, VolleyImageLoader.getInstance(getContext()).getImageLoader());
        // Keeping the id as the tag lets refreshData reload without rereading the arguments; it is
        // boxed to an Integer here and unboxed by the cast there.
        tvNameNation.setTag(idMaQuocGia);

        getLeagueOfNation(idMaQuocGia);
    }

    protected int getIconHomeActionbar() {
        return 0;
    }

    protected int getTitleActionbar() {
        return 0;
    }

    /**
     * The spinner is switched on before the request, and onLoadDataComplete switches it off.
     */
    private void getLeagueOfNation(int idMaQuocGia) {
        refreshLayout.setRefreshing(true);
        MethodRequest methodRequest = getMethodRequest();
        getLeagueOfNationData(methodRequest, idMaQuocGia);
    }

    private void getLeagueOfNationData(MethodRequest methodRequest, int idMaQuocGia) {
        // With no method, as in this class, nothing is requested.
        if (methodRequest != null) {
            DataManager dataManager = DataManager.getIntance();
            DataRequest requestData = new DataRequest();
            HashMap<String, String> params = new HashMap<>();
            // The service gets the user's selected language and the country id as text; for
            // example, id 12 is sent as "12".
            params.put("sLang", User.getInstance().getLanguageSelected());
            params.put("iID_MaQuocGia", String.valueOf(idMaQuocGia));
            requestData.setMethodName(methodRequest);
            requestData.setParamst(params);
            // This fragment is registered on the shared DataManager before each load, so the
            // result comes back to onLoadDataComplete.
            dataManager.setOnLoadDataCompleteListener(this);
            dataManager.loadDataSever(requestData);
        }
    }

    /**
     * Returns null here; LiveLeagueOfNationFragment and RankingLeagueOfNationFragment return their
     * own services.
     */
    protected MethodRequest getMethodRequest() {
        return null;
    }


    @Override
    protected ActionbarFragment displayActiobar() {
        // Builds the action bar from the subclass's icon and title resource ids.
        return new LeagueOfNationActionbarFragment(getIconHomeActionbar(), getTitleActionbar());
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_league_of_nations_ibtReLoad:
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // The live and ranking league services share the same list update. Any other method leaves
        // the list alone, but the spinner is stopped in every case.
        switch (method) {
            case wsFootBall_Giai_Theo_QuocGia_Live: {
                updateData(data);
            }
            break;
            case wsFootBall_Giai_Theo_QuocGia: {
                updateData(data);
            }
            break;
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * The result is cast to a list of TypeObject. An exception from the cast or the copy is caught
     * and printed instead of escaping the callback.
     */
    private void updateData(Object data) {
        try {
            List<TypeObject> listData = (List<TypeObject>) data;
            typeObjectList.clear();
            typeObjectList.addAll(listData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        // The tag was set in onStart; -1 means no country id was passed, and then nothing is
        // reloaded.
        int idMaQuocGia = (int) tvNameNation.getTag();
        if (idMaQuocGia != -1) {
            getLeagueOfNation(idMaQuocGia);
        }
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {

    }


}
