package com.belvalio.app.livescore.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belvalio.app.livescore.abstracts.ContentDialogFragment;

/**
 * A spinner shown while a screen loads its first data.
 */
public class LoadingDialog extends ContentDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void dismiss() {
        // Callers dismiss from load callbacks, which can arrive after the state is saved.
        dismissAllowingStateLoss();
    }
}
