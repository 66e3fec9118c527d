/*
 * Callback receiving the list of HappenMatch entries once a match's events have been parsed.
 */
package com.belvalio.app.livescore.interfaces;

import com.belvalio.app.livescore.fragments.content.HappenDetailMatchFragment;

import java.util.List;

public interface OnParseHappenDetailMatchCompleteListener {
    void onParseHappenDetailMatchComplete(List<HappenDetailMatchFragment.HappenMatch> listHappen);
}
