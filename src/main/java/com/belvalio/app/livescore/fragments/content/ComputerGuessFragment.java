/*
 * Shows a computer prediction for one match, with the match id, team names and handicap taken from
 * the fragment arguments. onStart asks the server for the prediction only while the detail frame
 * is still empty. onLoadDataComplete passes the JSON reply to parseJsonObject, which fills the
 * strength bar, the predicted score and the outcome marks. On the first reply it also attaches a
 * StatisticalTeamContentFragment into the detail frame with the same arguments. The reload button
 * repeats the request and asks the attached statistics fragment to refresh.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.TyLeBet;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class ComputerGuessFragment extends ContentFragment implements OnLoadDataCompleteListener {

    private View llPow;
    private TextView tvPowDoiA, tvPowDoiB, tvTySo, tvTai, tvXiu;
    private TextView tvComputeSelectDoiA, tvComputerSelectHoa, tvComputeSelectDoiB;
    private TextView tvTenDoiA, tvTenDoiB, tvTenDoiComputerSelect;
    /**
     * Created only on a fresh start. When the fragment is recreated from saved state this stays
     * null, and the reload button then skips refreshData.
     */
    private StatisticalTeamContentFragment statisticalTeamContentFragment;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            statisticalTeamContentFragment = new StatisticalTeamContentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_computer_guess, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTenDoiA = view.findViewById(R.id.fragment_computer_guess_tvDoiA);
        tvTenDoiB = view.findViewById(R.id.fragment_computer_guess_tvDoiB);
        tvPowDoiA = view.findViewById(R.id.fragment_computer_guess_tvPowerDoiA);
        tvPowDoiB = view.findViewById(R.id.fragment_computer_guess_tvPowerDoiB);
        tvTySo = view.findViewById(R.id.fragment_computer_guess_tvTySo);
        tvTai = view.findViewById(R.id.fragment_computer_guess_tvComputerselectTai);
        tvXiu = view.findViewById(R.id.fragment_computer_guess_tvComputerSelectXiu);
        tvTenDoiComputerSelect = view.findViewById(R.id.fragment_computer_guess_tvTenDoiComputerSelect);
        tvComputerSelectHoa = view.findViewById(R.id.fragment_computer_guess_tvComputerSelectHoa);
        tvComputeSelectDoiA = view.findViewById(R.id.fragment_computer_guess_tvComputeSelectDoiA);
        tvComputeSelectDoiB = view.findViewById(R.id.fragment_computer_guess_tvComputerSelectDoiB);
        llPow = view.findViewById(R.id.fragment_computer_guess_llPower);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle paramst = getArguments();
        if (paramst != null) {
            FragmentHelper fragmentHelper = FragmentHelper.getInstance();
            // A child already in the detail frame means the prediction was loaded before, so
            // returning to the screen sends no new request. Missing argument values default to
            // empty strings.
            Fragment fragment = fragmentHelper.getFragmentByID(getChildFragmentManager(), R.id.fragment_computer_guess_flContentDetail);
            if (fragment == null) {
                String maTran = paramst.getString("Ma_Tran", "");
                String tenDoiA = paramst.getString(" Ten_Doi_A", "");
                String tenDoiB = paramst.getString("Ten_Doi_B", "");
                tvTenDoiA.setText(tenDoiA);
                tvTenDoiB.setText(tenDoiB);
                getComputerGuess(maTran);
            }
        }
    }


    private void getComputerGuess(String maTran) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("iID_MaTran", maTran);
        requestData.setMethodName(MethodRequest.wsFootBall_MayTinhDuDoan);
        requestData.setParamst(paramst);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        return new RefreshActionbarFragment(R.drawable.ic_actionbar_live_sore_home, getString(R.string.text_label_computer_guess));
    }

    @Override
    public void onItemActionbarClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_actionbar_refresh_ibtReLoad:
                // Repeats the request for the same match. The statistics fragment is already
                // attached, so the reply only redraws the prediction views.
                String maTran = getArguments().getString("Ma_Tran", "");
                getComputerGuess(maTran);
                if (statisticalTeamContentFragment != null)
                    statisticalTeamContentFragment.refreshData();
                break;
        }
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        if (data != null) {
            switch (method) {
                case wsFootBall_MayTinhDuDoan:
                    JSONObject jsonObject = (JSONObject) data;
                    parseJsonObject(jsonObject);
                    FragmentHelper fragmentHelper = FragmentHelper.getInstance();
                    Fragment fragment = fragmentHelper.getFragmentByID(getChildFragmentManager(), R.id.fragment_computer_guess_flContentDetail);
                    // Attaches the statistics fragment only once. The Bundle is this fragment's
                    // own arguments object; ID_Frame_Layout, pointing at the team frame, is added
                    // to it before it is handed on.
                    if (fragment == null) {
                        Bundle paramst = getArguments();
                        paramst.putInt("ID_Frame_Layout", R.id.fragment_computer_guess_flContentTeam);
                        statisticalTeamContentFragment.setArguments(paramst);
                        fragmentHelper.changeFragment(getChildFragmentManager(), statisticalTeamContentFragment, R.id.fragment_computer_guess_flContentDetail);
                    }
                    break;
            }
        }
    }

    private void parseJsonObject(JSONObject object) {
        try {
            int banThangDoiNha = object.getInt("rBanThang_DoiNha");
            int banThangDoiKhach = object.getInt("rBanThang_DoiKhach");
            double tongdiemdn = object.getDouble("rTongDiem_DoiNha");
            double tongdiemdk = object.getDouble("rTongDiem_DoiKhach");
            double tongdiem = tongdiemdn + tongdiemdk;
            // Team A's share of the combined points. Example: 30 and 20 give 60.0, so 60% and 40%;
            // a share of 62.5 rounds to 63 and 37. Team B's figure is 100 minus team A's, so the
            // two always add up to 100. If both totals are 0, the division yields NaN, which
            // rounds to 0, giving 0% and 100%.
            double exactPercentDoiNha = tongdiemdn * 100 / tongdiem;
            int percentDoiNha = (int) Math.round(exactPercentDoiNha);
            int percentDoiKhach = 100 - percentDoiNha;
            tvPowDoiA.setText(String.valueOf(percentDoiNha) + "%");
            tvPowDoiB.setText(String.valueOf(percentDoiKhach) + "%");
            ViewGroup.LayoutParams params = tvPowDoiA.getLayoutParams();
            // Bar width in pixels, taken from the container's width. Integer division truncates
            // before the round, so 333 px at 63% gives 20979 / 100 = 209.
            params.width = Math.round(llPow.getWidth() * percentDoiNha / 100);
            tvPowDoiA.setLayoutParams(params);
            tvTySo.setText(banThangDoiNha + " - " + banThangDoiKhach);
            String keo = getArguments().getString("Keo_Chau_A", "");
            // Every result starts from the plain labels, so no mark of an earlier result stays.
            tvComputeSelectDoiA.setText(R.string.text_lable_san_nha);
            tvComputerSelectHoa.setText(R.string.text_label_alike);
            tvComputeSelectDoiB.setText(R.string.text_label_san_khach);
            tvTai.setText(R.string.text_label_tai);
            tvXiu.setText(R.string.text_label_xiu);
            // Each branch sets the background of all three outcome views, green for the chosen one
            // and dark for the others, so no earlier highlight remains. An equal score marks the
            // middle view, but like the first branch it names team A and calls
            // getTyleChapBongSetBet with true.
            if (banThangDoiNha > banThangDoiKhach) {
                tvComputeSelectDoiA.setBackgroundResource(R.color.green_background);
                tvComputeSelectDoiA.setText("\u221a" + " " + tvComputeSelectDoiA.getText());
                tvComputerSelectHoa.setBackgroundResource(R.color.dark_background);
                tvComputeSelectDoiB.setBackgroundResource(R.color.dark_background);
                tvTenDoiComputerSelect.setText("\u221a" + " " + tvTenDoiA.getText().toString() + " " + TyLeBet.getTyleChapBongSetBet(keo, true));
            } else if (banThangDoiNha == banThangDoiKhach) {
                tvComputeSelectDoiA.setBackgroundResource(R.color.dark_background);
                tvComputerSelectHoa.setBackgroundResource(R.color.green_background);
                tvComputerSelectHoa.setText("\u221a" + " " + tvComputerSelectHoa.getText());
                tvComputeSelectDoiB.setBackgroundResource(R.color.dark_background);
                tvTenDoiComputerSelect.setText("\u221a" + " " + tvTenDoiA.getText().toString() + " " + TyLeBet.getTyleChapBongSetBet(keo, true));

            } else {
                tvComputeSelectDoiA.setBackgroundResource(R.color.dark_background);
                tvComputerSelectHoa.setBackgroundResource(R.color.dark_background);
                tvComputeSelectDoiB.setBackgroundResource(R.color.green_background);
                tvComputeSelectDoiB.setText("\u221a" + " " + tvComputeSelectDoiB.getText());
                // Here team B is named, and getTyleChapBongSetBet is called with false instead of
                // true.
                tvTenDoiComputerSelect.setText("\u221a" + " " + tvTenDoiB.getText().toString() + " " + TyLeBet.getTyleChapBongSetBet(keo, false));

            }

            // A goal total of 0, 1 or 2 marks tvXiu; a total of 3 or more marks tvTai.
            if (banThangDoiNha + banThangDoiKhach < 2.5) {
                tvXiu.setBackgroundResource(R.color.green_background);
                tvXiu.setText("\u221a" + " " + tvXiu.getText());
                tvTai.setBackgroundResource(R.color.dark_background);
            } else {
                tvXiu.setBackgroundResource(R.color.dark_background);
                tvTai.setText("\u221a" + " " + tvTai.getText());
                tvTai.setBackgroundResource(R.color.green_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
