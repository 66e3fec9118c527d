/*
 * Shows a list of tournaments, each a logo loaded over the network and a name inside a card, for
 * items whose getType() is -10. getItemViewType returns the item's type, so both switches agree.
 * Logos load through the Volley image loader fetched in the constructor. A tap on the card is
 * passed, with its item, to an optional listener.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.LeagueNation;
import com.belvalio.app.livescore.utils.VolleyImageLoader;

import java.util.List;

public class LeagueOfNationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TypeObject> listTypeObject;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private OnItemRecyclerViewClickListener onItemClick;


    public LeagueOfNationRecyclerViewAdapter(Context context, List<TypeObject> listTypeObject) {
        this.listTypeObject = listTypeObject;
        // The inflater and image loader are made once from the given context and reused for every
        // row.
        layoutInflater = LayoutInflater.from(context);
        imageLoader = VolleyImageLoader.getInstance(context).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than -10 returns null.
        RecyclerView.ViewHolder row = null;
        switch (viewType) {
            case -10:
                row = new LeagueOfNationRow(layoutInflater.inflate(R.layout.row_recycler_view_league_of_nation
                        , parent, false));
                break;
        }
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeObject typeObject = listTypeObject.get(position);
        switch (typeObject.getType()) {
            case -10:
                LeagueNation nation = (LeagueNation) typeObject;
                LeagueOfNationRow nationsRow = (LeagueOfNationRow) holder;
                // setImageUrl with the shared loader fetches the logo, and each bind gives a
                // recycled view this item's URL.
                nationsRow.imvLogo.setImageUrl(nation.getLogoTournaments(), imageLoader);
                nationsRow.tvName.setText(nation.getNameTournaments());
                // The card is the tap target, and each bind builds a listener tied to this
                // position's item.
                nationsRow.carMain.setOnClickListener(onViewClick(typeObject));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = listTypeObject.get(position);
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        return listTypeObject.size();
    }

    private View.OnClickListener onViewClick(final TypeObject typeObject) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets taps;
                // with none set, taps are ignored.
                if (onItemClick != null) onItemClick.onItemRecyclerViewClick(v, typeObject);
            }
        };
    }

    /**
     * Can be set at any time after construction, including after rows are shown.
     */
    public void setOnItemClick(OnItemRecyclerViewClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Holder caching the logo, name and card views of one row.
     */
    public class LeagueOfNationRow extends RecyclerView.ViewHolder {
        NetworkImageView imvLogo;
        TextView tvName;
        CardView carMain;

        public LeagueOfNationRow(View itemView) {
            super(itemView);
            imvLogo = itemView.findViewById(R.id.row_recycler_view_league_of_nation_imvFlag);
            tvName = itemView.findViewById(R.id.row_recycler_view_league_of_nation_tvName);
            carMain = itemView.findViewById(R.id.row_recycler_view_league_of_nation_cavMain);
        }
    }
}
