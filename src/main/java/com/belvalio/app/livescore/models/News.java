/*
 * Holds a news item's title, description, thumbnail and reference link, plus a TypeObject type.
 * Each setter stores its value and each getter returns it unchanged; nothing is derived.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;

public class News extends Soccer implements TypeObject {
    private String Desc,Title,Thum,RefLink;
    private int Type;

    public String getRefLink() {
        return RefLink;
    }

    public void setRefLink(String refLink) {
        this.RefLink = refLink;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        this.Desc = desc;
    }

    public String getThum() {
        return Thum;
    }

    public void setThum(String thum) {
        this.Thum = thum;
    }

    /**
     * The type is set separately and does not depend on the other fields.
     */
    @Override
    public void setType(int type) {
        this.Type=type;

    }

    @Override
    public int getType() {
        return Type;
    }
}
