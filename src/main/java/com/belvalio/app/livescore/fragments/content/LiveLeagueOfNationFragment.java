/*
 * Live-score variant of the country league list: it requests wsFootBall_Giai_Theo_QuocGia_Live,
 * sets the live nations icon and title, and opens a league's matches when a row is tapped.
 */
package com.belvalio.app.livescore.fragments.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.LeagueNation;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;

public class LiveLeagueOfNationFragment extends LeagueOfNationFragment {

    public LiveLeagueOfNationFragment() {
    }

    @Override
    protected MethodRequest getMethodRequest() {
        return MethodRequest.wsFootBall_Giai_Theo_QuocGia_Live;
    }

    @Override
    protected int getIconHomeActionbar() {
        return R.drawable.ic_actionbar_live_nations_home;
    }

    @Override
    protected int getTitleActionbar() {
        return R.string.text_label_nations;
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        super.onItemRecyclerViewClick(view, typeObject);
        LeagueNation leagueNation = ((LeagueNation) typeObject);
        Bundle bundle = new Bundle();
        bundle.putInt("Ma_Giai_Dau", leagueNation.getIDMaGiai());
        bundle.putString("Ten_Giai_Dau", leagueNation.getNameTournaments());
        bundle.putString("Logo_Giai_Dau", leagueNation.getLogoTournaments());
        // putAll runs last, so a same-named key already in the arguments would replace the league
        // value set above.
        bundle.putAll(getArguments());
        Fragment fragment;
        if(leagueNation.isGiaiCup()){
            fragment = new RoationMatchOfLeagueFragment();
        }else {
            fragment = new ListMatchOfLeagueFragment();
        }
        fragment.setArguments(bundle);

        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        // Swaps the new screen into the main content container.
        fragmentHelper.changeFragment(((AppCompatActivity) getActivity()), fragment, R.id.activity_main_flContent);
    }
}
