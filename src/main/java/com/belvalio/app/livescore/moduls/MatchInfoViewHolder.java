package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;

/**
 * Keeps the views of one match row. Each lookup runs once per inflated row, so binding does not
 * repeat findViewById.
 */
public class MatchInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTenDoiA, tvTenDoiB, tvKeoChauAu, tvKeoChauA, tvKeoTaiXiu, tvTySo, tvLive, tvTySo_HT, tvThoiGianTranDau, tvThoiGianThiDau;
    public ImageButton ibtMayTinh, ibtChuyenGia, ibtQuanTam, ibtGame;
    public ImageView imvClock, imvLive;
    public View viewMain;

    public MatchInfoViewHolder(View itemView) {
        super(itemView);

        // Each id must exist in the match row layout. findViewById returns null for a missing id,
        // and that field stays null.
        ibtMayTinh = (ImageButton) itemView.findViewById(R.id.row_recycler_view_match_ibtMayTinh);
        ibtChuyenGia = (ImageButton) itemView.findViewById(R.id.row_recycler_view_match_ibtChuyenGia);
        ibtQuanTam = (ImageButton) itemView.findViewById(R.id.row_recycler_view_match_ibtQuanTam);
        ibtGame = (ImageButton) itemView.findViewById(R.id.row_recycler_view_match_ibtGame);

        imvClock = (ImageView)itemView.findViewById(R.id.row_recycler_view_match_imvClock);

        tvKeoChauAu = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvKeoChauAu);
        tvKeoChauA = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvKeo);
        tvKeoTaiXiu = (TextView) itemView.findViewById(R.id.row_recycler_view_match_TvKeoTaiXiu);
        tvTySo = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvTySo);
        tvLive=(TextView)itemView.findViewById(R.id.row_recycler_view_match_tvLive);
        tvTySo_HT=(TextView)itemView.findViewById(R.id.row_recycler_view_match_tvHT);

        tvThoiGianTranDau = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvThoiGianTranDau);
        tvThoiGianThiDau=(TextView)itemView.findViewById(R.id.row_recycler_view_match_tvThoiGianThiDau);
        tvTenDoiA = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvTenDoiA);
        tvTenDoiB = (TextView) itemView.findViewById(R.id.row_recycler_view_match_tvTenDoiB);
        imvLive=(ImageView)itemView.findViewById(R.id.row_recycler_view_match_imvLive);

        viewMain = itemView.findViewById(R.id.row_recycler_view_match_viewMain);
    }
}
