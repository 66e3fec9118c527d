package com.belvalio.app.livescore.interfaces;

import com.belvalio.app.livescore.webservices.MethodRequest;

/**
 * Called on the main thread; data is null when the load failed.
 */
public interface OnLoadDataCompleteListener {
    void onLoadDataComplete(MethodRequest method, Object data);
}
