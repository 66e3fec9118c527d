/*
 * Adds nothing to AdsCustomViewHolder; card rows get their own holder class.
 */
package com.belvalio.app.livescore.moduls;

import android.view.View;

public class AdsCustomCardViewHolder extends AdsCustomViewHolder {

    public AdsCustomCardViewHolder(View itemView) {
        super(itemView);
    }
}
