/*
 * Callback reporting a selected fragment by its int position.
 */
package com.belvalio.app.livescore.interfaces;

public interface OnFragmentSelectedListener {
    void onFragmentSelected(int position);
}
