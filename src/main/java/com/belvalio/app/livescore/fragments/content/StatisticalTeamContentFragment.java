/*
 * Builds a scrollable statistics screen for one match from two server requests made in sequence,
 * and hands part of the results to a Last5MatchFragment that it shows in a separate frame. onStart
 * or a refresh calls initData, which clears the shared row list, removes the fragment in the
 * target frame, creates a fresh Last5MatchFragment and sends the first request. Its JSON reply is
 * turned into rows by parseJSONObject and triggers the second request, whose ranking list
 * parseListRanking places in front of those rows. isComplete, checkComplete and the loading dialog
 * tie the two replies together, and the nested row classes at the end hold the text each row
 * shows.
 */
package com.belvalio.app.livescore.fragments.content;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.adapters.StatisticalRecyclerViewAdapter;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.RankingTeamInfo;
import com.belvalio.app.livescore.utils.AdHelleper;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for data results and swipe refreshes, and as a Runnable whose run
 * issues only the second of the two requests.
 */
public class StatisticalTeamContentFragment extends Fragment implements OnLoadDataCompleteListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Rows in display order, mixing the nested row classes below with RankingTeamInfo; each row is
     * given a negative type code between -2 and -6 when built. The adapter is constructed with
     * this same list, and each parse method calls notifyDataSetChanged after editing it.
     */
    private List<TypeObject> objectList;
    private StatisticalRecyclerViewAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * False until the first of the two replies has passed through checkComplete.
     */
    private boolean isComplete;
    /**
     * Non-null only between initData and the end of loading; it is set to null after dismiss so
     * that a later finish does not dismiss it again.
     */
    private LoadingDialog loadingDialog;
    /**
     * Rebuilt by each initData and filled with team names and recent-match data by both parse
     * methods. It must exist before any reply arrives, because both parse methods call its setters
     * without a null check.
     */
    private Last5MatchFragment last5MatchFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment re-created from saved state is a new instance too, so it builds its own.
        if (objectList == null) {
            objectList = new ArrayList<>();
            adapter = new StatisticalRecyclerViewAdapter(getContext(), objectList);
            isComplete = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the views are wired up in onViewCreated.
        View v = inflater.inflate(R.layout.fragment_statistical_team_content, container, false);


        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rcvContent = view.findViewById(R.id.fragment_statistical_team_rcvContent);
        refreshLayout = view.findViewById(R.id.fragment_statistical_team_swiperefresh);
        rcvContent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter was made in onCreate, so a rebuilt view reattaches the same adapter and the
        // rows it already has.
        rcvContent.setAdapter(adapter);


        // Each time the view is created, a fresh banner view is inflated into the ad frame and
        // handed to the AdHelleper singleton before refreshAdBaner is called.
        FrameLayout flAds = view.findViewById(R.id.fragment_statistical_team_flContentAds);
        View adView = LayoutInflater.from(view.getContext()).inflate(R.layout.view_ads_banner, null);
        flAds.addView(adView);
        AdHelleper adHelleper = AdHelleper.getInstance();
        adHelleper.setAdsBanerView(adView);
        adHelleper.refreshAdBaner();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener and colours are set on every start; refreshLayout comes from onViewCreated,
        // which runs before onStart.
        refreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Loads only when the list is empty. A fragment that comes back to the foreground with
        // rows keeps them, while one whose previous load ended with no rows tries again.
        if (objectList.size() == 0) {
            initData();
        }


    }

    /**
     * Starts a full reload, but only when the fragment has arguments; with no bundle nothing is
     * cleared or requested. The list is cleared and isComplete reset before the dialog is shown,
     * so the two replies are counted from zero.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            objectList.clear();
            isComplete = false;
            loadingDialog = new LoadingDialog();
            loadingDialog.show(getFragmentManager(), "LoadingDialog");

            // Ma_Tran defaults to the empty string when absent, and the value is sent with both
            // requests as it is.
            String maTran = bundle.getString("Ma_Tran", "");
            /*removeOldFragment*/
            int idFrameLayout = bundle.getInt("ID_Frame_Layout", R.id.fragment_statistical_team_flContent);
            // The fragment now in the target frame (ID_Frame_Layout, or this layout's content
            // frame by default) is removed, so a reload does not leave the previous
            // Last5MatchFragment showing while new data loads.
            FragmentHelper fragmentHelper = FragmentHelper.getInstance();
            Fragment oldFragment = fragmentHelper.getFragmentByID(getFragmentManager(), idFrameLayout);
            if (oldFragment != null) {
                fragmentHelper.removeFragment(getFragmentManager(), oldFragment);
            }
            /*Create new fragment*/
            last5MatchFragment = new Last5MatchFragment();
            // The new fragment receives the same argument bundle, so it sees the same Ma_Tran and
            // team ids.
            last5MatchFragment.setArguments(bundle);
            // Only the first request goes out here; the second is sent from onLoadDataComplete
            // after the first reply has been parsed.
            getPhongDoDoi(maTran);
        }
    }

    /**
     * Sends Ma_Tran under the key iID_MaTran to wsFootBall_Phong_Do_ChiTiet, whose reply is
     * handled as a JSONObject. This fragment is set as the DataManager listener before loading, so
     * the reply comes back to onLoadDataComplete.
     */
    private void getPhongDoDoi(String maTran) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("iID_MaTran", maTran);
        requestData.setMethodName(MethodRequest.wsFootBall_Phong_Do_ChiTiet);
        requestData.setParamst(params);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Same steps as getPhongDoDoi, but sends Ma_Tran under the key sMaTran to wsFootBall_Phong_Do,
     * whose reply is handled as a List of TypeObject.
     */
    private void getBangXepHangDoi(String maTran) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("sMaTran", maTran);
        requestData.setMethodName(MethodRequest.wsFootBall_Phong_Do);
        requestData.setParamst(params);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Entry point for callers outside the fragment. Unlike a swipe, it turns the spinner on itself
     * before reloading, and it needs the view to exist because refreshLayout is used directly.
     */
    public void refreshData() {
        refreshLayout.setRefreshing(true);
        initData();
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {

        // Non-null data is cast to the type expected for its method, so a reply of any other type
        // throws ClassCastException here.
        if (data != null) {
            switch (method) {
                case wsFootBall_Phong_Do_ChiTiet:
                    JSONObject object = (JSONObject) data;
                    parseJSONObject(object);
                    // getArguments is read without a null check; initData sends the first request
                    // only when arguments exist.
                    String maTran = getArguments().getString("Ma_Tran", "");
                    // The second request goes out before checkComplete runs, so the flag becomes
                    // true while that request is in flight and its reply finishes the load. The
                    // ranking request is sent even when parseJSONObject added no rows.
                    getBangXepHangDoi(maTran);
                    checkComplete();
                    break;
                case wsFootBall_Phong_Do:
                    // Unchecked cast; parseListRanking then inserts into this same list object.
                    List<TypeObject> listRanking = (List<TypeObject>) data;
                    // In the normal sequence the ranking reply comes second, so checkComplete
                    // finds the flag true here, closes the dialog and shows Last5MatchFragment. A
                    // reply to the request sent by run also arrives here and is counted the same
                    // way.
                    parseListRanking(listRanking);
                    checkComplete();

                    break;


            }
        } else {
            // A null result from either request ends loading at once. The spinner stops, the dialog
            // is dismissed and the last-five-matches fragment is shown with whatever it has been
            // given so far.
            // isComplete is not touched on this path; the next initData resets it.
            refreshLayout.setRefreshing(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            showLast5Match();

        }

    }

    /**
     * Places the Last5MatchFragment built by the latest initData into the same frame that initData
     * emptied. The activity is cast to AppCompatActivity, so a host of another type throws
     * ClassCastException.
     */
    private void showLast5Match() {
        /*Show fragment 5 tran gan nhat*/
        int idFrameLayout = getArguments().getInt("ID_Frame_Layout", R.id.fragment_statistical_team_flContent);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment((AppCompatActivity) getActivity(), last5MatchFragment, idFrameLayout);
    }

    /**
     * The two responses are counted by isComplete: the first call only flips the flag, the second
     * stops the spinner, dismisses the dialog and shows the last-five-matches fragment. onCreate
     * and each initData set the flag to false.
     */
    private void checkComplete() {
        if (isComplete) {
            refreshLayout.setRefreshing(false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            showLast5Match();

        } else {
            // Example: after initData the flag is false; the JSONObject reply calls this and sets
            // it to true; the ranking reply calls it again and, finding true, finishes. The flag
            // stays true afterwards, so any further call before the next initData finishes again.
            isComplete = true;
        }
    }

    /**
     * Puts the ranking block at the top of objectList, above the rows added by parseJSONObject,
     * and passes the recent-match data of each highlighted team to Last5MatchFragment. The header
     * insert changes the incoming list itself.
     */
    private void parseListRanking(List<TypeObject> listRanking) {
        // A header row with type -6 and no team code goes in first, so it shares its type with the
        // team rows that follow it.
        RankingTeamInfo rankingTeamInfo = new RankingTeamInfo();
        rankingTeamInfo.setMaDoi(null);
        rankingTeamInfo.setType(-6);
        rankingTeamInfo.setTextColor(Color.BLACK);
        listRanking.add(0, rankingTeamInfo);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Team ids default to -1 when they are missing from the arguments.
            int maDoiA = bundle.getInt("ID_Doi_A", -1);
            int maDoiB = bundle.getInt("ID_Doi_B", -1);
            for (TypeObject object : listRanking) {
                // Only type -6 rows are checked, the inserted header among them. A row whose IDDoi
                // equals both ids takes both branches and fills both sides of Last5MatchFragment.
                if (object.getType() == -6) {
                    RankingTeamInfo doi = (RankingTeamInfo) object;
                    if (doi.getIDDoi() == maDoiA) {
                        doi.setTextColor(Color.RED);
                        last5MatchFragment.setLast5MatchDoiA(doi.getLast5Match());
                    }
                    if (doi.getIDDoi() == maDoiB) {
                        doi.setTextColor(Color.RED);
                        last5MatchFragment.setLast5MatchDoiB(doi.getLast5Match());
                    }
                }
            }
        }

        // addAll at index 0 keeps the order of listRanking and pushes the existing rows down, and
        // the title then goes in front of it. Example: with the 38 rows from parseJSONObject and
        // two teams in the reply, the list ends as title, header, two teams, then the 38 rows, 42
        // in all.
        objectList.addAll(0, listRanking);

        /*add title*/
        Category category = new Category();
        category.setType(-5);
        category.setTitle(getString(R.string.text_label_bang_xep_hang_cua_2_doi));
        objectList.add(0, category);

        adapter.notifyDataSetChanged();
    }


    /**
     * Maps a result key to a background colour: w gives blue, d gives yellow, and any other key,
     * including the empty string, gives red. A null key throws NullPointerException from the
     * string switch.
     */
    private void setBackGroundTextView5Match(TextView textView, String key) {
        switch (key) {
            case "w":
                textView.setBackgroundResource(R.color.blue);
                break;
            case "d":
                textView.setBackgroundResource(R.color.yellow);
                break;
            default:
                textView.setBackgroundResource(R.color.red);
                break;

        }
    }

    /**
     * Turns the match reply into 38 rows appended to objectList: first two blocks of two-column
     * venue rows, one per team, then two blocks of one-column rows, one per team. Every getString
     * and parseInt runs before the first row is added, so a missing key or a non-integer count
     * jumps to the catch, adds no rows and skips notifyDataSetChanged.
     */
    private void parseJSONObject(JSONObject object) {
        try {
            // Values with the DoiNha_ prefix feed team A and values with the DoiKhach_ prefix feed
            // team B.
            String ten_doiA = object.getString("sTenDoiNha");
            String ten_doiB = object.getString("sTenDoiKhach");


            String SoTran_GhiBan_SanNha_DoiA = object.getString("DoiNha_SoTran_GhiBan_SanNha");
            String SoTran_GhiBan_SanKhach_DoiA = object.getString("DoiNha_SoTran_GhiBan_SanKhach");

            String TyLe_GhiBan_SanNha_DoiA = object.getString("DoiNha_TyLe_GhiBan_SanNha");
            String TyLe_GhiBan_SanKhach_DoiA = object.getString("DoiNha_TyLe_GhiBan_SanKhach");

            String SoTran_Khong_GhiBan_SanNha_DoiA = object.getString("DoiNha_SoTran_Khong_GhiBan_SanNha");
            String SoTran_Khong_GhiBan_SanKhach_DoiA = object.getString("DoiNha_SoTran_Khong_GhiBan_SanKhach");

            String SoTran_SachLuoi_SanNha_DoiA = object.getString("DoiNha_SoTran_SachLuoi_SanNha");
            String SoTran_SachLuoi_SanKhach_DoiA = object.getString("DoiNha_SoTran_SachLuoi_SanKhach");

            String SoTran_LotLuoi_SanNha_DoiA = object.getString("DoiNha_SoTran_LotLuoi_SanNha");
            String SoTran_LotLuoi_SanKhach_DoiA = object.getString("DoiNha_SoTran_LotLuoi_SanKhach");

            String TyLe_LotLuoi_SanKhach_DoiA = object.getString("DoiNha_TyLe_LotLuoi_SanKhach");
            String TyLe_LotLuoi_SanNha_DoiA = object.getString("DoiNha_TyLe_LotLuoi_SanNha");

            String TyLe_GhiBan_TrungBinh_DoiA = object.getString("DoiNha_TyLe_GhiBan_TrungBinh");
            String SoTran_Khong_GhiBan_DoiA = object.getString("DoiNha_SoTran_Khong_GhiBan");
            String SoTran_GhiBan_DoiA = object.getString("DoiNha_SoTran_GhiBan");
            String Hieu_So_Ban_Thang_DoiA = object.getString("DoiNha_Hieu_So_Ban_Thang");

            String TyLe_LotLuoi_TrungBinh_DoiA = object.getString("DoiNha_TyLe_LotLuoi_TrungBinh");
            String SoTran_Khong_LotLuoi_DoiA = object.getString("DoiNha_SoTran_Khong_LotLuoi");
            String SoTran_LotLuoi_DoiA = object.getString("DoiNha_SoTran_LotLuoi");
            String Hieu_So_Ban_Thua_DoiA = object.getString("DoiNha_Hieu_So_Ban_Thua");


            String SoTran_GhiBan_SanNha_DoiB = object.getString("DoiKhach_SoTran_GhiBan_SanNha");
            String SoTran_GhiBan_SanKhach_DoiB = object.getString("DoiKhach_SoTran_GhiBan_SanKhach");

            String TyLe_GhiBan_SanNha_DoiB = object.getString("DoiKhach_TyLe_GhiBan_SanNha");
            String TyLe_GhiBan_SanKhach_DoiB = object.getString("DoiKhach_TyLe_GhiBan_SanKhach");

            String SoTran_Khong_GhiBan_SanNha_DoiB = object.getString("DoiKhach_SoTran_Khong_GhiBan_SanNha");
            String SoTran_Khong_GhiBan_SanKhach_DoiB = object.getString("DoiKhach_SoTran_Khong_GhiBan_SanKhach");

            String SoTran_SachLuoi_SanNha_DoiB = object.getString("DoiKhach_SoTran_SachLuoi_SanNha");
            String SoTran_SachLuoi_SanKhach_DoiB = object.getString("DoiKhach_SoTran_SachLuoi_SanKhach");

            String SoTran_LotLuoi_SanNha_DoiB = object.getString("DoiKhach_SoTran_LotLuoi_SanNha");
            String SoTran_LotLuoi_SanKhach_DoiB = object.getString("DoiKhach_SoTran_LotLuoi_SanKhach");

            String TyLe_LotLuoi_SanKhach_DoiB = object.getString("DoiKhach_TyLe_LotLuoi_SanKhach");
            String TyLe_LotLuoi_SanNha_DoiB = object.getString("DoiKhach_TyLe_LotLuoi_SanNha");

            String TyLe_GhiBan_TrungBinh_DoiB = object.getString("DoiKhach_TyLe_GhiBan_TrungBinh");
            String SoTran_Khong_GhiBan_DoiB = object.getString("DoiKhach_SoTran_Khong_GhiBan");
            String SoTran_GhiBan_DoiB = object.getString("DoiKhach_SoTran_GhiBan");
            String Hieu_So_Ban_Thang_DoiB = object.getString("DoiKhach_Hieu_So_Ban_Thang");

            String TyLe_LotLuoi_TrungBinh_DoiB = object.getString("DoiKhach_TyLe_LotLuoi_TrungBinh");
            String SoTran_Khong_LotLuoi_DoiB = object.getString("DoiKhach_SoTran_Khong_LotLuoi");
            String SoTran_LotLuoi_DoiB = object.getString("DoiKhach_SoTran_LotLuoi");
            String Hieu_So_Ban_Thua_DoiB = object.getString("DoiKhach_Hieu_So_Ban_Thua");

            // The number of matches at each venue is the matches with a goal plus the matches
            // without one. Example: DoiNha_SoTran_GhiBan_SanNha of 3 and
            // DoiNha_SoTran_Khong_GhiBan_SanNha of 2 give 5, shown below as 3/5 and 2/5.
            int sotran_sannha_doiA = Integer.parseInt(SoTran_GhiBan_SanNha_DoiA) + Integer.parseInt(SoTran_Khong_GhiBan_SanNha_DoiA);
            int sotran_sankhach_doiA = Integer.parseInt(SoTran_GhiBan_SanKhach_DoiA) + Integer.parseInt(SoTran_Khong_GhiBan_SanKhach_DoiA);

            int sotran_sannha_doiB = Integer.parseInt(SoTran_GhiBan_SanNha_DoiB) + Integer.parseInt(SoTran_Khong_GhiBan_SanNha_DoiB);
            int sotran_sankhach_doiB = Integer.parseInt(SoTran_GhiBan_SanKhach_DoiB) + Integer.parseInt(SoTran_Khong_GhiBan_SanKhach_DoiB);


            /*Set ten doi A,B cho fragment 5 last match*/
            last5MatchFragment.setTenDoi(ten_doiA, ten_doiB);


            // Each team block opens with a type -2 heading, followed by type -4 rows; the first of
            // those has an empty title and holds the two venue labels.
            CategoryTeam categoryTeam = new CategoryTeam();
            categoryTeam.setType(-2);
            categoryTeam.setTitle(getString(R.string.text_lable_phong_do_tinh_tren_5_tran_ngan_nhat));
            categoryTeam.setTeam(ten_doiA);
            objectList.add(categoryTeam);


            ContentTwo contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle("");
            contentTwo.setIndex_1(getString(R.string.text_lable_san_nha));
            contentTwo.setIndex_2(getString(R.string.text_label_san_khach));
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_ghi_ban));
            // Count rows show the count over the number of matches at that venue; the rate and the
            // other count rows show the values as received.
            contentTwo.setIndex_1(SoTran_GhiBan_SanNha_DoiA + "/" + sotran_sannha_doiA);
            contentTwo.setIndex_2(SoTran_GhiBan_SanKhach_DoiA + "/" + sotran_sankhach_doiA);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_ty_le_ghi_ban_trung_binh));
            contentTwo.setIndex_1(TyLe_GhiBan_SanNha_DoiA);
            contentTwo.setIndex_2(TyLe_GhiBan_SanKhach_DoiA);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_khong_ghi_ban));
            contentTwo.setIndex_1(SoTran_Khong_GhiBan_SanNha_DoiA + "/" + sotran_sannha_doiA);
            contentTwo.setIndex_2(SoTran_Khong_GhiBan_SanKhach_DoiA + "/" + sotran_sankhach_doiA);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_sach_luoi));
            contentTwo.setIndex_1(SoTran_SachLuoi_SanNha_DoiA);
            contentTwo.setIndex_2(SoTran_SachLuoi_SanKhach_DoiA);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_lot_luoi));
            contentTwo.setIndex_1(SoTran_LotLuoi_SanNha_DoiA);
            contentTwo.setIndex_2(SoTran_LotLuoi_SanKhach_DoiA);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_ty_le_lot_luoi_trung_binh));
            contentTwo.setIndex_1(TyLe_LotLuoi_SanNha_DoiA);
            contentTwo.setIndex_2(TyLe_LotLuoi_SanKhach_DoiA);
            objectList.add(contentTwo);

            categoryTeam = new CategoryTeam();
            categoryTeam.setType(-2);
            categoryTeam.setTitle(getString(R.string.text_lable_phong_do_tinh_tren_5_tran_ngan_nhat));
            categoryTeam.setTeam(ten_doiB);
            objectList.add(categoryTeam);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle("");
            contentTwo.setIndex_1(getString(R.string.text_lable_san_nha));
            contentTwo.setIndex_2(getString(R.string.text_label_san_khach));
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_ghi_ban));
            contentTwo.setIndex_1(SoTran_GhiBan_SanNha_DoiB + "/" + sotran_sannha_doiB);
            contentTwo.setIndex_2(SoTran_GhiBan_SanKhach_DoiB + "/" + sotran_sankhach_doiB);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_ty_le_ghi_ban_trung_binh));
            contentTwo.setIndex_1(TyLe_GhiBan_SanNha_DoiB);
            contentTwo.setIndex_2(TyLe_GhiBan_SanKhach_DoiB);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_khong_ghi_ban));
            contentTwo.setIndex_1(SoTran_Khong_GhiBan_SanNha_DoiB + "/" + sotran_sannha_doiB);
            contentTwo.setIndex_2(SoTran_Khong_GhiBan_SanKhach_DoiB + "/" + sotran_sankhach_doiB);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_sach_luoi));
            contentTwo.setIndex_1(SoTran_SachLuoi_SanNha_DoiB);
            contentTwo.setIndex_2(SoTran_SachLuoi_SanKhach_DoiB);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_so_tran_lot_luoi));
            contentTwo.setIndex_1(SoTran_LotLuoi_SanNha_DoiB);
            contentTwo.setIndex_2(SoTran_LotLuoi_SanKhach_DoiB);
            objectList.add(contentTwo);

            contentTwo = new ContentTwo();
            contentTwo.setType(-4);
            contentTwo.setTitle(getString(R.string.text_label_ty_le_lot_luoi_trung_binh));
            contentTwo.setIndex_1(TyLe_LotLuoi_SanNha_DoiB);
            contentTwo.setIndex_2(TyLe_LotLuoi_SanKhach_DoiB);
            objectList.add(contentTwo);
            /*KHẢ NĂNG TẤN CÔNG VÀ PHÒNG THỦ TRONG 5 TRẬN GẦN ĐÂY*/

            categoryTeam = new CategoryTeam();
            // The second half repeats the team headings under a different section title; its rows
            // are type -3 with a single value.
            categoryTeam.setType(-2);
            categoryTeam.setTitle(getString(R.string.text_label_kha_nang_tan_cong_phong_thu_5_tran_gan_nhat));
            categoryTeam.setTeam(ten_doiA);
            objectList.add(categoryTeam);


            // Section rows have an empty value and a title colour from Color.parseColor; the other
            // ContentOne rows keep the default black title.
            ContentOne contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_tan_cong));
            contentOne.setIndex_1("");
            contentOne.setTextColorTitle(Color.parseColor("#de5300"));
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_ty_le_ghi_ban_trung_binh));
            contentOne.setIndex_1(TyLe_GhiBan_TrungBinh_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_khong_ghi_ban));
            contentOne.setIndex_1(SoTran_Khong_GhiBan_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_ghi_ban));
            contentOne.setIndex_1(SoTran_GhiBan_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_banthang_banthua));
            // The same two values form two pairs: Hieu_So_Ban_Thang before Hieu_So_Ban_Thua here,
            // and the reverse order in the later row of the block.
            contentOne.setIndex_1(Hieu_So_Ban_Thang_DoiA + "/" + Hieu_So_Ban_Thua_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_phong_thu));
            contentOne.setTextColorTitle(Color.parseColor("#de5300"));
            contentOne.setIndex_1("");
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_ty_le_lot_luoi_trung_binh));
            contentOne.setIndex_1(TyLe_LotLuoi_TrungBinh_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_khong_lot_luoi));
            contentOne.setIndex_1(SoTran_Khong_LotLuoi_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_lot_luoi));
            contentOne.setIndex_1(SoTran_LotLuoi_DoiA);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_banthua_banthang));
            contentOne.setIndex_1(Hieu_So_Ban_Thua_DoiA + "/" + Hieu_So_Ban_Thang_DoiA);
            objectList.add(contentOne);


            categoryTeam = new CategoryTeam();
            categoryTeam.setType(-2);
            categoryTeam.setTitle(getString(R.string.text_label_kha_nang_tan_cong_phong_thu_5_tran_gan_nhat));
            categoryTeam.setTeam(ten_doiB);
            objectList.add(categoryTeam);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_tan_cong));
            contentOne.setTextColorTitle(Color.parseColor("#de5300"));
            contentOne.setIndex_1("");
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_ty_le_ghi_ban_trung_binh));
            contentOne.setIndex_1(TyLe_GhiBan_TrungBinh_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_khong_ghi_ban));
            contentOne.setIndex_1(SoTran_Khong_GhiBan_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_ghi_ban));
            contentOne.setIndex_1(SoTran_GhiBan_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_banthang_banthua));
            contentOne.setIndex_1(Hieu_So_Ban_Thang_DoiB + "/" + Hieu_So_Ban_Thua_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_phong_thu));
            contentOne.setIndex_1("");
            contentOne.setTextColorTitle(Color.parseColor("#de5300"));
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_ty_le_lot_luoi_trung_binh));
            contentOne.setIndex_1(TyLe_LotLuoi_TrungBinh_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_khong_lot_luoi));
            contentOne.setIndex_1(SoTran_Khong_LotLuoi_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_so_tran_lot_luoi));
            contentOne.setIndex_1(SoTran_LotLuoi_DoiB);
            objectList.add(contentOne);

            contentOne = new ContentOne();
            contentOne.setType(-3);
            contentOne.setTitle(getString(R.string.text_label_banthua_banthang));
            contentOne.setIndex_1(Hieu_So_Ban_Thua_DoiB + "/" + Hieu_So_Ban_Thang_DoiB);
            objectList.add(contentOne);


            // One notify covers all 38 appended rows.
            adapter.notifyDataSetChanged();


        } catch (Exception e) {
            // Failures are only printed; the caller still sends the ranking request and counts its
            // reply.
            e.printStackTrace();
        }

    }

    /**
     * Called by the SwipeRefreshLayout after a swipe, which already shows the spinner, so only the
     * reload is started here.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Issues only the ranking request for the Ma_Tran in the arguments. Its reply passes through
     * onLoadDataComplete and checkComplete like the one sent after the match reply, and its rows
     * go in front of the existing ones.
     */
    @Override
    public void run() {
        String maTran = getArguments().getString("Ma_Tran", "");
        getBangXepHangDoi(maTran);
    }

    /**
     * Title row, built with type -5. The nested row classes are inner, not static, so each
     * instance keeps a reference to the fragment that built it.
     */
    public class Category extends Soccer implements TypeObject {
        private int Type;
        private String Title;

        @Override
        public void setType(int type) {
            this.Type = type;
        }

        @Override
        public int getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }
    }

    /**
     * One-column row, built with type -3: a title, one value and a title colour that stays black
     * unless set.
     */
    public class ContentOne extends Soccer implements TypeObject {
        private int Type;
        private String Title, Index_1;
        private int TextColorTitle = Color.BLACK;

        public int getTextColorTitle() {
            return TextColorTitle;
        }

        public void setTextColorTitle(int textColorTitle) {
            TextColorTitle = textColorTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        @Override
        public void setType(int type) {
            this.Type = type;
        }

        public String getIndex_1() {
            return Index_1;
        }

        public void setIndex_1(String index_1) {
            Index_1 = index_1;
        }

        @Override
        public int getType() {
            return Type;
        }
    }

    /**
     * Two-column row, built with type -4, that adds a second value. It inherits the title colour
     * field, which parseJSONObject leaves black for these rows.
     */
    public class ContentTwo extends ContentOne {

        private String Index_2;

        public String getIndex_2() {
            return Index_2;
        }

        public void setIndex_2(String index_2) {
            Index_2 = index_2;
        }
    }

    /**
     * Team heading, built with type -2: a section title plus the team name shown with it.
     */
    public class CategoryTeam extends Category {
        private String Team;

        public String getTeam() {
            return Team;
        }

        public void setTeam(String team) {
            this.Team = team;
        }
    }
}
