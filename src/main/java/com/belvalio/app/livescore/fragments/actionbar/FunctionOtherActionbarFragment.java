/*
 * Action bar for the "More" menu: inflates its layout, registers this fragment for the settings
 * button and supplies a title plus a platform icon.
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
 * Action bar of the "More" menu: settings.
 */
public class FunctionOtherActionbarFragment extends ActionbarFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the view later.
        return inflater.inflate(R.layout.fragment_actionbar_function_other, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings is the only button this fragment registers itself for.
        view.findViewById(R.id.fragment_actionbar_function_other_ibtSetting).setOnClickListener(this);
    }

    @Override
    protected String titleActionbar() {
        return getString(R.string.text_label_function_other);
    }

    @Override
    protected int iconHomeActionbar() {
        // Uses the platform's built-in menu-more drawable, not an app resource.
        return android.R.drawable.ic_menu_more;
    }
}
