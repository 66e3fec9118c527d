/*
 * Caches the child views of one match row so an adapter can bind scores, times, team names and
 * odds without looking them up again on each bind. The ids looked up here include those that
 * MatchInfoItemClick switches on, so renaming a layout id needs changes in both places.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;

/**
 * Plain holder: all fields are public and filled once in the constructor.
 */
public class MatchInfoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each field is found by id in the row layout and is null if the layout lacks that id.
     */
    public TextView tvTenDoiA, tvTenDoiB, tvKeoChauAu, tvKeoChauA, tvKeoTaiXiu, tvTySo, tvLive, tvTySo_HT, tvThoiGianTranDau, tvThoiGianThiDau;
    public ImageButton ibtMayTinh, ibtChuyenGia, ibtQuanTam, ibtGame;
    public ImageView imvClock, imvLive;
    public View viewMain;

    public MatchInfoViewHolder(View itemView) {
        super(itemView);

        ibtMayTinh = itemView.findViewById(R.id.row_recycler_view_match_ibtMayTinh);
        ibtChuyenGia = itemView.findViewById(R.id.row_recycler_view_match_ibtChuyenGia);
        ibtQuanTam = itemView.findViewById(R.id.row_recycler_view_match_ibtQuanTam);
        ibtGame = itemView.findViewById(R.id.row_recycler_view_match_ibtGame);

        imvClock = itemView.findViewById(R.id.row_recycler_view_match_imvClock);

        tvKeoChauAu = itemView.findViewById(R.id.row_recycler_view_match_tvKeoChauAu);
        // tvKeoChauA is bound to the view with id tvKeo, not to an id of the same name.
        tvKeoChauA = itemView.findViewById(R.id.row_recycler_view_match_tvKeo);
        tvKeoTaiXiu = itemView.findViewById(R.id.row_recycler_view_match_TvKeoTaiXiu);
        tvTySo = itemView.findViewById(R.id.row_recycler_view_match_tvTySo);
        tvLive=itemView.findViewById(R.id.row_recycler_view_match_tvLive);
        tvTySo_HT=itemView.findViewById(R.id.row_recycler_view_match_tvHT);

        tvThoiGianTranDau = itemView.findViewById(R.id.row_recycler_view_match_tvThoiGianTranDau);
        tvThoiGianThiDau=itemView.findViewById(R.id.row_recycler_view_match_tvThoiGianThiDau);
        tvTenDoiA = itemView.findViewById(R.id.row_recycler_view_match_tvTenDoiA);
        tvTenDoiB = itemView.findViewById(R.id.row_recycler_view_match_tvTenDoiB);
        imvLive=itemView.findViewById(R.id.row_recycler_view_match_imvLive);

        // The whole-row target; its id is the one that opens the match detail fragment when
        // clicked.
        viewMain = itemView.findViewById(R.id.row_recycler_view_match_viewMain);
    }
}
