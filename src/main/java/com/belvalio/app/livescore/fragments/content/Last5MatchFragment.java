package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

/**
 * Giao diện hiển thị thông tin 5 trận gần đây nhất trong đội
 */
public class Last5MatchFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    private NetworkImageView imvLogoDoiA;
    private NetworkImageView imvLogoDoiB;
    private TextView tvNameDoiA;
    private TextView tvNameDoiB;
    /**
     * Names and last-5 strings may be set before the view exists. They are stored here and applied
     * in onStart.
     */
    private String tenDoiA;
    private String tenDoiB;

    private ViewGroup ll5MatchDoiA;
    private ViewGroup ll5MatchDoiB;

    private String last5MatchDoiA;
    private String last5MatchDoiB;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_last_5_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imvLogoDoiA = view.findViewById(R.id.fragment_statistical_team_imvLogoDoiA);
        imvLogoDoiB = view.findViewById(R.id.fragment_statistical_team_imvLogoDoiB);

        tvNameDoiA = view.findViewById(R.id.fragment_statistical_team_tvTenDoiA);
        tvNameDoiB = view.findViewById(R.id.fragment_statistical_team_tvTenDoiB);

        ll5MatchDoiA = view.findViewById(R.id.fragment_statistical_team_llLast5MatchDoiA);
        ll5MatchDoiB = view.findViewById(R.id.fragment_statistical_team_llLast5MatchDoiB);


    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle paramst = getArguments();
        if (paramst != null) {
            // Logo URLs come from the arguments "logo_doiA" and "logo_doiB". A missing key gives
            // an empty URL.
            String logoDoiA = paramst.getString("logo_doiA", "");
            String logoDoiB = paramst.getString("logo_doiB", "");
            ImageLoader imageLoader = VolleyImageLoader.getInstance(getContext()).getImageLoader();
            imvLogoDoiA.setImageUrl(logoDoiA, imageLoader);
            imvLogoDoiB.setImageUrl(logoDoiB, imageLoader);
        }

        // A name is applied only if it was set. Otherwise the layout's own text stays.
        if (tenDoiA != null) {
            tvNameDoiA.setText(tenDoiA);
        }

        if (tenDoiB != null) {
            tvNameDoiB.setText(tenDoiB);
        }

        if (last5MatchDoiA != null) {
            setLast5MatchDoi(last5MatchDoiA, ll5MatchDoiA);
        }

        if (last5MatchDoiB != null) {
            setLast5MatchDoi(last5MatchDoiB, ll5MatchDoiB);
        }
    }

    /**
     * gán tên đội
     *
     * @param tenDoiA tên đội được gán cho tên ngay sau logo
     * @param tenDoiB tên đội được gán cho tên ngay sau logo
     */
    public void setTenDoi(String tenDoiA, String tenDoiB) {
        this.tenDoiA = tenDoiA;
        this.tenDoiB = tenDoiB;
    }

    /**
     * gán dữ liệu 5 trận gần nhất của đội A
     *
     * @param last5Match chuỗi thông tin 5 trận (mỗi trận) trong chuỗi sẽ cách nhau bở ','
     */
    public void setLast5MatchDoiA(String last5Match) {
        this.last5MatchDoiA = last5Match;
        // If the view already exists, the result is drawn now. Otherwise onStart draws it from the
        // stored field.
        if (ll5MatchDoiA != null) {
            setLast5MatchDoi(last5Match, ll5MatchDoiA);
        }
    }

    /**
     * gán dữ liệu 5 trận gần nhất của đội B
     *
     * @param last5Match chuỗi thông tin 5 trận (mỗi trận) trong chuỗi sẽ cách nhau bở ','
     */
    public void setLast5MatchDoiB(String last5Match) {
        this.last5MatchDoiB = last5Match;
        if (ll5MatchDoiB != null) {
            setLast5MatchDoi(last5Match, ll5MatchDoiB);
        }
    }

    /**
     * tách chuỗi thông tin 5 trận gần nhất và gán vào các TextView
     *  @param last5Match chuỗi thông tin 5 trận gần nhất
     * @param ll5MatchDoi ViewGroup: luwu các TextView
     */
    private void setLast5MatchDoi(String last5Match, ViewGroup ll5MatchDoi) {
        // Every child of ll5MatchDoi must be a TextView. Entries beyond the child count are
        // ignored. With fewer entries, the remaining children are left untouched, so "w,d,l" with
        // five children fills only the first three.
        String[] matches = last5Match.split(",");
        for (int i = 0; i < ll5MatchDoi.getChildCount(); i++) {
            TextView tvMatch = (TextView) ll5MatchDoi.getChildAt(i);
            if (i < matches.length) {
                //lấy trạng thái của một trận đấu
                String key = matches[i].trim();
                //đổi màu theo trạng thái
                this.setBackGroundTextView5Match(tvMatch, key);
                //vd: W-> THẮNG, D-> HÒA, L -> THUA
                tvMatch.setText(key.toUpperCase());
            }
        }
    }

    /**
     * gán màu nền theo trạng thái của trận đấu
     *
     * @param textView TextView ứng với một trận đấu
     * @param key      trạng thái của trận đấu
     */
    private void setBackGroundTextView5Match(TextView textView, String key) {
        // Keys are compared in lowercase after trimming: "w" is blue, "d" is yellow, and anything
        // else, including "W" or an empty key, is red. The text shown is uppercased, so "w"
        // displays as "W".
        switch (key) {
            case "w":
                //màu xanh
                textView.setBackgroundResource(R.color.blue);
                break;
            case "d":
                //màu vàng
                textView.setBackgroundResource(R.color.yellow);
                break;
            default:
                //màu đỏ
                textView.setBackgroundResource(R.color.red);
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
    }
}
