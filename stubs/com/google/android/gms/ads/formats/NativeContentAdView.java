// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the native-content ad view, a plain "Ad" placeholder that loads nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.BaseAdView;

public class NativeContentAdView extends BaseAdView {

    public NativeContentAdView(Context context) {
        super(context, null);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
