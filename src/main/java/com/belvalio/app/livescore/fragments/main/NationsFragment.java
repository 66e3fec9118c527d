/*
 * Shows a list of nations from the server in a swipe-to-refresh RecyclerView, with a search bar
 * that filters the list in place and a tap that opens a league screen for the chosen nation. This
 * class runs the whole flow, while subclasses supply the request, the actionbar icon and title,
 * and the fragment to open, through hooks that return null or 0 here. Server data arrives in
 * onLoadDataComplete, is kept whole in typeObjectListServer and copied into typeObjectList, which
 * the adapter displays. The handler, filter and edit text exist only while the search bar is open,
 * and each search filters the stored server list into the shown list.
 */
package com.belvalio.app.livescore.fragments.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.MainFragment;
import com.belvalio.app.livescore.adapters.NationsRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.fragments.actionbar.NationsActionbarFragment;
import com.belvalio.app.livescore.fragments.content.LeagueOfNationFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.Nation;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

/**
 * The fragment is itself the callback for the adapter, the refresh layout, DataManager, the search
 * text watcher, the editor action and the handler, which runs it as a Runnable to search.
 */
public class NationsFragment extends MainFragment  implements TextWatcher,OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener ,OnItemRecyclerViewClickListener ,Runnable,View.OnClickListener,TextView.OnEditorActionListener{

    private LoadingDialog loadingDialog;

    private SwipeRefreshLayout refreshLayout;

    private AutoCompleteTextView edtSearch;

    private View  vSearch;

    private NationsRecyclerViewAdapter adapter;

    /**
     * The list the adapter shows. After onCreate it is only cleared and refilled, never
     * reassigned, because the adapter was built with this instance.
     */
    private List<TypeObject> typeObjectList;

    /**
     * Holds the last full server result, which is the source for every search. It starts empty, so
     * a search before the first load finds nothing.
     */
    private List<TypeObject> typeObjectListServer =new ArrayList<>();

    /**
     * Non-null only while the search bar is open, and likewise for filterNation and edtSearch.
     */
    private Handler handler;

    private FilterNation filterNation;

    private OtherUtils otherUtils;

