/*
 * Handles taps inside bet-match list rows, adding navigation and follow actions after
 * BetMatchMainItemClick's own handling. On a -3 row, the computer-guess button opens a
 * ComputerGuessFragment loaded with the match's data, and the favorite button runs a follow check
 * on the shared User. On a -2 row, OtherUtils shows team rankings from fragmentCurrent. Callers
 * set fragmentCurrent and the follow listener before taps arrive.
 */
package com.belvalio.app.livescore.moduls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.fragments.content.ComputerGuessFragment;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;

public class BetMatchExpressItemClick extends BetMatchMainItemClick {

    /**
     * Stays null until setFragmentCurrent is called, and a computer-guess tap before then fails on
     * getFragmentManager.
     */
    private Fragment fragmentCurrent;
    private User.OnFollowMatchListener onFollowMatchListener;

    public void setOnFollowMatchListener(User.OnFollowMatchListener onFollowMatchListener) {
        this.onFollowMatchListener = onFollowMatchListener;
    }


    public BetMatchExpressItemClick(Fragment fragmentContent) {
        super(fragmentContent);
    }

    public void setFragmentCurrent(Fragment fragmentCurrent) {
        this.fragmentCurrent = fragmentCurrent;
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // Superclass handling runs first for every tap, and types other than -3 and -2 get nothing
        // more here.
        super.onItemRecyclerViewClick(view, typeObject);
        switch (typeObject.getType()) {

            case -3: {
                // A -3 row must hold a BetMatchPredictInfo, or this cast throws
                // ClassCastException; only MatchInforSoccer members are used afterwards.
                MatchInforSoccer matchInforSoccer = (BetMatchPredictInfo) typeObject;
                switch (view.getId()) {
                    case R.id.row_recycler_view_bet_match_content_ibtMayTinhDuDoan:
                        ComputerGuessFragment computerGuessFragment = new
                                ComputerGuessFragment();
                        watchContentMatch(computerGuessFragment, matchInforSoccer);
                        break;
                    case R.id.row_recycler_view_bet_match_content_ibtfavorite:
                        checkFollowMatch(matchInforSoccer);
                        break;
                }
            }
            break;
            case -2: {
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer)
                        typeObject;
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.watchRankingTeam(fragmentCurrent, tournamentsInforSoccer);
            }
            break;
        }
    }


    /**
     * Starts the follow check for the match id on the shared User. It then registers the listener
     * last given to setOnFollowMatchListener, which is null if none was set.
     */
    private void checkFollowMatch(MatchInforSoccer matchInforSoccer) {
        User user = User.getInstance();
        user.checkFollowMatch(matchInforSoccer.getMaTran());
        user.setOnFollowMatchListener(onFollowMatchListener);
    }

    /**
     * Copies both teams' ids, codes, logos and names plus Keo_Chau_A into a new Bundle. It then
     * shows the fragment in activity_main_flContent through the shared FragmentHelper.
     */
    private void watchContentMatch(ContentFragment fragment, MatchInforSoccer
            matchInforSoccer) {
        Bundle bundle = new Bundle();
        bundle.putString("Ma_Tran", matchInforSoccer.getMaTran());
        bundle.putString("logo_doiA", matchInforSoccer.getLogoDoiA());
        bundle.putString("logo_doiB", matchInforSoccer.getLogoDoiB());
        bundle.putString("Ma_Doi_A", matchInforSoccer.getMaDoiA());
        bundle.putString("Ma_Doi_B", matchInforSoccer.getMaDoiB());
        bundle.putInt("ID_Doi_A", matchInforSoccer.getIDDoiA());
        bundle.putInt("ID_Doi_B", matchInforSoccer.getIDDoiB());
        bundle.putString(" Ten_Doi_A", matchInforSoccer.getTenDoiA());
        bundle.putString("Ten_Doi_B", matchInforSoccer.getTenDoiB());
        bundle.putString("Keo_Chau_A", matchInforSoccer.getKeoChauA());
        // Arguments go on before the transaction, because setArguments throws once an added
        // fragment's state is saved.
        fragment.setArguments(bundle);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment(fragmentCurrent.getFragmentManager(), fragment, R.id
                .activity_main_flContent);
    }
}
