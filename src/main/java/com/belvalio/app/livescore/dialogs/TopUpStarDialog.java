/*
 * Builds an alert dialog with a title, a message and one close button; the inherited onStart then
 * stretches it to the screen width.
 */
package com.belvalio.app.livescore.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;

/**
 * Stars cannot be bought, so this tells how they are earned.
 */
public class TopUpStarDialog extends ContentDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_title_top_up_star);
        builder.setMessage(R.string.text_msg_top_up_star);
        // A null listener still closes the dialog, since alert dialog buttons dismiss it after any
        // click.
        builder.setPositiveButton(R.string.text_label_close, null);
        return builder.create();
    }
}
