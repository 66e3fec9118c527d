/*
 * Reports a chosen match by index, boxed, so it may be null.
 */
package com.belvalio.app.livescore.interfaces;

public interface OnMatchSelectedListener {
    void onMatchSelected(Integer index);
}
