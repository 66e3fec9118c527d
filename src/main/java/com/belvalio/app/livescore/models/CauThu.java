/*
 * Plain item with a name, a number and the int type required by TypeObject, all set and read
 * through accessors.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class CauThu implements TypeObject {
    private String Name;
    private int Number;
    /**
     * Type is only stored; the class assigns no meaning to its values.
     */
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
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
