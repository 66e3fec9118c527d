/*
 * Item holding a name and the TypeObject type, each through a plain getter and setter.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class Top implements TypeObject {
    private String Name;
    /**
     * Stored as given; no values are checked.
     */
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public int getType() {
        return Type;
    }

    @Override
    public void setType(int type) {
        Type = type;
    }
}
