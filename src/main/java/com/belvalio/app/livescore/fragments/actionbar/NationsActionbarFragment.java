/*
 * Action bar for the country lists: reads its title and home icon resource ids from the arguments,
 * inflates its layout and makes this fragment the listener for the search and reload buttons.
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
 * Action bar of the country lists: search and reload.
 * The home icon and title resource ids live in the arguments, so the fragment can be re-created.
 */
public class NationsActionbarFragment extends ActionbarFragment {

    private static final String KEY_ICON_HOME = "Icon_Home";
    private static final String KEY_TITLE = "Title";

    /**
     * No-argument form the framework uses to re-create the fragment; arguments saved earlier are
     * restored onto it.
     */
    public NationsActionbarFragment() {
    }

    /**
     * Creation path for callers; the two ids go into the arguments so a re-created instance still
     * has them.
     */
    public NationsActionbarFragment(int idIconHome, int idTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ICON_HOME, idIconHome);
        bundle.putInt(KEY_TITLE, idTitle);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actionbar_nations, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fragment_actionbar_nations_ibtSearch).setOnClickListener(this);
        view.findViewById(R.id.fragment_actionbar_nations_ibtReLoad).setOnClickListener(this);
    }

    @Override
    protected String titleActionbar() {
        // Arguments must exist and hold a real string id; an absent key reads as 0 and
        // getString(0) throws.
        return getString(getArguments().getInt(KEY_TITLE));
    }

    @Override
    protected int iconHomeActionbar() {
        // Returns whatever drawable id the caller stored; 0 if the key is absent.
        return getArguments().getInt(KEY_ICON_HOME);
    }
}
