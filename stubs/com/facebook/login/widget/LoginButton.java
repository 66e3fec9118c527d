// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): a button that, when tapped, signs in the one stand-in account and reports it to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.belvalio.app.livescore.R;

import java.util.List;

public class LoginButton extends Button implements View.OnClickListener {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
        setOnClickListener(this);
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the Facebook SDK's login flow, which can fail or be cancelled, a tap here sets a
     * fixed token and profile and reports success.
     */
    @Override
    public void onClick(View v) {
        AccessToken.setCurrentAccessToken(new AccessToken(getContext().getString(R.string.facebook_standin_id)));
        Profile.setCurrentProfile(new Profile(getContext().getString(R.string.facebook_standin_name)));
        callback.onSuccess(new LoginResult());
    }
}
