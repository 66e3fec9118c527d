// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the banner ad view, a plain "Ad" placeholder that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
