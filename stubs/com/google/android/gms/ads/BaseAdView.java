// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the shared base of the ad views, a plain "Ad" placeholder that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView tvAd = new TextView(context);
        tvAd.setText("Ad");
        tvAd.setGravity(Gravity.CENTER);
        addView(tvAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
