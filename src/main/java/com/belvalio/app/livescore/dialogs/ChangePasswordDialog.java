/*
 * A dialog that changes the signed-in user's password through the shared User instance. The user
 * name is shown read-only. Next validates the three password fields, registers the dialog as the
 * User's change-password listener and starts the request. The success or error callback then
 * either closes the dialog or hides the progress bar. The progress bar is shown when validation
 * starts, and hidden again if validation fails or the request reports an error.
 */
package com.belvalio.app.livescore.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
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

public class ChangePasswordDialog extends ContentDialogFragment implements View.OnClickListener, User.OnChangePasswordListener {
	private EditText edtPassOld;
	private EditText edtPassNew;
	private EditText edtRePassNew;

	private TextInputLayout tilPassOld;
	private TextInputLayout tilPassNew;
	private TextInputLayout tilRePassNew;

	private ProgressBar prbLoading;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dialog_change_password,container,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EditText edtUserName = view.findViewById(R.id.fragment_dialog_change_password_edtUserName);
		edtPassOld = view.findViewById(R.id.fragment_dialog_change_password_edtPassOld);
		edtPassNew = view.findViewById(R.id.fragment_dialog_change_password_edtPasswordNew);
		edtRePassNew = view.findViewById(R.id.fragment_dialog_change_password_edtRepeatPasswordNew);

		tilPassNew = view.findViewById(R.id.fragment_dialog_change_password_tilPasswordNewWrapper);
		tilPassOld = view.findViewById(R.id.fragment_dialog_change_password_tilPasswordOldWrapper);
		tilRePassNew = view.findViewById(R.id.fragment_dialog_change_password_tilRepPasswordNewWrapper);
		prbLoading = view.findViewById(R.id.fragment_dialog_change_password_pbLoading);

		view.findViewById(R.id.fragment_dialog_change_password_acbNext).setOnClickListener(this);
		view.findViewById(R.id.fragment_dialog_change_password_ibtClose).setOnClickListener(this);

		User user = User.getInstance();
		// The name comes from the User and cannot be edited. changePassword sends user.getName()
		// itself, not the text of this field.
		edtUserName.setEnabled(false);
		edtUserName.setText(user.getName());
	}

	@Override
	public void onStart() {
		super.onStart();
		edtPassOld.requestFocus();
		// Each start begins with the progress bar hidden, so it shows only from validation until a
		// reply arrives.
		prbLoading.setVisibility(View.INVISIBLE);
		ThreeBounce threeBounce = new ThreeBounce();
		threeBounce.start();
		prbLoading.setIndeterminateDrawable(threeBounce);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A reply that comes after the dialog has closed no longer reaches it.
		User.getInstance().setOnChangePasswordListener(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fragment_dialog_change_password_acbNext:
				// checkDataInput has already shown the progress bar, so the failure branch must
				// hide it again.
				if(checkDataInput()){
					User user = User.getInstance();
					String passOld = edtPassOld.getText().toString();
					String pasNew = edtPassNew.getText().toString();

					// The listener is set just before the request, so the reply calls back into
					// this dialog.
					user.setOnChangePasswordListener(this);
					user.changePassword(user.getName(),passOld,pasNew);
				}
				else{
					prbLoading.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.fragment_dialog_change_password_ibtClose:
				dismiss();
				break;

		}
	}

	/**
	 * Earlier errors are cleared first. The fields are then checked in order (old, new, repeated)
	 * and only the first problem is reported. For example, an empty old password marks only that
	 * field even if the others are empty too. Returns true only when all three are filled and the
	 * repeat exactly equals the new password.
	 */
	private boolean checkDataInput(){
		boolean check = false;
		prbLoading.setVisibility(View.VISIBLE);
		tilPassOld.setError(null);
		tilPassNew.setError(null);
		tilRePassNew.setError(null);

		String passOld = edtPassOld.getText().toString();
		String passNew = edtPassNew.getText().toString();
		String rePassNew = edtRePassNew.getText().toString();

		if(passOld.isEmpty()){
			tilPassOld.setError(getString(R.string.text_msg_error_no_data_input));
		}
		else if(passNew.isEmpty()){
			tilPassNew.setError(getString(R.string.text_msg_error_no_data_input));
		}
		else if(rePassNew.isEmpty()){
			tilRePassNew.setError(getString(R.string.text_msg_error_no_data_input));
		}
		else if(!rePassNew.equals(passNew)){
			tilRePassNew.setError(getString(R.string.text_msg_error_compare_pass));
		}
		else{
			check = true;
		}
		return check;
	}

	/**
	 * On success a confirmation is shown and the dialog closes, taking the progress bar with it.
	 */
	@Override
	public void changePasswordSuccess() {
		Toast.makeText(getContext(),R.string.text_msg_change_password_ok, Toast.LENGTH_SHORT).show();
		dismiss();
	}
	/**
	 * On error the dialog stays open with the entered values, so the user can retry.
	 */
	@Override
	public void changePasswordError() {
		prbLoading.setVisibility(View.INVISIBLE);
		Toast.makeText(getContext(),R.string.text_msg_error_change_password, Toast.LENGTH_SHORT).show();
	}
}
