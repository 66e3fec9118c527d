/*
 * Turns clicks on rows of the live-score list into actions, with behaviour chosen first by the
 * row's type and then by the id of the clicked view. Tournament rows pin or unpin a tournament, or
 * open its ranking table. Match rows open a content fragment that gets the match's fields as
 * arguments, or start a follow check on the User singleton. The host fragment supplies the
 * activity for fragment changes. The shared row list and the two listeners come in through
 * setters, so they must be set before the clicks that use them.
 */
package com.belvalio.app.livescore.moduls;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentFragment;
import com.belvalio.app.livescore.fragments.content.BetMatchFragment;
import com.belvalio.app.livescore.fragments.content.ComputerGuessFragment;
import com.belvalio.app.livescore.fragments.content.DetailMatchFragment;
import com.belvalio.app.livescore.fragments.content.StatisticalTeamFragment;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.MatchInforSoccer;
import com.belvalio.app.livescore.models.TournamentsInforSoccer;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.PinTournaments;
import com.belvalio.app.livescore.utils.ViewSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no row state of its own, so one instance can serve every row of an adapter.
 */
public class MatchInfoItemClick implements OnItemRecyclerViewClickListener {
    /**
     * Its activity hosts the fragment transactions, and it is passed on to the ranking-table view,
     * so it must stay attached while clicks arrive.
     */
    private Fragment fragmentCurrent;
    /**
     * Handed to User on each follow click, not kept by the click handler itself.
     */
    private User.OnFollowMatchListener onFollowMatchListener;
    /**
     * The full mixed list of tournament and match rows, given to the pin task and copied on unpin,
     * so it must be set before any pin-button click.
     */
    private List<TypeObject> listMatchInfo;
    /**
     * May stay null: the pin task then gets null, and the unpin path skips the callback.
     */
    private PinTournaments.OnPinTournamentsCompleteListener onPinTournamentsCompleteListener;

    public void setOnPinTournamentsCompleteListener(PinTournaments.OnPinTournamentsCompleteListener onPinTournamentsCompleteListener) {
        this.onPinTournamentsCompleteListener = onPinTournamentsCompleteListener;
    }

    public MatchInfoItemClick(Fragment fragment) {
        this.fragmentCurrent = fragment;
    }

    public void setListMatchInfoSoccer(List<TypeObject> listMatchInfo) {
        this.listMatchInfo = listMatchInfo;
    }

    public void setOnFollowMatchListener(User.OnFollowMatchListener onFollowMatchListener) {
        this.onFollowMatchListener = onFollowMatchListener;
    }

