/*
 * Shows the signed-in user's account page: profile fields filled straight from the User singleton,
 * and prediction statistics fetched from the server. Each onStart registers the fragment as the
 * shared DataManager's listener and sends a wsFootBall_ThongTinDuDoan request keyed by the user's
 * name, then fills the profile views. The statistics come back through onLoadDataComplete, which
 * hands the JSON to binDataGuess. The views are looked up in onViewCreated, which runs before
 * onStart, so both binders find them set.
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
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class DetailAccountInfoFragment extends Fragment implements OnLoadDataCompleteListener {
    /**
     * The first six views show prediction counts and star totals from the server; the other five
     * show profile fields.
     */
    private TextView tvSolandudoan, tvSolandudoanthang, tvSolandudoanthua, tvSodudoanchoketqua, tvSaothang, tvSaothua,
            tvHoten, tvNgaysinh, tvGioitinh, tvEmail, tvSodidong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_info_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvSolandudoan = view.findViewById(R.id.fragment_detail_account_info_tvSolandudoan);
        tvSolandudoanthang = view.findViewById(R.id.fragment_detail_account_info_tvSolandudoanthang);
        tvSolandudoanthua = view.findViewById(R.id.fragment_detail_account_info_tvSolandudoanthua);

        tvSodudoanchoketqua = view.findViewById(R.id.fragment_detail_account_info_tvSodudoanchoketqua);
        tvSaothang = view.findViewById(R.id.fragment_detail_account_info_tvSaothang);
        tvSaothua = view.findViewById(R.id.fragment_detail_account_info_tvSaothua);

        tvHoten = view.findViewById(R.id.fragment_detail_account_info_tvHoten);
        tvNgaysinh = view.findViewById(R.id.fragment_detail_account_info_tvNgaysinh);
        tvGioitinh = view.findViewById(R.id.fragment_detail_account_info_tvGioitinh);
        tvEmail = view.findViewById(R.id.fragment_detail_account_info_tvEmail);
        tvSodidong = view.findViewById(R.id.fragment_detail_account_info_tvSodidong);
    }

    @Override
    public void onStart() {
        super.onStart();
        User user = User.getInstance();
        // Runs on every onStart, so returning to the screen fetches the statistics again; the
        // user's name is sent as the sUserName parameter.
        getGuess(user.getName());
        binDataInformation(user);
    }

    private void getGuess(String sdt) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest dataRequest = new DataRequest();

        HashMap<String, String> paramst = new HashMap<>();
        paramst.put("sUserName", sdt);

        dataRequest.setParamst(paramst);
        dataRequest.setMethodName(MethodRequest.wsFootBall_ThongTinDuDoan);

        // The listener is set on the DataManager singleton before the request is sent, so the
        // result can be delivered back to this fragment.
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(dataRequest);
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // A null result or any other method is ignored, which leaves the statistic views as they
        // were.
        if (data != null) {
            switch (method) {
                case wsFootBall_ThongTinDuDoan:
                    JSONObject object = (JSONObject) data;
                    binDataGuess(object);
                    break;
                default:
                    break;
            }
        }
    }

    private void binDataInformation(User user) {
        try {
            tvHoten.setText(user.getNameDisplay());
            // Only the display name comes from User; birth date, gender, email and phone are
            // cleared to empty text.
            tvNgaysinh.setText("");
            tvGioitinh.setText("");
            tvEmail.setText("");
            tvSodidong.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void binDataGuess(JSONObject object) {
        try {
            Formater formater = Formater.getInstance();
            // All six values are read before any view is set. A missing or non-numeric key throws
            // a JSONException into the catch, which leaves every statistic view unchanged rather
            // than half-filled.
            String ssolandudoan = object.getString("iSoLanDuDoan");
            String ssolandudoanthang = object.getString("iSoLanDuDoanThang");
            String ssolandudoanthua = object.getString("iSoLanDuDoanThua");
            String ssodudoanchoketqua = object.getString("iSoDuDoanChoKetQua");
            long ssaothang = object.getLong("iXuThang");
            long ssaothua = object.getLong("iXuThua");

            tvSolandudoan.setText(ssolandudoan);
            tvSolandudoanthang.setText(ssolandudoanthang);
            tvSolandudoanthua.setText(ssolandudoanthua);
            tvSodudoanchoketqua.setText(ssodudoanchoketqua);
            // The star totals are formatted by Formater and get a star sign appended, while the
            // four counts are shown exactly as the server's strings.
            tvSaothang.setText(formater.formatNumber(ssaothang) + " ☆");
            tvSaothua.setText(formater.formatNumber(ssaothua) + " ☆");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
