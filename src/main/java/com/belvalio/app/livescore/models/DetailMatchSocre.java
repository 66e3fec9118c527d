/*
 * Carries what a match-detail view reads for one soccer match: lineup, goal and card text for each
 * team, ten numeric statistics per team, team names, codes, ids and logos, and score and clock
 * text. Most score inputs, such as goals per period, the IC0 to IC2 values and the status, are not
 * stored here. They are passed on to the StatusMatch obtained from StatusMatch.getInstance().
 * establishDetailMatchScore then has StatusMatch compute, and copies the resulting score strings,
 * clock text and visibility values back. The working order is: set the inputs, call
 * establishDetailMatchScore, then read getTySo and the other derived getters.
 */
package com.belvalio.app.livescore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvalio.app.livescore.interfaces.TeamInfoSoccer;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.utils.StatusMatch;

public class DetailMatchSocre extends TournamentsInforSoccer implements TypeObject, TeamInfoSoccer, Parcelable {

    private String MaTran;

    /**
     * Visibility values copied from statusMatch by establishDetailMatchScore; they stay 0 until it
     * runs and are not parcelled.
     */
    private int VisablyClock;
    private int VisablyPEN;
    /**
     * Time and score text, all copied from statusMatch by establishDetailMatchScore and null
     * before it first runs; none of these is written to the parcel.
     */
    private String ThoiGianTranDau;
    private String TySoHT;
    private String TySo;
    private String TySoPEN;
    /**
     * League name and logo, and the team identity fields below, are set only through setters and
     * are not parcelled, so a copy rebuilt from a parcel has them null or 0.
     */
    private String TenGiai, LogoGiai;
    private String MaDoiA, MaDoiB;
    private String TenDoiA;
    private String TenDoiB, LogoDoiA, LogoDoiB;
    private String DoiHinhDoiA;
    private String DoiHinhDoiB;
    private int IDDoiA;
    private int IDDoiB;
    /**
     * Type code for TypeObject, stored exactly as given.
     */
    private int Type;
    /**
     * Receives the score inputs forwarded by the setters below and computes the derived text; both
     * constructors assign it, so it is not null after construction.
     */
    private StatusMatch statusMatch;
    /**
     * Local copy of the last value passed to setStatus, so getStatus can return it without going
     * through statusMatch.
     */
    private int Status;
    /**
     * Ten statistics per team in a fixed slot order: 0 NemBien, 1 VietVi, 2 TheDo, 3 TheVang, 4
     * PhamLoi, 5 SutPhat, 6 SutTrung, 7 Sut, 8 PhatGoc, 9 Post. Every getter and setter indexes
     * its slot directly, so an array shorter than ten throws ArrayIndexOutOfBoundsException.
     */
    private int[] ThongKeDoiA;
    private int[] ThongKeDoiB;

    /**
     * Rebuilds the object from a parcel. The read order must match the write order in
     * writeToParcel exactly, or every later value lands in the wrong field. Fields not read here
     * keep their Java defaults, null or 0; statusMatch is set as in the default constructor.
     */
    public DetailMatchSocre(Parcel in) {
        statusMatch = StatusMatch.getInstance();
        this.MaTran = in.readString();
        this.DoiHinhDoiA = in.readString();
        this.DoiHinhDoiB = in.readString();
        this.ThongTinBanThangDoiA = in.readString();
        this.ThongTinBanThangDoiB = in.readString();
        this.ThongTinTheDoiA = in.readString();
        this.ThongTinTheDoiB = in.readString();
        // createIntArray rebuilds each array with the length it was written with, which is ten
        // when the source came from the default constructor.
        ThongKeDoiA = in.createIntArray();
        ThongKeDoiB = in.createIntArray();
    }

    public String getMaTran() {
        return MaTran;
    }

    public void setMaTran(String maTran) {
        MaTran = maTran;
    }

    public void setDoiHinhDoiA(String doiHinhDoiA) {
        DoiHinhDoiA = doiHinhDoiA;
    }

    public void setDoiHinhDoiB(String doiHinhDoiB) {
        DoiHinhDoiB = doiHinhDoiB;
    }

    public String getDoiHinhDoiA() {

        return DoiHinhDoiA;
    }

    public String getThongTinBanThangDoiA() {
        return ThongTinBanThangDoiA;
    }

    public void setThongTinBanThangDoiA(String thongTinBanThangDoiA) {
        ThongTinBanThangDoiA = thongTinBanThangDoiA;
    }

