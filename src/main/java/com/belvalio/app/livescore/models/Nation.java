/*
 * Holds a country entry: display name, flag, several code variants, a priority number and a
 * TypeObject type. Setters store each value and getters return it unchanged.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;

public class Nation extends Soccer implements TypeObject{
    private String MaQuocGia,MaQuocGia_EN,MaQuocGia_GoalServe,TenQuocGia,CoQuocGia;
    private int MucUuTien,Type;

    @Override
    public void setType(int type) {
        this.Type=type;
    }

    @Override
    public int getType() {
        return this.Type;
    }

    /**
     * The ID is kept in the id field inherited from Soccer, so getIDQuocGia and any Soccer code
     * that reads id see the same number.
     */
    public void setIDQuocGia(int ID){
        this.id=ID;
    }

    public int getIDQuocGia(){
        return this.id;
    }
    public void setTenQuocGia(String TenQuocGia) {
        this.TenQuocGia = TenQuocGia;
    }
    public void setMaQuocGia_GoalServe(String MaQuocGia_GoalServe) {
        this.MaQuocGia_GoalServe = MaQuocGia_GoalServe;
    }

    public void setMaQuocGia_EN(String maQuocGia_EN) {
        MaQuocGia_EN = maQuocGia_EN;
    }

    public void setCoQuocGia(String coQuocGia) {
        CoQuocGia = coQuocGia;
    }

    /**
     * Stored as given; nothing in this class sorts or compares by it.
     */
    public void setMucUuTien(int mucUuTien) {
        MucUuTien = mucUuTien;
    }

    public void setMaQuocGia(String maQuocGia) {
        MaQuocGia = maQuocGia;
    }
    public String getTenQuocGia() {
        return TenQuocGia;
    }

    public String getMaQuocGia_EN() {
        return MaQuocGia_EN;
    }

    public String getMaQuocGia_GoalServe() {
        return MaQuocGia_GoalServe;
    }

    public String getCoQuocGia() {
        return CoQuocGia;
    }
    public int getMucUuTien() {
        return MucUuTien;
    }

    public String getMaQuocGia() {
        return MaQuocGia;
    }
}
