/*
 * A lazily created singleton that swaps fragments into containers and keeps its own record of
 * fragments replaced in the main content container. Each change method first records the fragment
 * currently in the target container, but only when that container is the main one. It then
 * replaces the fragment in a back-stacked transaction committed with state loss allowed.
 * backFragment pops the latest recorded fragment and shows it again without recording it, so going
 * back does not grow the record. removeAllFragmentStack empties the record.
 */
package com.belvalio.app.livescore.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.belvalio.app.livescore.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentHelper {
    private static FragmentHelper fragmentHelper;
    /**
     * Fragments that were showing in the main content container, with the most recent last.
     * checkSaveFragmentCurrent fills the list and backFragment drains it.
     */
    private List<Fragment> listFragment;

    public static synchronized FragmentHelper getInstance() {
        if (fragmentHelper == null) {
            fragmentHelper = new FragmentHelper();
        }
        return fragmentHelper;
    }

    private FragmentHelper() {
        listFragment = new ArrayList<>();
    }

    public void changeFragment(AppCompatActivity activity, Fragment fragment, int idFrameLayout) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        checkSaveFragmentCurrent(fragmentManager, idFrameLayout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(idFrameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state; in that case the change can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void changeFragment(AppCompatActivity activity, Fragment fragment, int idFrameLayout,
                               int enterAnimation, int exitAnimation) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        checkSaveFragmentCurrent(fragmentManager, idFrameLayout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation);
        fragmentTransaction.replace(idFrameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void changeFragment(AppCompatActivity activity, Fragment fragment, int idFrameLayout,
                               int enterAnimation, int exitAnimation, int popEnterAnimation,
                               int popExitAnimation) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        checkSaveFragmentCurrent(fragmentManager, idFrameLayout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation,
                popEnterAnimation, popExitAnimation);
        fragmentTransaction.replace(idFrameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes a FragmentManager directly instead of pulling one from an activity.
     */
    public void changeFragment(FragmentManager fragmentManager, Fragment fragment, int idFrameLayout) {
        checkSaveFragmentCurrent(fragmentManager, idFrameLayout);
        changeFragmentNoSave(fragmentManager, fragment, idFrameLayout);
    }

    private void changeFragmentNoSave(FragmentManager fragmentManager, Fragment fragment, int idFrameLayout) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(idFrameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * In this overload the container id comes last, after the two animations, unlike in the
     * activity overloads.
     */
    public void changeFragment(FragmentManager fragmentManager, Fragment fragment,
                               int animationEnter, int animationExit, int idFrameLayout) {
        checkSaveFragmentCurrent(fragmentManager, idFrameLayout);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(animationEnter, animationExit);
        fragmentTransaction.replace(idFrameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only the main content container is tracked; fragments in other containers are never
     * recorded. The state returned by saveFragmentInstanceState is not kept, and the list holds
     * the fragment object itself.
     */
    private void checkSaveFragmentCurrent(FragmentManager fragmentManager, int idFrameLayout) {
        if (idFrameLayout == R.id.activity_main_flContent) {
            Fragment fragmentCurrent = getFragmentByID(fragmentManager, R.id.activity_main_flContent);
            if (fragmentCurrent != null) {
                fragmentManager.saveFragmentInstanceState(fragmentCurrent);
                listFragment.add(fragmentCurrent);
            }
        }
    }

    /**
     * Detaching and then attaching the same fragment in one transaction makes it rebuild its view
     * in place.
     */
    public void reLoadFragment(FragmentManager fragmentManager, int idFrameLayout) {
        Fragment currentFragment = getFragmentByID(fragmentManager, idFrameLayout);
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        fragTransaction.detach(currentFragment);
        fragTransaction.attach(currentFragment);
        fragTransaction.commit();
    }

    /**
     * Returns false and changes nothing when the record is empty. With a record of [A, B], B is
     * shown again, the record becomes [A], and true is returned.
     */
    public boolean backFragment(FragmentManager fragmentManager) {
        boolean restored = false;
        if (listFragment.size() > 0) {
            Fragment fragmentBefore = listFragment.get(listFragment.size() - 1);
            changeFragmentNoSave(fragmentManager, fragmentBefore, R.id.activity_main_flContent);
            // Removed by position, so if one instance was pushed twice, the later copy goes.
            listFragment.remove(listFragment.size() - 1);
            restored = true;
        }
        return restored;
    }

    public void removeAllFragmentStack() {
        listFragment.clear();
    }

    public Fragment getFragmentByID(FragmentManager fragmentManager, int id) {
        return fragmentManager.findFragmentById(id);
    }

    /**
     * Uses commit(), not commitAllowingStateLoss, unlike the change methods.
     */
    public void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commit();
    }
}
