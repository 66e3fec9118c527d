/*
 * Caches the child views of one native content ad row, so an adapter can bind the ad without
 * repeated layout searches. Each of the seven public fields is looked up once in the constructor
 * by its layout id.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.belvalio.app.livescore.R;

public class AdsContentViewHolder extends RecyclerView.ViewHolder {
    public NativeContentAdView nativeContentAdView;
    public TextView tvHeaderLine;
    public TextView tvContentBody;
    public ImageView imvImage;
    public TextView tvCallToAction;
    public ImageView imvLogo;
    public TextView tvAdvertiser;

    public AdsContentViewHolder(View view) {
        super(view);
        // The passed view must contain every contentad_ id used here, because findViewById yields
        // null for any that is missing.
        nativeContentAdView = view.findViewById(R.id.contentad_adMain);
        tvHeaderLine = view.findViewById(R.id.contentad_headline);
        tvContentBody = view.findViewById(R.id.contentad_body);
        imvImage = view.findViewById(R.id.contentad_image);
        tvCallToAction = view.findViewById(R.id.contentad_call_to_action);
        imvLogo = view.findViewById(R.id.contentad_logo);
        tvAdvertiser = view.findViewById(R.id.contentad_advertiser);
    }
}
