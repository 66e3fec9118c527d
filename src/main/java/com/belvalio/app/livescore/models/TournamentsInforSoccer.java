/*
 * Holds one soccer tournament's id, name, logo and numeric type on top of the shared InforSoccer
 * data, plus a pin flag for display; every field is written and read only through its plain setter
 * and getter.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class TournamentsInforSoccer extends InforSoccer implements TypeObject
{
    protected String idTournaments;
    private String logo;
    private int type;
    protected String nameTournaments;

    /**
     * Starts false for each new instance; callers set it from whatever pin state they keep, such
     * as the positions User stores.
     */
    private boolean pinSelected = false;

    public TournamentsInforSoccer()
    {

    }
    public String getNameTournaments() {
        return nameTournaments;
    }
    public String getIdTournaments()
    {
        return idTournaments;
    }

    public void setNameTournaments(String nameTournaments) {
        this.nameTournaments = nameTournaments;
    }

    public void setIdTournaments(String idTournaments) {
        this.idTournaments = idTournaments;
    }
    public void setType(int type)
    {
        this.type=type;
    }
    public int getType()
    {
        return type;
    }

    public void setLogoTournaments(String logo) {
        this.logo = logo;
    }

    public  String getLogoTournaments()
    {
        return logo;
    }

    public boolean isPinSelected() {
        return pinSelected;
    }

    public void setPinSelected(boolean pinSelected) {
        this.pinSelected = pinSelected;
    }
}
