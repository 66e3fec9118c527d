// Stand-in for Google Cloud Messaging's InstanceID (com.google.android.gms:play-services-iid): hands out a stable token made from the package name.
package com.google.android.gms.iid;

import android.content.Context;

public class InstanceID {
    private final String packageName;

    private InstanceID(String packageName) {
        this.packageName = packageName;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getPackageName());
    }

    public String getToken(String authorizedEntity, String scope) {
        return scope + ":" + packageName;
    }
}
