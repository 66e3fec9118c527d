/*
 * Lets list items of different classes expose an int type.
 */
package com.belvalio.app.livescore.interfaces;

public interface TypeObject {
    int getType();

    void setType(int type);
}
