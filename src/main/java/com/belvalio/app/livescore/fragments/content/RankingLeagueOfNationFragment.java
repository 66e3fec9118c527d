/*
 * Standings variant of the country league list: it requests wsFootBall_Giai_Theo_QuocGia, sets the
 * ranking icon and tables title, and opens a tournament's ranking when a row is tapped.
 */
package com.belvalio.app.livescore.fragments.content;

import android.view.View;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.webservices.MethodRequest;

public class RankingLeagueOfNationFragment extends LeagueOfNationFragment {

    public RankingLeagueOfNationFragment() {
    }

    @Override
    protected MethodRequest getMethodRequest() {
        return MethodRequest.wsFootBall_Giai_Theo_QuocGia;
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
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        super.onItemRecyclerViewClick(view, typeObject);
        // Only items of type -10 react. They are cast to TournamentsInforSoccer and passed,
        // together with this fragment, to OtherUtils.watchRankingTeam.
        switch (typeObject.getType()) {
            case -10: {
                TournamentsInforSoccer tournaments = (TournamentsInforSoccer) typeObject;
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.watchRankingTeam(this, tournaments);
            }
            break;
        }
    }
}
