/*
 * Base for the bottom-row screens: when created it defaults its visibility callback to
 * MainActivity and reports its getPositionFragment index so the activity highlights that row
 * button.
 */
package com.belvalio.app.livescore.abstracts;

import android.os.Bundle;

import com.belvalio.app.livescore.activites.MainActivity;
import com.belvalio.app.livescore.interfaces.OnFragmentSelectedListener;

public abstract class MainFragment extends ContentFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so activity is already set; the host must be MainActivity
        // or this cast throws.
        MainActivity mainActivity=(MainActivity)activity;
        if(onVisibilityViewFunction==null){
            onVisibilityViewFunction=mainActivity;
        }
        OnFragmentSelectedListener onFragmentMainSelectedListener=mainActivity;
        onFragmentMainSelectedListener.onFragmentSelected(getPositionFragment());
    }

    protected abstract int getPositionFragment();
    @Override
    public void onStart() {
        super.onStart();

    }
}