    public String getThongTinBanThangDoiB() {
        return ThongTinBanThangDoiB;
    }

    public void setThongTinBanThangDoiB(String thongTinBanThangDoiB) {
        ThongTinBanThangDoiB = thongTinBanThangDoiB;
    }

    public String getThongTinTheDoiA() {
        return ThongTinTheDoiA;
    }

    public void setThongTinTheDoiA(String thongTinTheDoiA) {
        ThongTinTheDoiA = thongTinTheDoiA;
    }

    public String getThongTinTheDoiB() {
        return ThongTinTheDoiB;
    }

    public void setThongTinTheDoiB(String thongTinTheDoiB) {
        ThongTinTheDoiB = thongTinTheDoiB;
    }

    /**
     * Goal and card text per team; these are declared after their accessors but are carried
     * through the parcel just like the lineup strings.
     */
    private String ThongTinBanThangDoiA;
    private String ThongTinBanThangDoiB;
    private String ThongTinTheDoiA;
    private String ThongTinTheDoiB;

    public String getDoiHinhDoiB() {
        return DoiHinhDoiB;
    }


    /**
     * Starts both statistic arrays as ten zeros, so every statistic getter returns 0 before its
     * setter is called.
     */
    public DetailMatchSocre() {
        statusMatch = StatusMatch.getInstance();
        ThongKeDoiA = new int[10];
        ThongKeDoiB = new int[10];
    }

    /**
     * ném biên
     *
     * @param value
     */

    public void setNemBienDoiA(int value) {
        ThongKeDoiA[0] = value;
    }

    /**
     * việt vị
     *
     * @param value
     */
    public void setVietViDoiA(int value) {
        ThongKeDoiA[1] = value;
    }

    /**
     * thẻ đỏ
     *
     * @param value
     */

    public void setTheDoDoiA(int value) {
        ThongKeDoiA[2] = value;
    }

    /**
     * thẻ vàng
     *
     * @param value
     */

    public void setTheVangDoiA(int value) {
        ThongKeDoiA[3] = value;
    }

    /**
     * phạm lỗi
     *
     * @param value
     */

    public void setPhamLoiDoiA(int value) {
        ThongKeDoiA[4] = value;
    }

    /**
     * sút phạt
     *
     * @param value
     */

    public void setSutPhatDoiA(int value) {
        ThongKeDoiA[5] = value;
    }

    /**
     * sút trúng
     *
     * @param value
     */

    public void setSutTrungDoiA(int value) {
        ThongKeDoiA[6] = value;
    }

    /**
     * sút
     *
     * @param value
     */

    public void setSutDoiA(int value) {
        ThongKeDoiA[7] = value;
    }

    /**
     * phát góc
     *
     * @param value
     */

    public void setPhatGocDoiA(int value) {
        ThongKeDoiA[8] = value;
    }

    /**
     * postDoiA
     *
     * @param value
     */

    public void setPostDoiA(int value) {
        ThongKeDoiA[9] = value;
    }


    /**
     * Same slot layout as the team A setters, applied to ThongKeDoiB; for example, setSutDoiB(4)
     * writes ThongKeDoiB[7] = 4.
     */
    public void setNemBienDoiB(int value) {
        ThongKeDoiB[0] = value;
    }

    public void setVietViDoiB(int value) {
        ThongKeDoiB[1] = value;
    }


    public void setTheDoDoiB(int value) {
        ThongKeDoiB[2] = value;
    }


    public void setTheVangDoiB(int value) {
        ThongKeDoiB[3] = value;
    }


    public void setPhamLoiDoiB(int value) {
        ThongKeDoiB[4] = value;
    }

    public void setSutPhatDoiB(int value) {
        ThongKeDoiB[5] = value;
    }

    public void setSutTrungDoiB(int value) {
        ThongKeDoiB[6] = value;
    }

    public void setSutDoiB(int value) {
        ThongKeDoiB[7] = value;
    }

    public void setPhatGocDoiB(int value) {
        ThongKeDoiB[8] = value;
    }

    public void setPostDoiB(int value) {
        ThongKeDoiB[9] = value;
    }


    /**
     * Getters read the same slots the setters write, so setSutDoiA(5) followed by getSutDoiA()
     * returns 5, both through index 7.
     */
    public int getNemBienDoiA() {
        return ThongKeDoiA[0];
    }

    public int getVietViDoiA() {
        return ThongKeDoiA[1];
    }

