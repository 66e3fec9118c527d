// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the native-app-install ad view, a plain "Ad" placeholder that loads nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.BaseAdView;

public class NativeAppInstallAdView extends BaseAdView {

    public NativeAppInstallAdView(Context context) {
        super(context, null);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
