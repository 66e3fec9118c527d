/*
 * Lays out a match's event timeline from HappenDetailMatchFragment.HappenMatch items plus native
 * ad rows (type -1). Types -2 and -4 use the team A row layout, and types -3 and -5 use the team B
 * layout. Within each pair, binding is identical: the name, the minute with an apostrophe, the
 * action icon, and a zebra background set by position. getItemViewType returns the item's own
 * getType(), so the view type chosen in onCreateViewHolder matches the holder cast in
 * onBindViewHolder.
 */
package com.belvalio.app.livescore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentRecyclerAdapter;
import com.belvalio.app.livescore.fragments.content.HappenDetailMatchFragment;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.moduls.AdsNativeExpressViewHolder;

import java.util.List;

public class HappenDetailMatchRecyclerViewAdapter extends ContentRecyclerAdapter {


    public HappenDetailMatchRecyclerViewAdapter(Context context, List<TypeObject> listHappen) {
        super(context, listHappen);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types outside -5 to -1 leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Both -5 and -3 inflate the team B layout, and both -4 and -2 inflate the team A
            // layout, so the two types in a pair are drawn the same.
            case -5:
                holder = new HappenTeamB(inflater.inflate(R.layout.row_recycler_view_happen_team_b, parent, false));
                break;
            case -4:
                holder = new HappenTeamA(inflater.inflate(R.layout.row_recycler_view_happen_team_a, parent, false));
                break;
            case -3:
                holder = new HappenTeamB(inflater.inflate(R.layout.row_recycler_view_happen_team_b, parent, false));
                break;
            case -2:
                holder = new HappenTeamA(inflater.inflate(R.layout.row_recycler_view_happen_team_a, parent, false));
                break;
            case -1:
                holder = new AdsNativeExpressViewHolder(inflater.inflate(R.layout.view_ads_native_express
                        , parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below need a HappenMatch for every non-ad type and a holder built for the same
        // type; a mismatch throws ClassCastException.
        TypeObject typeObject = objectList.get(position);
        switch (typeObject.getType()) {
            case -5:
                HappenTeamB happenTeamB = (HappenTeamB) holder;
                HappenDetailMatchFragment.HappenMatch happenMatch = (HappenDetailMatchFragment.HappenMatch) typeObject;
                happenTeamB.tvName.setText(happenMatch.getName());
                // An apostrophe marks the minute: a time event of 45 shows as 45'.
                happenTeamB.tvTime.setText(happenMatch.getTimeEvent() + "\'");
                // getIconActionCauThu() must return a drawable resource id, since setImageResource
                // takes one.
                happenTeamB.imvAction.setImageResource(happenMatch.getIconActionCauThu());
                // The colour is set on every bind because holders are recycled. A row reused at a
                // different position must take that position's colour.
                setBackgroundColor(happenTeamB.vMain, position);
                break;
            case -4:
                HappenTeamA happenTeamA = (HappenTeamA) holder;
                HappenDetailMatchFragment.HappenMatch happenMatchA = (HappenDetailMatchFragment.HappenMatch) typeObject;
                happenTeamA.tvName.setText(happenMatchA.getName());
                happenTeamA.tvTime.setText(happenMatchA.getTimeEvent() + "\'");
                happenTeamA.imvAction.setImageResource(happenMatchA.getIconActionCauThu());
                setBackgroundColor(happenTeamA.vMain, position);
                break;
            case -3:
                HappenTeamB happenTeamBb = (HappenTeamB) holder;
                HappenDetailMatchFragment.HappenMatch happenMatchBb = (HappenDetailMatchFragment.HappenMatch) typeObject;
                happenTeamBb.tvName.setText(happenMatchBb.getName());
                happenTeamBb.tvTime.setText(happenMatchBb.getTimeEvent() + "\'");
                happenTeamBb.imvAction.setImageResource(happenMatchBb.getIconActionCauThu());
                setBackgroundColor(happenTeamBb.vMain, position);
                break;
            case -2:
                HappenTeamA happenTeamAa = (HappenTeamA) holder;
                HappenDetailMatchFragment.HappenMatch happenMatchAa = (HappenDetailMatchFragment.HappenMatch) typeObject;
                happenTeamAa.tvName.setText(happenMatchAa.getName());
                happenTeamAa.tvTime.setText(happenMatchAa.getTimeEvent() + "\'");
                happenTeamAa.imvAction.setImageResource(happenMatchAa.getIconActionCauThu());
                setBackgroundColor(happenTeamAa.vMain, position);
                break;
            case -1:
                AdsNativeExpressViewHolder adNative = (AdsNativeExpressViewHolder) holder;
                // Each ad bind passes this holder to the shared helper before asking it to
                // refresh.
                adHelleper.setAdsNativeExpressViewHolder(adNative);
                adHelleper.refreshAdNativeExpress();
                break;
        }
    }

    /**
     * Zebra striping by adapter position, which counts ad rows too. Positions 0, 1 and 2 get
     * light_gray, white and light_gray, so with an ad at 0 the first event, at 1, is white. Both
     * branches set a resource, so no stale colour stays on a reused view.
     */
    private void setBackgroundColor(View v, int position) {
        if (position % 2 == 0) {
            v.setBackgroundResource(R.color.light_gray);
        } else {
            v.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemViewType(int position) {
        TypeObject typeObject = objectList.get(position);
        return typeObject.getType();
    }

    @Override
    public int getItemCount() {
        // Row count is the whole list, ads included.
        return objectList.size();
    }

    /**
     * Holder for the team B layout, shared by types -5 and -3.
     */
    private class HappenTeamB extends RecyclerView.ViewHolder {

        TextView tvName, tvTime;
        ImageView imvAction;
        View vMain;

        public HappenTeamB(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.row_recycler_view_happen_team_b_tvName);
            tvTime = itemView.findViewById(R.id.row_recycler_view_happen_team_b_tvTime);
            imvAction = itemView.findViewById(R.id.row_recycler_view_happen_team_b_imvAction);
            vMain = itemView.findViewById(R.id.row_recycler_view_happen_team_b_vMain);
        }
    }

    /**
     * Holder for the team A layout, shared by types -4 and -2.
     */
    private class HappenTeamA extends RecyclerView.ViewHolder {

        TextView tvName, tvTime;
        ImageView imvAction;
        View vMain;

        public HappenTeamA(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.row_recycler_view_happen_team_a_tvName);
            tvTime = itemView.findViewById(R.id.row_recycler_view_happen_team_a_tvTime);
            imvAction = itemView.findViewById(R.id.row_recycler_view_happen_team_a_imvAction);
            vMain = itemView.findViewById(R.id.row_recycler_view_happen_team_a_vMain);
        }
    }
}