    public int getTheDoDoiA() {
        return ThongKeDoiA[2];
    }

    public int getTheVangDoiA() {
        return ThongKeDoiA[3];
    }

    public int getPhamLoiDoiA() {
        return ThongKeDoiA[4];
    }

    public int getSutPhatDoiA() {
        return ThongKeDoiA[5];
    }

    public int getSutTrungDoiA() {
        return ThongKeDoiA[6];
    }

    public int getSutDoiA() {
        return ThongKeDoiA[7];
    }

    public int getPhatGocDoiA() {
        return ThongKeDoiA[8];
    }

    public int getPostDoiA() {
        return ThongKeDoiA[9];
    }


    public int getNemBienDoiB() {
        return ThongKeDoiB[0];
    }

    public int getVietViDoiB() {
        return ThongKeDoiB[1];
    }

    public int getTheDoDoiB() {
        return ThongKeDoiB[2];
    }

    public int getTheVangDoiB() {
        return ThongKeDoiB[3];
    }

    public int getPhamLoiDoiB() {
        return ThongKeDoiB[4];
    }

    public int getSutPhatDoiB() {
        return ThongKeDoiB[5];
    }

    public int getSutTrungDoiB() {
        return ThongKeDoiB[6];
    }

    public int getSutDoiB() {
        return ThongKeDoiB[7];
    }

    public int getPhatGocDoiB() {
        return ThongKeDoiB[8];
    }

    public int getPostDoiB() {
        return ThongKeDoiB[9];
    }

    @Override
    public void setType(int type) {
        Type = type;
    }

    @Override
    public int getType() {
        return Type;
    }

    public int getVisablyClock() {
        return VisablyClock;
    }

    public int getVisablyPEN() {
        return VisablyPEN;
    }

    public String getThoiGianTranDau() {
        return ThoiGianTranDau;
    }

    public String getTySoHT() {
        return TySoHT;
    }

    public String getTySo() {

        return TySo;
    }

    public String getTenGiai() {
        return TenGiai;
    }

    public String getLogoGiai() {
        return LogoGiai;
    }

    public void setLogoGiai(String logo) {
        LogoGiai = logo;
    }

    public void setTenGiai(String tenGiai) {
        TenGiai = tenGiai;
    }

    public String getTySoPEN() {
        return TySoPEN;
    }

    @Override
    public void setTenDoiA(String name) {
        TenDoiA = name;
    }

    @Override
    public void setTenDoiB(String name) {
        TenDoiB = name;
    }

    @Override
    public void setMaDoiA(String id) {
        MaDoiA = id;
    }

    @Override
    public void setMaDoiB(String id) {
        MaDoiB = id;
    }

    @Override
    public void setIDDoiA(int id) {
        IDDoiA = id;
    }

    @Override
    public void setIDDoiB(int id) {
        IDDoiB = id;
    }

    @Override
    public void setLogoDoiA(String logo) {
        LogoDoiA = logo;
    }

    @Override
    public void setLogoDoiB(String logo) {
        LogoDoiB = logo;
    }

    /**
     * Forwarded to statusMatch with no local copy; derived fields such as ThoiGianTranDau change
     * only on the next establishDetailMatchScore call.
     */
    public void setIC0(long ic0) {
        statusMatch.setIC0(ic0);
    }

    public void setIC1(long iC1) {
        statusMatch.setIC1(iC1);
    }

    public void setIC2(long iC2) {
        statusMatch.setIC2(iC2);
    }

