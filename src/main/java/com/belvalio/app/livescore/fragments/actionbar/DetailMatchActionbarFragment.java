/*
 * Action bar for a single match: inflates its layout, points four image buttons at this fragment
 * as click listener, and gives the base class the match title and the live-score home icon.
 */
package com.belvalio.app.livescore.fragments.actionbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;

/**
 * Action bar of a match: chat room, computer prediction, team form and reload.
 */
public class DetailMatchActionbarFragment extends ActionbarFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds it.
        return inflater.inflate(R.layout.fragment_actionbar_detail_of_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four buttons report to this fragment; which action runs is left to the click
        // handling it inherits from ActionbarFragment.
        view.findViewById(R.id.fragment_actionbar_detail_of_match_ibtChatRoom).setOnClickListener(this);
        view.findViewById(R.id.fragment_actionbar_detail_of_match_ibtComputer).setOnClickListener(this);
        view.findViewById(R.id.fragment_actionbar_detail_of_match_ibtPhongDo).setOnClickListener(this);
        view.findViewById(R.id.fragment_actionbar_detail_of_match_ibtReLoad).setOnClickListener(this);
    }

    @Override
    protected String titleActionbar() {
        return getString(R.string.text_label_detail_match);
    }

    @Override
    protected int iconHomeActionbar() {
        // Reuses the live-score home icon instead of a match-specific drawable.
        return R.drawable.ic_actionbar_live_sore_home;
    }
}
