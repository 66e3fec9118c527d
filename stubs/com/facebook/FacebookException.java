// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the login error type.
package com.facebook;

public class FacebookException extends RuntimeException {
}
