/*
 * Base for account fragments, each given its enclosing DialogFragment through the abstract setter.
 */
package com.belvalio.app.livescore.abstracts;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public abstract class AccountDialog extends Fragment {
    protected DialogFragment dialogFragmentMain;

    public abstract void setDialogFragmentMain(DialogFragment dlfMain);

}
