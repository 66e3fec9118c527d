/*
 * Sets up the nation list for the rankings screen: it requests wsFootBall_Quocgia, reports
 * position 3, uses the ranking icon and the tables title, and opens a
 * RankingLeagueOfNationFragment when a nation is tapped. Loading, search and click handling all
 * come from NationsFragment.
 */
package com.belvalio.app.livescore.fragments.main;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.fragments.content.LeagueOfNationFragment;
import com.belvalio.app.livescore.fragments.content.RankingLeagueOfNationFragment;
import com.belvalio.app.livescore.webservices.MethodRequest;

public class RankingNationFragment extends NationsFragment {
    public RankingNationFragment(){}

    @Override
    protected MethodRequest getMethodRequest() {
        return MethodRequest.wsFootBall_Quocgia;
    }

    @Override
    protected int getPositionFragment() {
        return 3;
    }

    @Override
    protected int getIconHomeActionbar() {
        return R.drawable.ic_actionbar_ranking_nations_home;
    }

    @Override
    protected int getTitleActionbar() {
        return R.string.text_label_tables;
    }

    @Override
    protected LeagueOfNationFragment getChildLeagueOfNationFragment() {
        return new RankingLeagueOfNationFragment();
    }
}
