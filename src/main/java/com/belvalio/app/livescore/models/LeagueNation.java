/*
 * Extends TournamentsInforSoccer with two integer ids and two boolean flags, each a plain field
 * with a getter and setter; the flags default to false and the ids to 0 until set.
 */
package com.belvalio.app.livescore.models;

public class LeagueNation extends TournamentsInforSoccer {
    private int IDMaQuocGia;
    private int IDMaGiai;
    private boolean Event;
    private boolean GiaiCup;

    public boolean isGiaiCup() {
        return GiaiCup;
    }

    public void setGiaiCup(boolean giaiCup) {
        GiaiCup = giaiCup;
    }

    public boolean isEvent() {
        return Event;
    }

    public void setEvent(boolean event) {
        Event = event;
    }

    public int getIDMaQuocGia() {
        return IDMaQuocGia;
    }

    public void setIDMaQuocGia(int IDMaQuocGia) {
        this.IDMaQuocGia = IDMaQuocGia;
    }

    public int getIDMaGiai() {
        return IDMaGiai;
    }

    public void setIDMaGiai(int IDMaGiai) {
        this.IDMaGiai = IDMaGiai;
    }
}
