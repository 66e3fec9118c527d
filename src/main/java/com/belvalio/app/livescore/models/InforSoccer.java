/*
 * Adds a settable integer type code, visible to subclasses, on top of Soccer.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;

public class InforSoccer extends Soccer {
    protected int type;


    public void setType(int type) {
        this.type= type;
    }

    public int getType() {
        return type;
    }
}
