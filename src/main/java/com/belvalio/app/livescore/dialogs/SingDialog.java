/*
 * Acts as the container dialog for the account screens. On each start it puts LoginDialog or
 * RegisterDialog into its content frame through its child fragment manager, chosen by the
 * TYPE_SING argument. Each child gets this dialog as its main dialog, which lets it swap the
 * frame's content or dismiss the whole container. A listener set through setOnDismissListener is
 * told when the dialog is dismissed.
 */
package com.belvalio.app.livescore.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;
import com.belvalio.app.livescore.utils.FragmentHelper;

public class SingDialog extends ContentDialogFragment {
    /**
     * TYPE_SING holds SING_IN or SING_UP; missing arguments and a missing key both mean SING_IN.
     */
    public static final String TYPE_SING = "type_sing";
    public static final int SING_IN = 0;
    public static final int SING_UP = 1;
    private DialogInterface.OnDismissListener onDialogDismiss;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_sing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        onDialogDismiss = onDismissListener;
    }

    /**
     * The framework's dismiss handling runs first, then the optional external listener, which
     * stays null if setOnDismissListener was never called.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDialogDismiss != null) {
            onDialogDismiss.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the chosen child is put into the frame again each time. A
        // TYPE_SING value other than 0 or 1 leaves the frame as it was.
        Bundle args = getArguments();
        if (args == null) {
            showDialogLogin();
        } else {
            switch (args.getInt(TYPE_SING, SING_IN)) {
                case SING_IN:
                    showDialogLogin();
                    break;
                case SING_UP:
                    showDialogRegister();
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialogLogin() {
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setDialogFragmentMain(this);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment(getChildFragmentManager(), loginDialog, R.id.fragment_dialog_sing_flContent);
    }

    private void showDialogRegister() {
        RegisterDialog registerDialog = new RegisterDialog();
        Bundle args = new Bundle();
        // BACK_LOGIN false makes the register screen's close button dismiss this container rather
        // than fall back to login, since login was not shown first.
        args.putBoolean(RegisterDialog.BACK_LOGIN, false);
        registerDialog.setArguments(args);
        registerDialog.setDialogFragmentMain(this);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment(getChildFragmentManager(), registerDialog, R.id.fragment_dialog_sing_flContent);
    }
}
