/*
 * A live variant of NationsFragment: it overrides only its hooks, supplying the live nation-list
 * web method, position 1, an action bar icon and title, and a LiveLeagueOfNationFragment as the
 * child screen.
 */
package com.belvalio.app.livescore.fragments.main;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.fragments.content.LeagueOfNationFragment;
import com.belvalio.app.livescore.fragments.content.LiveLeagueOfNationFragment;
import com.belvalio.app.livescore.webservices.MethodRequest;

/*Trực tiếp quốc gia*/
public class LiveNationsFragment extends NationsFragment {
    @Override
    protected MethodRequest getMethodRequest() {
        return MethodRequest.wsFootBall_Quocgia_Live;
    }

    @Override
    protected int getPositionFragment() {
        return 1;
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
    protected LeagueOfNationFragment getChildLeagueOfNationFragment() {
        // Each call creates a new child fragment.
        return new LiveLeagueOfNationFragment();
    }
}
