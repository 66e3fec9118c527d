/*
 * Caches the four child views of a tournament header row for binding, including the pin and
 * ranking-table buttons whose ids MatchInfoItemClick switches on.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;

public class TournamentsInfoViewHolder extends RecyclerView.ViewHolder {
    public NetworkImageView imvLogo;
    public TextView tvTitle;
    public ImageButton imvPin;
    /**
     * Bound to the view with id imvTableRating; each field is null if the layout lacks its id.
     */
    public ImageView imvTableRaing;

    public TournamentsInfoViewHolder(View itemView) {
        super(itemView);

        imvLogo = itemView.findViewById(R.id.row_recycler_view_live_score_tournaments_imvIcon);
        tvTitle = itemView.findViewById(R.id.row_recycler_view_live_score_tournaments_tvTitle);
        imvPin = itemView.findViewById(R.id.row_recycler_view_live_score_tournaments_imvPin);
        imvTableRaing = itemView.findViewById(R.id.row_recycler_view_live_score_tournaments_imvTableRating);
    }
}
