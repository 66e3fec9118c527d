/*
 * Shows a sign-in form that checks that both fields are filled and signs in through the shared
 * User singleton, or signs in through Facebook, whose results arrive in onActivityResult and pass
 * through callbackManager. If arguments are present, onStart fills the fields from them and signs
 * in at once. On success the credentials are remembered if the checkbox is set, and the host
 * dialog held in dialogFragmentMain is dismissed. The create-account link puts a RegisterDialog,
 * sharing the same host dialog, in place of this content.
 */
package com.belvalio.app.livescore.dialogs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.AccountDialog;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.widget.CircleCheckBox;

import java.util.Arrays;

public class LoginDialog extends AccountDialog
        implements User.OnloginListener, View.OnClickListener,
        CircleCheckBox.OnCheckedChangeListener, FacebookCallback<LoginResult> {

    private EditText edtUserName;
    private EditText edtPassWords;
    private boolean hasRememberAccount;
    private LoginButton loginFacebook;
    private CallbackManager callbackManager;
    private TextView tvNotification;
    private ProgressBar prbLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the checkbox listener changes this later; the box is set to checked in
        // onViewCreated.
        hasRememberAccount = false;
        // The SDK is initialized before the CallbackManager is created, and callbackManager must
        // exist before onStart registers the button callback and before onActivityResult forwards
        // results.
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The login button and the create-account text share onClick, which dispatches on the view
        // id.
        view.findViewById(R.id.fragment_dialog_login_acbLogin).setOnClickListener(this);
        loginFacebook = view.findViewById(R.id.fragment_dialog_login_acbLoginFacebook);
        view.findViewById(R.id.fragment_dialog_login_tvCreateAccount).setOnClickListener(this);
        edtUserName = view.findViewById(R.id.fragment_dialog_login_et_username);
        edtPassWords = view.findViewById(R.id.fragment_dialog_login_et_password);
        prbLoading = view.findViewById(R.id.fragment_dialog_login_pbLoading);
        tvNotification = view.findViewById(R.id.fragment_dialog_login_tvNotificatin);
        CircleCheckBox ccbRemember = view.findViewById(R.id.fragment_dialog_login_ccbRemember);
        TextInputLayout usernameWrapper = view.findViewById(R.id.fragment_dialog_login_tilUsernameWrapper);
        TextInputLayout passwordWrapper = view.findViewById(R.id.fragment_dialog_login_tilPasswordWrapper);
        usernameWrapper.setHint(getString(R.string.text_label_username));
        passwordWrapper.setHint(getString(R.string.text_label_password));
        // The listener is attached before setChecked(true), so a change notice from the box sets
        // hasRememberAccount to match the checked default.
        ccbRemember.setOnCheckedChangeListener(this);
        ccbRemember.setChecked(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // The spinner stays hidden until a login starts. A new ThreeBounce drawable is started and
        // installed on each start.
        prbLoading.setVisibility(View.INVISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        threeBounce.setColor(Color.parseColor("#FF4081"));
        threeBounce.start();
        prbLoading.setIndeterminateDrawable(threeBounce);
        // With arguments, a missing key yields an empty string, and login runs without going
        // through checkLogin.
        if (bundle != null) {
            prbLoading.setVisibility(View.VISIBLE);
            String userName = bundle.getString("User_Name", "");
            String passWord = bundle.getString("Password", "");
            edtUserName.setText(userName);
            edtPassWords.setText(passWord);
            login(userName, passWord);
        }
        // Permissions and the callback are set on every start. setFragment makes the login result
        // come back through this fragment's onActivityResult.
        loginFacebook.setReadPermissions(Arrays.asList("public_profile", "user_friends", "email", "user_birthday"));
        loginFacebook.setFragment(this);
        loginFacebook.registerCallback(callbackManager, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to callbackManager, which calls onSuccess, onCancel or
        // onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The listener on the User singleton is replaced on each attempt, so loginSuccess or
     * loginError is called on this dialog. The Facebook path does the same.
     */
    private void login(String userName, String pass) {
        User user = User.getInstance();
        user.setOnloginListener(this);
        user.login(userName, pass);
    }

    @Override
    public void loginSuccess() {
        // The fields are read when the result arrives, not when the login was sent. After a
        // Facebook login, whatever the fields hold, even empty text, is stored when the box is
        // checked.
        if (hasRememberAccount) {
            User user = User.getInstance();
            String userName = edtUserName.getText().toString();
            String pass = edtPassWords.getText().toString();
            user.rememberAccount(userName, pass);
        }
        // Dismisses the host dialog, not only this content fragment; setDialogFragmentMain must
        // have been called first.
        dialogFragmentMain.dismiss();
    }

    @Override
    public void loginError() {
        // Only the argument login and the Facebook login show the spinner; hiding it here covers
        // both.
        prbLoading.setVisibility(View.INVISIBLE);
        tvNotification.setVisibility(View.VISIBLE);
        tvNotification.setText(R.string.text_msg_error_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_dialog_login_acbLogin:
                if (checkLogin()) {
                    String userName = edtUserName.getText().toString();
                    String pass = edtPassWords.getText().toString();
                    login(userName, pass);
                }
                break;
            case R.id.fragment_dialog_login_tvCreateAccount:
                changeFragment();
                break;
        }
    }

    private boolean checkLogin() {
        // Both fields are checked even after the first one fails, so both errors can show
        // together. For example, an empty username with password "abc" marks only the username
        // field and returns false.
        boolean check = true;
        String userName = edtUserName.getText().toString();
        String pass = edtPassWords.getText().toString();
        if (userName == null || userName.isEmpty()) {
            edtUserName.setError(getString(R.string.text_msg_error_not_input_account));
            check = false;
        }
        if (pass == null || pass.isEmpty()) {
            edtPassWords.setError(getString(R.string.text_msg_error_not_input_pass));
            check = false;
        }
        return check;
    }

    private void changeFragment() {
        RegisterDialog registerDialog = new RegisterDialog();
        // The register content gets the same host dialog, so it can dismiss it too.
        registerDialog.setDialogFragmentMain(dialogFragmentMain);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment(getFragmentManager(), registerDialog, R.id.fragment_dialog_sing_flContent);
    }

    @Override
    public void setDialogFragmentMain(DialogFragment dialogFragment) {
        this.dialogFragmentMain = dialogFragment;
    }

    @Override
    public void onCheckedChanged(CircleCheckBox view, boolean isChecked) {
        hasRememberAccount = isChecked;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();
        if (accessToken != null) {
            prbLoading.setVisibility(View.VISIBLE);
            User user = User.getInstance();
            user.setOnloginListener(this);
            user.loginWithFacebook(accessToken, profile);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        // Shows the SDK's message. The spinner is left as it is.
        tvNotification.setVisibility(View.VISIBLE);
        tvNotification.setText(error.getMessage());
    }
}
