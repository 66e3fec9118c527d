// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the stand-in LoginButton reports to its callback directly, so no activity result is awaited.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
