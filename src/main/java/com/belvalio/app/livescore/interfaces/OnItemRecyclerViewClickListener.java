/*
 * Click callback giving both the clicked view and its typed item.
 */
package com.belvalio.app.livescore.interfaces;

import android.view.View;

public interface OnItemRecyclerViewClickListener {
    void onItemRecyclerViewClick(View view, TypeObject typeObject);
}
