/*
 * Holds one row of standings data: integer counters, a team ID and code, a name, a Last5Match
 * string and a text color. Every value is stored as given and nothing is computed from the others.
 * equals and hashCode both depend only on MaDoi, so in a HashSet or as a HashMap key, rows with
 * the same team code collapse into one, whatever their other fields hold.
 */
package com.belvalio.app.livescore.models;

import android.graphics.Color;

import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;

public class RankingTeamInfo extends Soccer implements TypeObject {
    /**
     * Each instance parses "#696969" into its own starting TextColor, which setTextColor can
     * replace.
     */
    private int STT,Diem,SoTran,SoTranThang,SoTranHoa,SoTranThua,BanThang,BanThua,HieuSo,IDDoi,Type,TextColor=Color.parseColor("#696969");
    private String TenDoi,MaDoi,Last5Match;

    public int getTextColor() {
        return TextColor;
    }

    public void setTextColor(int textColor) {
        TextColor = textColor;
    }

    /**
     * Returned exactly as set; this class does not parse or check the string.
     */
    public String getLast5Match() {
        return Last5Match;
    }

    public void setLast5Match(String last5Match) {
        Last5Match = last5Match;
    }

    public int getIDDoi() {
        return IDDoi;
    }

    public void setIDDoi(int IDDoi) {
        this.IDDoi=IDDoi;
    }

    public String getMaDoi() {
        return MaDoi;
    }

    public void setMaDoi(String maDoi) {
        MaDoi=maDoi;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }

    public int getDiem() {
        return Diem;
    }

    public void setDiem(int diem) {
        this.Diem = diem;
    }

    public int getSoTran() {
        return SoTran;
    }

    public void setSoTran(int soTran) {
        this.SoTran = soTran;
    }

    public int getSoTranThang() {
        return SoTranThang;
    }

    public void setSoTranThang(int soTranThang) {
        this.SoTranThang = soTranThang;
    }

    public int getSoTranHoa() {
        return SoTranHoa;
    }

    public void setSoTranHoa(int soTranHoa) {
        this.SoTranHoa = soTranHoa;
    }

    public int getSoTranThua() {
        return SoTranThua;
    }

    public void setSoTranThua(int soTranThua) {
        this.SoTranThua = soTranThua;
    }

    public int getBanThang() {
        return BanThang;
    }

    public void setBanThang(int banThang) {
        this.BanThang = banThang;
    }

    public int getBanThua() {
        return BanThua;
    }

    public void setBanThua(int banThua) {
        this.BanThua = banThua;
    }

    public int getHieuSo() {
        return HieuSo;
    }

    public void setHieuSo(int hieuSo) {
        this.HieuSo = hieuSo;
    }

    public String getTenDoi() {
        return TenDoi;
    }

    public void setTenDoi(String tenDoi) {
        this.TenDoi = tenDoi;
    }

    @Override
    public void setType(int type) {
        this.Type=type;
    }

    @Override
    public int getType() {
        return this.Type;
    }

    /**
     * MaDoi must be non-null before the row is hashed, because this calls MaDoi.hashCode()
     * directly. Rows that are equal share a hash, since both methods use only MaDoi.
     */
    @Override
    public int hashCode() {
        return MaDoi.hashCode();
    }

    // Another row is equal when it has the same team code, as in hashCode
    @Override
    public boolean equals(Object object) {
        // null and objects of any other type fail the instanceof check and return false. Two rows
        // whose codes are both null count as equal.
        if (!(object instanceof RankingTeamInfo)) return false;
        String otherMaDoi=((RankingTeamInfo) object).MaDoi;
        return otherMaDoi == null ? MaDoi == null : otherMaDoi.equals(MaDoi);
    }

}
