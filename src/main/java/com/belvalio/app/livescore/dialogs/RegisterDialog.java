/*
 * Lets a new user create an account: it checks the name and both password fields locally, asks the
 * server through DataManager whether the name is taken, and then registers through the User
 * singleton. This dialog is the listener on both singletons, so replies come back through
 * onLoadDataComplete and then registerSuccess or registerError. The progress bar is shown when the
 * name check starts and hidden on each failure path. On success, or on close, it switches to
 * LoginDialog in the shared content frame, or it dismisses the container dialog.
 */
package com.belvalio.app.livescore.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.github.ybq.android.spinkit.style.Wave;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.AccountDialog;
import com.belvalio.app.livescore.interfaces.OnLoadDataCompleteListener;
import com.belvalio.app.livescore.manager.DataManager;
import com.belvalio.app.livescore.models.DataRequest;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.CheckData;
import com.belvalio.app.livescore.utils.FragmentHelper;
import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterDialog extends AccountDialog implements View.OnClickListener,
        OnLoadDataCompleteListener, User.OnRegisterListener {
    private EditText edtUserName;
    private EditText edtPassWords;
    private EditText edtRepPassWord;
    private CardView cvMain;
    private ProgressBar pbLoading;
    /**
     * Argument key read by checkClose. When the key is absent or true, the close button returns to
     * LoginDialog; when it is false, the close button dismisses the container.
     */
    public static final String BACK_LOGIN = "back_login";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_register, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtUserName = view.findViewById(R.id.fragment_dialog_register_edtUserName);
        edtPassWords = view.findViewById(R.id.fragment_dialog_register_edtPass);
        edtRepPassWord = view.findViewById(R.id.fragment_dialog_register_edtRepeatPassword);
        cvMain = view.findViewById(R.id.fragment_dialog_register_cvMain);
        pbLoading = view.findViewById(R.id.fragment_dialog_register_pbLoading);
        view.findViewById(R.id.fragment_dialog_register_ibtClose).setOnClickListener(this);
        view.findViewById(R.id.fragment_dialog_register_acbNext).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new Wave drawable is built and started on each start, then set as the spinner's
        // indeterminate drawable, so the bar animates whenever it is made visible.
        Wave wave = new Wave();
        wave.start();
        pbLoading.setIndeterminateDrawable(wave);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that comes after the dialog has closed no longer reaches it.
        User.getInstance().setOnRegisterListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_dialog_register_acbNext:
                // The spinner appears before the asynchronous name check. A taken name or
                // registerError hides it again.
                if (checkDataInput()) {
                    pbLoading.setVisibility(View.VISIBLE);
                    String userName = edtUserName.getText().toString();
                    checkNameAccount(userName);
                }
                break;
            case R.id.fragment_dialog_register_ibtClose:
                checkClose();
                break;
            default:
                break;
        }
    }

    public void checkClose() {
        // SingDialog puts false under BACK_LOGIN when it opens straight into registration, so
        // close then dismisses the whole container. With no arguments, or with the key unset,
        // close shows login.
        Bundle args = getArguments();
        if (args == null) {
            changeFragmentLogin(null);
        } else {
            boolean hasBackLogin = args.getBoolean(BACK_LOGIN, true);
            if (hasBackLogin) {
                changeFragmentLogin(null);
            } else {
                dialogFragmentMain.dismiss();
            }
        }
    }
    /**
     * Checks all three fields without stopping at the first failure, so every bad field gets its
     * own error mark in one pass. A field is rejected when it is empty or when
     * CheckData.checkRegex with the class of space, =, ;, : and ? returns false. The repeat field
     * is then compared with the password, and a mismatch message replaces any earlier error on
     * that field.
     */
    private boolean checkDataInput() {
        boolean check = true;
        String userName = edtUserName.getText().toString();
        String pas = edtPassWords.getText().toString();
        String rePas = edtRepPassWord.getText().toString();
        if (userName != null && !userName.isEmpty()) {
            if (!(CheckData.checkRegex(userName, "[ =;:?]"))) {
                edtUserName.setError(getString(R.string.text_error_chart));
                check = false;
            }
        } else {
            edtUserName.setError(getString(R.string.text_msg_error_not_input_account));
            check = false;
        }
        if (pas != null && !pas.isEmpty()) {
            if (!(CheckData.checkRegex(pas, "[ =;:?]"))) {
                edtPassWords.setError(getString(R.string.text_error_pass_chart));
                check = false;
            }
        } else {
            edtPassWords.setError(getString(R.string.text_msg_error_not_input_pass));
            check = false;
        }

        if (rePas != null && !rePas.isEmpty()) {
            if (!(CheckData.checkRegex(rePas, "[ =;:?]"))) {
                edtRepPassWord.setError(getString(R.string.text_error_pass_chart));
                check = false;
            }
        } else {
            edtRepPassWord.setError(getString(R.string.text_error_no_rep_pass));
            check = false;
        }
        if(rePas != null && pas != null && !rePas.equals(pas)) {
            edtRepPassWord.setError(getString(R.string.text_error_pass_not_same));
            check = false;
        }
        return check;
    }

    /**
     * Sends the entered name to wsUsers_Check_Login with type "user" and makes this dialog
     * DataManager's listener, so the reply arrives in onLoadDataComplete. Registration waits for
     * that reply.
     */
    private void checkNameAccount(String name) {
        DataManager dataManager = DataManager.getIntance();
        DataRequest requestData = new DataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("sSoDienThoai", name);
        requestData.setTypeLoadData("user");
        requestData.setMethodName(MethodRequest.wsUsers_Check_Login);
        requestData.setParamst(params);
        dataManager.setOnLoadDataCompleteListener(this);
        dataManager.loadDataSever(requestData);
    }

    /**
     * Swaps LoginDialog into the shared content frame through the manager this dialog was added
     * with. It passes on the same container, so login can close it too. args is null when coming
     * from close and carries the new credentials after registration.
     */
    private void changeFragmentLogin(Bundle args) {

        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setDialogFragmentMain(dialogFragmentMain);
        loginDialog.setArguments(args);
        FragmentHelper fragmentHelper = FragmentHelper.getInstance();
        fragmentHelper.changeFragment(getFragmentManager(), loginDialog, R.id.fragment_dialog_sing_flContent);
    }
    public void animateRevealShow() {
        // The reveal is centred on the card's middle in its parent's coordinates and grows to the
        // card's diagonal. For example, a 300 by 400 card reaches radius 500, which covers every
        // corner from the centre.
        int cx = (cvMain.getLeft() + cvMain.getRight()) / 2;
        int cy = (cvMain.getTop() + cvMain.getBottom()) / 2;

        float finalRadius = (float) Math.hypot(cvMain.getWidth(), cvMain.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(cvMain, cx, cy, 400, finalRadius);
        animator.setDuration(500);
        animator.setStartDelay(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The card is made visible only when the reveal begins, after the 100 ms start
                // delay.
                cvMain.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animator.start();
    }

    @Override
    public void onLoadDataComplete(MethodRequest method, Object data) {
        // Null replies are dropped and only the name-check method is handled; its data is cast to
        // a JSONObject.
        if(data != null) {
            switch (method) {
                case wsUsers_Check_Login:
                    JSONObject info = (JSONObject) data;
                    checkDataLogin(info);
                    break;
                default:
                    break;
            }

        }

    }

    private void checkDataLogin(JSONObject info) {
        try {
            int errCode;
            // getInt throws when iErrCode is absent or not a number, and the catch below only
            // prints the trace.
            errCode = info.getInt("iErrCode");
            switch (errCode) {
                // On -1 the fields are read again and the account is created through the User
                // singleton. Its result comes back to registerSuccess or registerError, because
                // this dialog is set as the listener first.
                case -1:
                    String userName = edtUserName.getText().toString();
                    String pass = edtPassWords.getText().toString();
                    // tạo tài khoản ngay
                    User user = User.getInstance();
                    user.setOnRegisterListener(this);
                    user.registerAccount(userName, pass);
                    break;
                case 1:
                    // tên đăng nhập đã tồn tại xin hãy nhập tên khác
                    pbLoading.setVisibility(View.GONE);
                    edtUserName.setError(getString(R.string.text_msg_error_phone_number_existed));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDialogFragmentMain(DialogFragment dialogFragment) {
        // Stores the container dialog in the inherited field that checkClose dismisses and
        // changeFragmentLogin hands on.
        dialogFragmentMain = dialogFragment;
    }

    @Override
    public void registerSuccess() {
        // The entered name and password go to LoginDialog as the User_Name and Password arguments,
        // so the login screen can start from the new account.
        Toast.makeText(getContext(), R.string.text_msg_register_ok, Toast.LENGTH_SHORT).show();
        Bundle  bundle = new Bundle();
        bundle.putString("User_Name", edtUserName.getText().toString());
        bundle.putString("Password", edtPassWords.getText().toString());
        changeFragmentLogin(bundle);
    }

    @Override
    public void registerError(String status) {
        pbLoading.setVisibility(View.GONE);
        int idString;
        // Status "-3" gets its own message; any other status falls back to the general
        // registration error.
        switch (status) {
            case "-3":
                idString = R.string.text_error_register_over;
                break;
            default:
                idString = R.string.text_msg_error_register;
                break;
        }
        Toast.makeText(getContext(), idString, Toast.LENGTH_SHORT).show();
    }


}
