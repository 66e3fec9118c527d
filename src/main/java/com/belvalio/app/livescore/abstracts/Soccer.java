/*
 * Abstract base holding an int id that subclasses read and set directly.
 */
package com.belvalio.app.livescore.abstracts;

public abstract class Soccer {
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
