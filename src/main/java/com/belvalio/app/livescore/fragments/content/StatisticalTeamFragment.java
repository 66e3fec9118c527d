/*
 * Hosts a StatisticalTeamContentFragment inside its own layout and gives it an action bar with a
 * refresh button. onCreate obtains the child, either new or from the child fragment manager.
 * onViewCreated places that child in the content container through FragmentHelper. The refresh
 * button forwards to the child's refreshData, so this fragment holds no data of its own.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.fragments.actionbar.RefreshActionbarFragment;
import com.belvalio.app.livescore.utils.FragmentHelper;

public class StatisticalTeamFragment extends ContentFragment {

    private StatisticalTeamContentFragment statisticalTeamContentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child is created only on first creation and gets this fragment's own arguments
        // bundle. On re-creation the child manager has already brought it back.
        if (savedInstanceState == null) {
            statisticalTeamContentFragment = new StatisticalTeamContentFragment();
            statisticalTeamContentFragment.setArguments(getArguments());
        } else {
            statisticalTeamContentFragment = (StatisticalTeamContentFragment) getChildFragmentManager().findFragmentById(R.id.fragment_statistical_team_flContentMain);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistical_team, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        // Runs on every view creation, with whichever child instance onCreate obtained, both on
        // first creation and after re-creation.
        fragmentHelper.changeFragment(getChildFragmentManager(), statisticalTeamContentFragment, R.id.fragment_statistical_team_flContentMain);
    }

    @Override
    protected ActionbarFragment displayActiobar() {
        // A new action bar object is built on each call, with the home icon and the statistics
        // title.
        return new RefreshActionbarFragment(R.drawable.ic_actionbar_live_sore_home, getString(R.string.text_label_statistical));
    }

    @Override
    public void onItemActionbarClick(View view) {
        // Only the reload button is handled; clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.fragment_actionbar_refresh_ibtReLoad:
                statisticalTeamContentFragment.refreshData();
                break;
        }
    }
}
