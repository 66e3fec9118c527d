/*
 * Base for screens in the main content area: it keeps the host activity from onAttach, and on each
 * start asks the subclass for its top bar fragment, makes itself that bar's click listener and
 * hands the bar to FragmentHelper for the activity_main_flActionbar container.
 */
package com.belvalio.app.livescore.abstracts;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.interfaces.OnVisibilityView;
import com.belvalio.app.livescore.utils.FragmentHelper;

public abstract class ContentFragment extends Fragment implements ActionbarFragment.OnItemActionbarClickListener{
    protected OnVisibilityView onVisibilityViewFunction;
    protected AppCompatActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity or this cast throws.
        this.activity=(AppCompatActivity)activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        ActionbarFragment actionbarFragment=displayActiobar();
        actionbarFragment.setOnItemActionbarClickListener(this);
        FragmentHelper fragmentHelper=FragmentHelper.getInstance();
        fragmentHelper.changeFragment(activity,actionbarFragment, R.id.activity_main_flActionbar);
    }

    protected abstract ActionbarFragment displayActiobar();

    public void onBackPress() {
    }

    protected void scrollOverActionbar(){
        // Works only when the host is MainActivity; any other host makes this cast throw.
        MainActivity mainActivity=(MainActivity)activity;
        mainActivity.scrollOverActionbar();

    }

    public void setOnVisibilityViewFunction(OnVisibilityView onVisibility) {
        this.onVisibilityViewFunction = onVisibility;
    }
}
