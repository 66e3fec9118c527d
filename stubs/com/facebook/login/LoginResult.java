// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the login result, which the app does not read.
package com.facebook.login;

public class LoginResult {
}