    /**
     * Rows of any other type are ignored, so unknown types are silently dropped.
     */
    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // -2: tournament header row, -3: match row
        switch (typeObject.getType()) {
            case -2: {
                clickTournamentsInforItem(view, typeObject);
                break;
            }
            case -3: {
                clickMatchInfoItem(view, typeObject);
                break;
            }
        }
    }

    /**
     * Only the pin button and the ranking-table button of a tournament row react; clicks on other
     * views of that row do nothing.
     */
    private void clickTournamentsInforItem(View view, TypeObject typeObject) {
        switch (view.getId()) {
            case R.id.row_recycler_view_live_score_tournaments_imvPin: {
                // The branch below reads the view's selected state after this call, so pinning or
                // unpinning is decided by that state, not by the model's flag.
                ViewSelector.checkViewSeleted(view);
                if (view.isSelected()) {
                    PinTournaments pinTournaments = new PinTournaments();
                    pinTournaments.setListData(listMatchInfo);
                    pinTournaments.setOnPinTournamentsCompleteListener(onPinTournamentsCompleteListener);
                    // Runs on the thread-pool executor rather than AsyncTask's default serial one,
                    // so a pin task can run alongside other background tasks.
                    pinTournaments.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, typeObject);
                } else {
                    // Unpinning is done at once on the calling thread, with no background task.
                    TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) typeObject;
                    tournamentsInforSoccer.setPinSelected(false);

                    User user = User.getInstance();
                    user.unPinTournaments(tournamentsInforSoccer.getIdTournaments());

                    if (onPinTournamentsCompleteListener != null) {
                        // The listener gets a new list holding the same row objects, so it can
                        // reorder or trim its copy without touching listMatchInfo.
                        List<TypeObject> listData = new ArrayList<>();
                        listData.addAll(listMatchInfo);
                        onPinTournamentsCompleteListener.onPinTournamentsComplete(listData);
                    }
                }
                break;
            }
            case R.id.row_recycler_view_live_score_tournaments_imvTableRating: {
                // Assumes every type -2 row is a TournamentsInforSoccer, or the cast throws.
                TournamentsInforSoccer tournamentsInforSoccer = (TournamentsInforSoccer) typeObject;
                OtherUtils otherUtils = OtherUtils.getInstance();
                otherUtils.watchRankingTeam(fragmentCurrent, tournamentsInforSoccer);
                break;
            }
        }
    }

    /**
     * The cast comes before the switch, so every type -3 row must be a MatchInforSoccer even if
     * the clicked view matches no case.
     */
    private void clickMatchInfoItem(View view, TypeObject typeObject) {
        MatchInforSoccer matchInforSoccer = (MatchInforSoccer) typeObject;
        switch (view.getId()) {
            case R.id.row_recycler_view_match_viewMain: {
                DetailMatchFragment detailMatchFragment = new DetailMatchFragment();
                watchContentMatch(detailMatchFragment, matchInforSoccer);
                break;
            }
            case R.id.row_recycler_view_match_ibtMayTinh: {
                ComputerGuessFragment computerGuessFragment = new ComputerGuessFragment();
                watchContentMatch(computerGuessFragment, matchInforSoccer);
                break;
            }
            case R.id.row_recycler_view_match_ibtThongKe: {
                StatisticalTeamFragment statisticalTeamFragment = new StatisticalTeamFragment();
                watchContentMatch(statisticalTeamFragment, matchInforSoccer);
                break;
            }
            case R.id.row_recycler_view_match_ibtQuanTam: {
                checkFollowMatch(matchInforSoccer);
                break;
            }
            case R.id.row_recycler_view_match_ibtGame: {
                BetMatchFragment betMatchFragment = new BetMatchFragment();
                watchContentMatch(betMatchFragment, matchInforSoccer);
                break;
            }
        }
    }

    /**
     * Sends only the match id to User and puts the stored listener on that shared instance; the
     * two calls come in that order.
     */
    private void checkFollowMatch(MatchInforSoccer matchInforSoccer) {
        User user = User.getInstance();
        user.checkFollowMatch(matchInforSoccer.getMaTran());
        user.setOnFollowMatchListener(onFollowMatchListener);
    }

    /**
     * Packs the match fields into a Bundle under fixed string keys; the receiving ContentFragment
     * must read exactly these keys, including their spacing and case.
     */
    private void watchContentMatch(ContentFragment fragment, MatchInforSoccer matchInforSoccer) {
        Bundle paramst = new Bundle();
        paramst.putString("Ma_Tran", matchInforSoccer.getMaTran());
        paramst.putString("logo_doiA", matchInforSoccer.getLogoDoiA());
        paramst.putString("logo_doiB", matchInforSoccer.getLogoDoiB());
        paramst.putString("Ma_Doi_A", matchInforSoccer.getMaDoiA());
        paramst.putString("Ma_Doi_B", matchInforSoccer.getMaDoiB());
        paramst.putInt("ID_Doi_A", matchInforSoccer.getIDDoiA());
        paramst.putInt("ID_Doi_B", matchInforSoccer.getIDDoiB());
        paramst.putString(" Ten_Doi_A", matchInforSoccer.getTenDoiA());
        paramst.putString("Ten_Doi_B", matchInforSoccer.getTenDoiB());
        paramst.putString("Keo_Chau_A", matchInforSoccer.getKeoChauA());
        fragment.setArguments(paramst);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        // Needs fragmentCurrent to be attached to an AppCompatActivity, since getActivity() is
        // null when detached; the new fragment goes into the activity_main_flContent container.
        fragmentHelper.changeFragment((AppCompatActivity) fragmentCurrent.getActivity(), fragment, R.id.activity_main_flContent);
    }
}
