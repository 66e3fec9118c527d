/*
 * Shows one match's header (tournament, logos, team names, time, score, half-time and penalty
 * scores) above a tab area whose child fragments show more about the same match. onStart shows a
 * loading dialog and requests the match by the Ma_Tran argument; each result fills the header and
 * is stored as the tag of tvTenGiai, which the tab buttons pass on to their fragments. The first
 * result after onStart dismisses the dialog and opens the HappenDetailMatchFragment tab. Later
 * results come from run(), which onResume schedules 30 s ahead and which is posted again only for
 * statuses 2, 4, 6, 7 and 14; onPause cancels it.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentDetailMatchFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.dialogs.LoadingDialog;
import com.belvalio.app.livescore.fragments.actionbar.DetailMatchActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnFragmentSelectedListener;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.DetailMatchSocre;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.ViewSelector;
import com.belvalio.app.livescore.utils.VolleyImageLoader;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

public class DetailMatchFragment extends ContentFragment implements View.OnClickListener,
        OnFragmentSelectedListener, OnLoadDataCompleteListener, Runnable {
    private DataManager dataManager;
    private Handler handler;
    /**
     * Non-null only between onStart and the first match result; onLoadDataComplete uses it to tell
     * the first load from a timed refresh.
     */
    private LoadingDialog loadingDialog;

    private NetworkImageView imvLogoGiai, imvLogoDoiA, imvLogoDoiB;
    private TextView tvTenGiai, tvTenDoiA, tvTenDoiB, tvThoiGianTranDau, tvTySo, tvTySoHT, tvTySoPEN;
    private ImageView imvClock;
    private LinearLayout llFunction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = DataManager.getIntance();
        // Created in onCreate on the main thread, so the Handler runs run() on the main looper and
        // the refresh can touch views directly.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imvLogoGiai = view.findViewById(R.id.fragment_detail_match_imvLogoGiai);
        tvTenGiai = view.findViewById(R.id.fragment_detail_match_tvTenGiai);
        view.findViewById(R.id.fragment_detail_match_btThongKe).setOnClickListener(this);

        view.findViewById(R.id.fragment_detail_match_ibtTableRating).setOnClickListener(this);

        imvLogoDoiA = view.findViewById(R.id.fragment_detail_match_imvLogoDoiA);
        tvTenDoiA = view.findViewById(R.id.fragment_detail_match_tvTenDoiA);

        tvThoiGianTranDau = view.findViewById(R.id.fragment_detail_match_tvThoiGianTranDau);
        tvTySo = view.findViewById(R.id.fragment_detail_match_tvTySo);
        imvClock = view.findViewById(R.id.fragment_detail_match_imvClock);

        tvTySoHT = view.findViewById(R.id.fragment_detail_match_tvHT);
        tvTySoPEN = view.findViewById(R.id.fragment_detail_match_tvPEN);

        imvLogoDoiB = view.findViewById(R.id.fragment_detail_match_imvLogoDoiB);
        tvTenDoiB = view.findViewById(R.id.fragment_detail_match_tvTenDoiB);

        llFunction = view.findViewById(R.id.fragment_detail_match_llMainFunction);
        // Every child of llFunction is a tab button handled by onClick; the children's order is
        // the index used by onFragmentSelected and ViewSelector.
        for (int i = 0; i < llFunction.getChildCount(); i++) {
            View child = llFunction.getChildAt(i);
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new dialog on every start makes the next result take the first-load path, which
        // dismisses the dialog and shows the HappenDetailMatchFragment tab again.
        loadingDialog = new LoadingDialog();
        loadingDialog.show(getFragmentManager(), "LoadingDialog");

        initData();
    }

    private void initData() {
        Bundle paramst = getArguments();
        // Without arguments no request is made and the loading dialog stays open; a missing
        // Ma_Tran key sends an empty id instead.
        if(paramst != null) {
            String maTran = paramst.getString("Ma_Tran", "");
            getDetailOfMatch(maTran);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OtherUtils otherUtils = OtherUtils.getInstance();
        // Cancels the queued run() so no refresh fires while paused; onResume posts a new one.
        otherUtils.removeCallbacksHanler(handler, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first refresh fires 30 s after resume; later ones are posted by onLoadDataComplete
        // only while the match status keeps the cycle going.
        handler.postDelayed(this, 30000);
    }

    private void getDetailOfMatch(String maTran) {
        DataRequest requestData = new DataRequest();

        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("iID_MaTran", maTran);

        requestData.setMethodName(MethodRequest.wsFootBall_ChiTiet_Tran);
        requestData.setParamst(paramst);

        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new DetailMatchActionbarFragment();
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_detail_of_match_ibtChatRoom:
                ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
                watchContentActionbar(chatRoomFragment);
                break;
            case R.id.fragment_actionbar_detail_of_match_ibtComputer:
                ComputerGuessFragment computerGuessFragment = new ComputerGuessFragment();
                watchContentActionbar(computerGuessFragment);
                break;
            case R.id.fragment_actionbar_detail_of_match_ibtPhongDo:
                StatisticalTeamFragment statisticalTeamFragment = new StatisticalTeamFragment();
                watchContentActionbar(statisticalTeamFragment);
                break;
            case R.id.fragment_actionbar_detail_of_match_ibtReLoad:
                // The dialog is already null here, so the result takes the refresh path. That path
                // posts the next run() for a live match, so the queued one is dropped first.
                OtherUtils.getInstance().removeCallbacksHanler(handler, this);
                initData();
                break;
            default:
                break;
        }
    }

    private void watchContentActionbar(Fragment fragment) {
        // Passes this fragment's own arguments, including Ma_Tran, so the opened screen works on
        // the same match.
        fragment.setArguments(getArguments());

        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        // These screens replace the activity's whole content area, whereas tabs go into this
        // fragment's own flContent; the host must be an AppCompatActivity for the cast.
        fragmentHelper.changeFragment((AppCompatActivity) getActivity(), fragment, R.id.activity_main_flContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_detail_match_ibtTableRating:
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) tvTenGiai.getTag();
                // The tag is null until the first match result arrives, so the ranking opens only
                // after the header has loaded.
                if(tournamentsInforSoccer != null) {
                    OtherUtils otherUtils = OtherUtils.getInstance();
                    otherUtils.watchRankingTeam(this, tournamentsInforSoccer);
                }
                break;
            case R.id.fragment_detail_match_btDetail:
                ContentDetailMatchFragment fragment = new HappenDetailMatchFragment();
                changeFragmentContentDetail(fragment);
                break;
            case R.id.fragment_detail_match_btDoiHinh:
                fragment = new LineUpDetailMatchFragment();
                changeFragmentContentDetail(fragment);
                break;
            case R.id.fragment_detail_match_btThongKe:
                fragment = new StatisticalDetailMatchFragment();
                changeFragmentContentDetail(fragment);
                break;
            case R.id.fragment_detail_match_btThaoLuan:
                fragment = new DiscussDetailMatchFragment();
                changeFragmentContentDetail(fragment);
                scrollOverActionbar();
                break;
            case R.id.fragment_detail_match_btGame:
                fragment = new BetDetailMatchFragment();
                changeFragmentContentDetail(fragment);
                break;
            default:
                break;
        }
    }

    private void changeFragmentContentDetail(ContentDetailMatchFragment fragment) {
        // This is the stored match result; it is null before the first result arrives, and then
        // the tab receives null Data.
        DetailMatchSocre detailMatchSocre = (DetailMatchSocre) tvTenGiai.getTag();

        Bundle paramst = new Bundle();
        paramst.putParcelable("Data", detailMatchSocre);
        // The tab reports its position back through onFragmentSelected, which highlights the
        // matching button.
        fragment.setOnFragmentSelectedListener(this);
        fragment.setArguments(paramst);
        changeFragmentContent(fragment);
    }

    private void changeFragmentContent(Fragment fragment) {
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment((AppCompatActivity) getActivity(), fragment,
                R.id.fragment_detail_match_flContent);
    }

    @Override
    public void onFragmentSelected(int positionFragment) {
        // positionFragment indexes llFunction's children, so each tab's position must match its
        // button's order in the layout.
        ViewSelector.setViewSelect(llFunction, llFunction.getChildAt(positionFragment));
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A result that arrives after the screen was left, its views gone, is dropped; onStart
        // asks again when the screen comes back.
        if (data != null && isAdded()) {
            switch (method) {
                case wsFootBall_ChiTiet_Tran:
                    DetailMatchSocre detailMatchSocre = (DetailMatchSocre) data;

                    ImageLoader imageLoader = VolleyImageLoader.getInstance(getContext()).getImageLoader();

                    imvLogoGiai.setImageUrl(detailMatchSocre.getLogoTournaments(), imageLoader);
                    tvTenGiai.setText(detailMatchSocre.getNameTournaments());

                    imvLogoDoiA.setImageUrl(detailMatchSocre.getLogoDoiA(), imageLoader);
                    imvLogoDoiB.setImageUrl(detailMatchSocre.getLogoDoiB(), imageLoader);

                    tvTenDoiA.setText(detailMatchSocre.getTenDoiA());
                    tvTenDoiB.setText(detailMatchSocre.getTenDoiB());
                    tvThoiGianTranDau.setText(detailMatchSocre.getThoiGianTranDau());
                    tvTySo.setText(detailMatchSocre.getTySo());
                    tvTySoHT.setText(detailMatchSocre.getTySoHT());
                    imvClock.setVisibility(detailMatchSocre.getVisablyClock());
                    tvTySoPEN.setText(detailMatchSocre.getTySoPEN());
                    tvTySoPEN.setVisibility(detailMatchSocre.getVisablyPEN());

                    //Tag detail match socre
                    tvTenGiai.setTag(detailMatchSocre);

                    // The tag is set before this branch, so the tab opened here and any tab
                    // created by performClick below receive this result as their Data.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;

                        // On the first load the dialog is dismissed and nulled so that later
                        // results take the refresh path. The HappenDetailMatchFragment tab is
                        // shown whatever the status, and this branch posts no refresh.
                        ContentDetailMatchFragment fragment = new HappenDetailMatchFragment();
                        changeFragmentContentDetail(fragment);

                    } else if(detailMatchSocre.getStatus() == 2 || detailMatchSocre.getStatus() == 4
                            || detailMatchSocre.getStatus() == 6 || detailMatchSocre.getStatus() == 7
                            || detailMatchSocre.getStatus() == 14) {
                        // The refresh path is reached only for statuses 2, 4, 6, 7 and 14; any
                        // other status updates the header only, and the cycle ends because nothing
                        // is posted. The child in flContent is taken as a
                        // ContentDetailMatchFragment and gets the new result through upDate.
                        ContentDetailMatchFragment fragment = (ContentDetailMatchFragment)
                                getFragmentManager().findFragmentById(R.id.fragment_detail_match_flContent);

                        Bundle paramstBetDM = new Bundle();
                        paramstBetDM.putParcelable("Data", detailMatchSocre);
                        if(fragment != null) {
                            fragment.upDate(paramstBetDM);
                        } else {
                            // When no tab fragment is shown, clicking the selected button runs
                            // onClick, which builds that tab from the tag set above.
                            View vSelect = ViewSelector.getViewSelect(llFunction);
                            vSelect.performClick();
                        }
                        // A result that arrives after onPause posts nothing; onResume starts the
                        // refresh again.
                        if (isResumed()) {
                            handler.postDelayed(this, 30000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void run() {
        // Sends the same request again; after the first load loadingDialog is null, so the result
        // goes through onLoadDataComplete's refresh path.
        initData();
    }
}
