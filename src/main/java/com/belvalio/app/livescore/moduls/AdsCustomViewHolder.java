/*
 * Caches the four views of a custom native ad row, each found once by layout id in the
 * constructor, for an adapter to fill through the public fields.
 */
package com.belvalio.app.livescore.moduls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalio.app.livescore.R;

public class AdsCustomViewHolder extends RecyclerView.ViewHolder {
    /**
     * Typed as plain View so the root can be any view class.
     */
    public View vMain;
    public TextView tvHeadline;
    public TextView tvCaption;
    public ImageView imbBanner;

    public AdsCustomViewHolder(View view) {
        super(view);
        vMain = view.findViewById(R.id.view_ads_native_custom_vMain);
        tvHeadline = view.findViewById(R.id.view_ads_native_custom_tvHeadline);
        tvCaption = view.findViewById(R.id.view_ads_native_custom_tvCaption);
        imbBanner = view.findViewById(R.id.view_ads_native_custom_imvContent);
    }
}
