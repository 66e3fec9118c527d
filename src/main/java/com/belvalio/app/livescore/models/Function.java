/*
 * Describes one selectable function entry with a display name, an integer icon value and a type
 * code for TypeObject; its id lives in the id field inherited from Soccer, which setID and getID
 * read and write directly.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;

public class Function extends Soccer implements TypeObject {
    private String TenChucNang;
    private int Icon;
    private int Type;

    @Override
    public void setType(int type) {
        Type=type;
    }

    @Override
    public int getType() {
        return Type;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public String getTenChucNang() {
        return TenChucNang;
    }

    public void setTenChucNang(String tenChucNang) {
        TenChucNang = tenChucNang;
    }

    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }
}
