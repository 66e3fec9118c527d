/*
 * Callback that receives a parsed line-up as a list of TypeObject.
 */
package com.belvalio.app.livescore.interfaces;

import java.util.List;

public interface OnParseLineUpCompleteListener {
    void onParseLineUpComplete(List<TypeObject> lineUpList);
}
