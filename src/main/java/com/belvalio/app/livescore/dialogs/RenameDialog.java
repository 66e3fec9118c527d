/*
 * Changes the name held by the User singleton. A non-empty entry is sent through rename with this
 * dialog as listener, and the reply either shows a toast and closes the dialog or hides the
 * spinner and shows an error toast.
 */
package com.belvalio.app.livescore.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.ContentDialogFragment;
import com.belvalio.app.livescore.models.User;

public class RenameDialog extends ContentDialogFragment implements View.OnClickListener,
   User.OnRenameListener {
    private EditText edtName;
    private ProgressBar prbLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_rename, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtName = view.findViewById(R.id.fragment_dialog_rename_edtName);
        prbLoading = view.findViewById(R.id.fragment_dialog_rename_pbLoading);

        view.findViewById(R.id.fragment_dialog_rename_acbRename).setOnClickListener(this);
        view.findViewById(R.id.fragment_dialog_rename_acbCance).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh ThreeBounce drawable is started on each start and becomes the spinner's
        // animation.
        ThreeBounce threeBounce = new ThreeBounce();
        threeBounce.start();
        prbLoading.setIndeterminateDrawable(threeBounce);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that comes after the dialog has closed no longer reaches it.
        User.getInstance().setOnRenameListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_dialog_rename_acbRename:
                // The spinner is shown first and hidden again at once when the field is empty, so
                // it stays up only while a rename request is pending.
                prbLoading.setVisibility(View.VISIBLE);
                String nameNew = edtName.getText().toString();
                if(nameNew.isEmpty()) {
                    prbLoading.setVisibility(View.GONE);
                    edtName.setError(getString(R.string.text_msg_error_no_data_input));
                } else {
                    User user = User.getInstance();
                    user.setOnRenameListener(this);
                    // The new name is sent together with the name User currently holds. The
                    // listener is set before the call so that renameSuccess or renameError reaches
                    // this dialog.
                    user.rename(nameNew, user.getName());
                }
                break;
            case R.id.fragment_dialog_rename_acbCance:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void renameSuccess() {
        Toast.makeText(getContext(), R.string.text_msg_rename_ok, Toast.LENGTH_SHORT).show();
        // The dialog closes only on success; on error it stays open with the entry kept, so
        // another attempt can be made.
        dismiss();
    }

    @Override
    public void renameError() {
        prbLoading.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.text_msg_rename_error, Toast.LENGTH_SHORT).show();
    }
}
