/*
 * Callback passing a visibility value as an int to its listener.
 */
package com.belvalio.app.livescore.interfaces;

public interface OnVisibilityView {
    void onVisibility(int visibility);
}
