/*
 * Holds the single NativeExpressAdView of an express ad row, found once by id in the constructor.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.belvalio.app.livescore.R;

public class AdsNativeExpressViewHolder extends RecyclerView.ViewHolder {
    public NativeExpressAdView nativeExpressAdView;

    public AdsNativeExpressViewHolder(View itemView) {
        super(itemView);
        // Null if the inflated row lacks the nativeExpressView id.
        nativeExpressAdView = itemView.findViewById(R.id.nativeExpressView);
    }
}
