package com.belvalio.app.livescore.fragments.actionbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ActionbarFragment;

/**
 * Action bar whose title and home icon come from resource ids given through the setters before the
 * fragment is shown. Both are kept in the saved state, so a recreated fragment shows them too.
 */
public class DefaultActionbarFragment extends ActionbarFragment {

    private int iconHome;
    private int title;

    public void setIconHome(int iconHome) {
        this.iconHome = iconHome;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            iconHome = savedInstanceState.getInt("Icon_Home");
            title = savedInstanceState.getInt("Title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Icon_Home", iconHome);
        outState.putInt("Title", title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.view_info_actionbar,container,false);
    }

    @Override
    protected String titleActionbar() {
        // If setTitle was never called, title is still 0 and the string lookup fails.
        return getString(title);
    }

    @Override
    protected int iconHomeActionbar() {
        return iconHome;
    }
}
