/*
 * Pairs one player from each side of a match by holding two CauThu objects, and passes the team A
 * and team B name and number setters and getters through to them. The TypeObject type code is kept
 * alongside.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;

public class CauThuTranDau extends Soccer implements TypeObject {

    private CauThu cauThuDoiA;
    private CauThu cauThuDoiB;
    private int Type;

    /**
     * Both players are created here, so the name and number accessors can be called in any order
     * without a null check.
     */
    public CauThuTranDau() {
        cauThuDoiA = new CauThu();
        cauThuDoiB = new CauThu();
    }

    public void setTenCauThuDoiA(String name) {
        this.cauThuDoiA.setName(name);
    }

    public void setSoCauThuDoiA(int so) {
        this.cauThuDoiA.setNumber(so);
    }

    public void setTenCauThuDoiB(String name) {
        this.cauThuDoiB.setName(name);
    }

    public void setSoCauThuDoiB(int so) {
        this.cauThuDoiB.setNumber(so);
    }

    @Override
    public void setType(int type) {
        this.Type=type;
    }

    public String getTenCauThuDoiA() {
        return cauThuDoiA.getName();
    }

    public int getSoCauThuDoiA() {
        return cauThuDoiA.getNumber();
    }

    public String getTenCauThuDoiB() {
        return cauThuDoiB.getName();
    }

    public int getSoCauThuDoiB() {
        return cauThuDoiB.getNumber();
    }

    @Override
    public int getType() {
        return this.Type;
    }

}
