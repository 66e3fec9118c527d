/*
 * Caches the child views of one native app-install ad row, so a RecyclerView adapter can fill them
 * without searching the layout on every bind. The constructor looks up each public field once by
 * its layout id.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.belvalio.app.livescore.R;

public class AdsAppInstallViewHolder extends RecyclerView.ViewHolder {
    public NativeAppInstallAdView nativeAppInstallAdView;
    public TextView tvHeaderLine;
    public TextView tvContentBody;
    public ImageView imvImage;
    public Button btCallToAction;
    public ImageView imvLogo;
    public TextView tvPrice;
    public RatingBar rbRateStar;
    public TextView tvStore;

    public AdsAppInstallViewHolder(View view) {
        super(view);
        // findViewById returns null for an id missing from the passed layout, so the view must
        // hold all nine ids or the matching field stays null.
        nativeAppInstallAdView = view.findViewById(R.id.appinstall_vMain);
        tvHeaderLine = view.findViewById(R.id.appinstall_headline);
        tvContentBody = view.findViewById(R.id.appinstall_body);
        imvImage = view.findViewById(R.id.appinstall_image);
        btCallToAction = view.findViewById(R.id.appinstall_call_to_action);
        imvLogo = view.findViewById(R.id.appinstall_app_icon);
        tvPrice = view.findViewById(R.id.appinstall_price);
        rbRateStar = view.findViewById(R.id.appinstall_stars);
        tvStore = view.findViewById(R.id.appinstall_store);
    }
}