    public NationsFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are built on every create, with or without saved state: onViewCreated and onStart
        // use them.
        typeObjectList =new ArrayList<>();
        adapter = new NationsRecyclerViewAdapter(getContext(),typeObjectList);
        loadingDialog =new LoadingDialog();
    }

    @Override
    protected int getPositionFragment() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nations,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout =view.findViewById(R.id.fragment_nations_swiperefresh);
        vSearch =view.findViewById(R.id.view_search_content_vSearch);
        RecyclerView rcvContent =view.findViewById(R.id.fragment_nations_rcvContent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvContent.setLayoutManager(linearLayoutManager);
        rcvContent.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Shown on each start while it still exists. onLoadDataComplete sets it to null after the
        // first non-null result, so later starts show no dialog.
        if(loadingDialog != null){
            loadingDialog.show(getChildFragmentManager(),"LoadingDialog");
        }
        // Loads only when nothing is shown yet, so coming back to the fragment keeps the old rows
        // without sending a request.
        if( typeObjectList != null && typeObjectList.size() ==0){
            getNations();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but kept, so the next onStart shows it again if the first load
        // has not finished.
        if(loadingDialog !=null) {
            loadingDialog.dismiss();
        }

    }
    private void getNations(){
        MethodRequest methodRequest =getMethodRequest();
        getNationsData(methodRequest);
    }
    /**
     * Sends the request with the selected language as the sLang parameter and registers this
     * fragment on the shared DataManager, so the answer comes back through onLoadDataComplete. A
     * null request, which is what the base getMethodRequest returns, does nothing and does not
     * start the spinner.
     */
    private void getNationsData(MethodRequest methodRequest) {
        if (methodRequest != null) {
            refreshLayout.setRefreshing(true);
            DataManager dataManager = DataManager.getIntance();
            DataRequest requestData = new DataRequest();
            HashMap<String, String> paramst = new HashMap<>();
            paramst.put("sLang", User.getInstance().getLanguageSelected());
            requestData.setMethodName(methodRequest);
            requestData.setParamst(paramst);
            dataManager.setOnLoadDataCompleteListener(this);
            dataManager.loadDataSever(requestData);
        }
    }
    /**
     * These three hooks return null or 0 here, so this class loads nothing and has no icon or
     * title until a subclass overrides them.
     */
    protected MethodRequest getMethodRequest() {
        return null;
    }

    protected int getIconHomeActionbar(){
        return 0;
    }

    protected int getTitleActionbar(){
        return 0;
    }
    @Override
    protected ActionbarFragment displayActiobar() {
        return new NationsActionbarFragment(getIconHomeActionbar(),getTitleActionbar());
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()){
            case R.id.fragment_actionbar_nations_ibtSearch:
                checkVisibilityEdittextSearch();
                break;

            // Reload fetches again from the server, which also replaces any filtered rows.
            case R.id.fragment_actionbar_nations_ibtReLoad:
                getNations();
                break;
        }
    }

    private void checkVisibilityEdittextSearch() {

        // Opening search creates a new handler and filter. Closing it drops them and the text
        // watcher and reloads, because searching changes typeObjectList in place.
        if(vSearch.getVisibility() ==View.GONE){
            onVisibilityViewFunction.onVisibility(View.GONE);
            vSearch.setVisibility(View.VISIBLE);
            vSearch.requestFocus();
            otherUtils = OtherUtils.getInstance();
            handler =new Handler();
            filterNation =new NationsFragment.FilterNation();
            edtSearch =vSearch.findViewById(R.id.view_search_content_edtContent);
            edtSearch.setText("");
            edtSearch.addTextChangedListener(this);
            edtSearch.requestFocus();
            edtSearch.setOnEditorActionListener(this);
            otherUtils.showKeyboard(getContext());
        }else{
            onVisibilityViewFunction.onVisibility(View.VISIBLE);
            vSearch.setVisibility(View.GONE);
            otherUtils.hideKeyBoard(edtSearch);
            edtSearch.removeTextChangedListener(this);
            handler =null;
            filterNation =null;
            edtSearch =null;
            getNations();
        }
    }

    @Override
    public void onRefresh() {
       getNations();
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // Null data leaves the list and the loading dialog as they are but still stops the
        // spinner. Live and plain nation results are treated the same way. Data from any other
        // method is not shown but still dismisses the dialog.
        if(data !=null){
            switch (method) {
                case wsFootBall_Quocgia_Live:
                    updateData(data);
                    break;
                case wsFootBall_Quocgia:
                    updateData(data);
                    break;
            }
            if(loadingDialog !=null){
                loadingDialog.dismiss();
                loadingDialog =null;
            }
        }
        refreshLayout.setRefreshing(false);
    }
    public void updateData(Object data){
        // The reference is kept as the search source, and its items are copied into the shown
        // list, so clearing the shown list later leaves the server list whole.
        List<TypeObject> list =(List<TypeObject>)data;
        typeObjectListServer =list;
        if(typeObjectList !=null && typeObjectList.size()>0){
            typeObjectList.clear();
        }
        typeObjectList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // Hides the keyboard and restores the view that was hidden when search opened. The search
        // bar itself stays visible.
        if(vSearch.getVisibility() == View.VISIBLE){
            otherUtils.hideKeyBoard(view);
            onVisibilityViewFunction.onVisibility(View.VISIBLE);
        }
        // Assumes every row is a Nation. The three values go to the league fragment as its
        // arguments.
        Nation nation =(Nation)typeObject;
        Bundle paramst =new Bundle();
        paramst.putInt("Ma_Quoc_Gia",nation.getIDQuocGia());
        paramst.putString("Co_Quoc_Gia",nation.getCoQuocGia());
        paramst.putString("Ten_Quoc_Gia",nation.getTenQuocGia());
        // The base hook returns null, so a tap only navigates in a subclass that supplies a
        // fragment.
        LeagueOfNationFragment leagueOfNationFragment =getChildLeagueOfNationFragment();
        if(leagueOfNationFragment !=null) {
            leagueOfNationFragment.setArguments(paramst);
            FragmentHelper fragmentHelper = FragmentHelper.getInstance();
            fragmentHelper.changeFragment((AppCompatActivity) getActivity(), leagueOfNationFragment, R.id.activity_main_flContent);
        }
    }

    protected LeagueOfNationFragment getChildLeagueOfNationFragment(){
        return null;
    }
    @Override
    public void run() {
        searchNations();
    }
    private void searchNations() {
        // A null edit text means search is closed, so a delayed run that fires after the bar was
        // closed does nothing.
        if(edtSearch !=null){
            refreshLayout.setRefreshing(true);
            // This filters the last server result, not the rows already shown, so a shorter query
            // finds again what a longer one left out.
            Collection<TypeObject> typeObjectCollection =typeObjectListServer;
            filterNation.setNation(edtSearch.getText().toString());
            // select returns a new collection, so clearing the shown list afterwards does not empty
            // the result.
            Collection<TypeObject> resultFilter =CollectionUtils.select(typeObjectCollection,filterNation);
            typeObjectList.clear();
            typeObjectList.addAll(resultFilter);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-empty change schedules run() one second later, and each run reads the text as
        // it is at that moment. Empty text reloads from the server instead of filtering.
        if(edtSearch.getText().length() >0){
            handler.postDelayed(this,1000);
        }else{
            getNations();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires onTextChanged with empty text, which reloads the full list.
        edtSearch.setText("");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches at once instead of waiting for the delay. Returning false leaves the action to
        // the default handling as well.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (edtSearch != null) {
                searchNations();
            }

        }
        return false;
    }



    /**
     * Does a case-insensitive substring match on the nation name. For example, the query "Ger"
     * becomes "ger" and matches "Germany". setNation must be called before select runs evaluate.
     * Rows that are not Nation objects never match.
     */
    private class  FilterNation implements Predicate<TypeObject> {

        private String sNation;
        public void setNation(String nation){
            this.sNation =nation.toLowerCase();
        }

        @Override
        public boolean evaluate(TypeObject typeObject) {
            boolean result =false;
            if(typeObject instanceof Nation){
                Nation nation =(Nation)typeObject;
                if(nation.getTenQuocGia().toLowerCase().contains(sNation)){
                    result = true;
                }
            }
            return result;
        }
    }
}