    /**
     * Updates statusMatch for the next derived computation and also keeps the value locally for
     * getStatus.
     */
    public void setStatus(int status) {
        statusMatch.setStatus(status);
        Status = status;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Goal setters only forward to statusMatch; the counts come back here only as the text in
     * TySo, TySoHT and TySoPEN after establishDetailMatchScore runs.
     */
    @Override
    public void setBanThangDoiA(int banthang) {
        statusMatch.setBanThangDoiA(banthang);
    }

    @Override
    public void setBanThangDoiB(int banthang) {
        statusMatch.setBanThangDoiB(banthang);
    }


    @Override
    public void setBanThangDoiA_FT(int banthang) {
        statusMatch.setBanThangDoiA_FT(banthang);
    }

    @Override
    public void setBanThangDoiB_FT(int banthang) {
        statusMatch.setBanThangDoiB_FT(banthang);
    }

    @Override
    public void setBanThangDoiA_HT(int banthang) {
        statusMatch.setBanThangDoiA_HT(banthang);
    }

    @Override
    public void setBanThangDoiB_HT(int banthang) {
        statusMatch.setBanThangDoiB_HT(banthang);
    }

    @Override
    public void setBanThangDoiA_PEN(int banthang) {
        statusMatch.setBanThangDoiA_PEN(banthang);
    }

    @Override
    public void setBanThangDoiB_PEN(int banthang) {
        statusMatch.setBanThangDoiB_PEN(banthang);
    }

    @Override
    public void setBanThangDoiA_ET(int banthang) {
        statusMatch.setBanThangDoiA_ET(banthang);
    }

    @Override
    public void setBanThangDoiB_ET(int banthang) {
        statusMatch.setBanThangDoiB_ET(banthang);
    }

    /**
     * Both BXH setters ignore their argument, and the matching getters return null.
     */
    @Override
    public void setDoiA_BXH(String bxh) {

    }

    @Override
    public void setDoiB_BXH(String bxh) {

    }

    /**
     * xây dựng chi tiết status football
     */
    public void establishDetailMatchScore() {
        // Called before the reads below so they see the values it computes from the inputs
        // forwarded so far; without this call the copied fields keep their previous values.
        statusMatch.establishInfoMatch();
        VisablyClock = statusMatch.getVisibilityClock();
        TySo = statusMatch.getTySo();
        TySoPEN = statusMatch.getTySoPEN();
        TySoHT = statusMatch.getTySoHT();
        ThoiGianTranDau = statusMatch.getThoiGianTranDau();
        VisablyPEN = statusMatch.getVisabilityPEN();
    }

    @Override
    public String getTenDoiA() {
        return TenDoiA;
    }

    @Override
    public String getTenDoiB() {
        return TenDoiB;
    }

    @Override
    public int getIDDoiA() {
        return IDDoiA;
    }

    @Override
    public int getIDDoiB() {
        return IDDoiB;
    }

    @Override
    public String getMaDoiA() {
        return MaDoiA;
    }

    @Override
    public String getMaDoiB() {
        return MaDoiB;
    }

    @Override
    public String getLogoDoiA() {
        return LogoDoiA;
    }


    @Override
    public String getLogoDoiB() {
        return LogoDoiB;
    }


    /**
     * Each goal getter returns a fixed value, -1 here and 0 for the ET pair, whatever was passed
     * to the matching setter.
     */
    @Override
    public int getBanThangDoiA() {
        return -1;
    }


    @Override
    public int getBanThangDoiB() {
        return -1;
    }


    @Override
    public int getBanThangDoiA_FT() {
        return -1;
    }


    @Override
    public int getBanThangDoiB_FT() {
        return -1;
    }

    @Override
    public int getBanThangDoiA_HT() {
        return -1;
    }

    @Override
    public int getBanThangDoiB_HT() {
        return -1;
    }

    @Override
    public int getBanThangDoiA_PEN() {
        return -1;
    }

    @Override
    public int getBanThangDoiB_PEN() {
        return -1;
    }

    @Override
    public int getBanThangDoiA_ET() {
        return 0;
    }

    @Override
    public int getBanThangDoiB_ET() {
        return 0;
    }

    @Override
    public String getDoiA_BXH() {
        return null;
    }

    @Override
    public String getDoiB_BXH() {
        return null;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine values in this order. Team names, codes, ids and logos, league name and
        // logo, Type, Status and the derived score fields are all left out.
        dest.writeString(this.MaTran);
        dest.writeString(this.DoiHinhDoiA);
        dest.writeString(this.DoiHinhDoiB);
        dest.writeString(this.ThongTinBanThangDoiA);
        dest.writeString(this.ThongTinBanThangDoiB);
        dest.writeString(this.ThongTinTheDoiA);
        dest.writeString(this.ThongTinTheDoiB);
        dest.writeIntArray(ThongKeDoiA);
        dest.writeIntArray(ThongKeDoiB);
    }

    /**
     * Android reads this static field to rebuild instances; createFromParcel defers to the Parcel
     * constructor, and newArray makes a typed array of null entries.
     */
    public static final Creator<DetailMatchSocre> CREATOR = new Creator<DetailMatchSocre>() {
        @Override
        public DetailMatchSocre createFromParcel(Parcel in) {
            return new DetailMatchSocre(in);
        }

        @Override
        public DetailMatchSocre[] newArray(int size) {
            return new DetailMatchSocre[size];
        }
    };
}
