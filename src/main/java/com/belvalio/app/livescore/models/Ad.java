/*
 * Holds one ad unit's ID, name, an integer AdTyle and the TypeObject type code, all set and read
 * through plain accessors with no checks, so any value, including null or a negative number, is
 * kept exactly as given.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class Ad implements TypeObject {
    private String AdUnitID;
    private String AdUnitName;
    private int Type;
    private int AdTyle;

    @Override
    public void setType(int type) {
        Type=type;
    }

    @Override
    public int getType() {
        return Type;
    }

    public String getAdUnitID() {
        return AdUnitID;
    }

    public void setAdUnitID(String adUnitID) {
        AdUnitID = adUnitID;
    }

    public String getAdUnitName() {
        return AdUnitName;
    }

    public void setAdUnitName(String adUnitName) {
        AdUnitName = adUnitName;
    }

    public int getAdTyle() {
        return AdTyle;
    }

    public void setAdTyle(int adTyle) {
        AdTyle = adTyle;
    }
}
