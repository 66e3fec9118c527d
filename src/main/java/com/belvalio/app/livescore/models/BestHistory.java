/*
 * Models one row of a user's prediction history and turns its raw values into display text.
 * Setters load the raw fields, and then establishBestHistory formats the match time, builds the
 * score text and derives the status, result text and color from ThangThua. checkLoaiBet is called
 * separately and builds the market label Keo and the pick label Chon from LoaiBet. Both methods
 * read shared fields and the app Context from AppController, so the setters must run first, and
 * getTySo, getStatus, getKetQua, getKeo and getChon return null until the matching method has run.
 */
package com.belvalio.app.livescore.models;

import android.content.Context;
import android.graphics.Color;

import com.belvalio.app.livescore.AppController;
import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.abstracts.Soccer;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.utils.Formater;
import com.belvalio.app.livescore.utils.TimeHelper;

public class BestHistory extends Soccer implements TypeObject {
    /**
     * Result text shown to the user, set only by checkThangThua: a pending, approved, cancel or
     * draw label, or the received stars followed by a star sign.
     */
    private String KetQua;
    /**
     * Packed ARGB color from Color.parseColor that goes with Status; it stays 0 until
     * establishBestHistory runs.
     */
    private int ColorStatus;
    private int SoSaoNhan;
    private int LoaiBet;
    private String Chon;
    private String DoiDuDoan;
    private String TySoBet;
    private int BanThangDoiA;
    private int BanThangDoiB;
    private String ThangThua;
    private String TySo;
    private String Keo;
    private String S_Keo;
    /**
     * Handicap or total line value that checkLoaiBet writes into Chon, with an explicit sign added
     * for values that are not negative.
     */
    private double I_Keo;
    private int SoSao;
    private int BetSelect;
    private double TyLeTien;
    private int STT;
    private String NgayDat;
    private String TenTran;
    private String Status;
    /**
     * Display form of lTimeMatch, filled by establishBestHistory and returned by getTimeMatch,
     * which returns null before that.
     */
    private String sTimeMatch;
    /**
     * Raw match time that is passed to TimeHelper.converSecondToTime, and is 0 unless setTimeMatch
     * was called.
     */
    private long lTimeMatch;
    private int Type;

    public void setI_Keo(double i_Keo) {
        I_Keo = i_Keo;
    }

    public double getTyLeTien() {
        return TyLeTien;
    }

    public void setS_Keo(String s_Keo) {
        S_Keo = s_Keo;
    }

    public void setSoSao(int soSao) {
        SoSao = soSao;
    }

    public int getSoSao() {
        return SoSao;
    }

    public int getSoSaoNhan() {
        return SoSaoNhan;
    }

    public void setTyLeTien(double tyLeTien) {
        TyLeTien = tyLeTien;
    }

    public void setBetSelect(int betSelect) {
        BetSelect = betSelect;
    }

    public void setLoaiBet(int loaiBet) {
        LoaiBet = loaiBet;
    }

    public String getTySo() {
        return TySo;
    }

    public void setDoiDuDoan(String doiDuDoan) {
        DoiDuDoan = doiDuDoan;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }

    public String getNgayDat() {
        return NgayDat;
    }

    public void setNgayDat(String ngayDat) {
        NgayDat = ngayDat;
    }

    public String getTenTran() {
        return TenTran;
    }

    public void setTenTran(String tenTran) {
        TenTran = tenTran;
    }

    public void setBanThangDoiA(int banThangDoiA) {
        BanThangDoiA = banThangDoiA;
    }

    public void setBanThangDoiB(int banThangDoiB) {
        BanThangDoiB = banThangDoiB;
    }

    public String getStatus() {
        return Status;
    }

    public void setTimeMatch(long timeMatch) {
        lTimeMatch = timeMatch;
    }

    public String getTimeMatch() {
        return sTimeMatch;
    }

    public void setTySoBet(String tySo) {
        this.TySoBet = tySo;
    }

    @Override
    public void setType(int type) {
        this.Type = type;
    }

    @Override
    public int getType() {
        return this.Type;
    }

    public void setSoSaoNhan(int soSao) {
        this.SoSaoNhan = soSao;
    }

    public String getKetQua() {
        return KetQua;
    }

    public int getColorStatus() {
        return ColorStatus;
    }

    public void setThangThua(String thangthua) {
        ThangThua = thangthua;
    }

    /**
     * ThangThua must be set before this call, because the switch in checkThangThua on a null
     * string throws NullPointerException.
     */
    public void establishBestHistory() {
        TimeHelper timeHelper = TimeHelper.getInstance();
        // Uses the pattern "HH:mm, dd-MM", so the result shows hour and minute followed by day and
        // month, with no year.
        sTimeMatch = timeHelper.converSecondToTime(lTimeMatch, "HH:mm, dd-MM");
        checkTySo();
        checkThangThua();
    }

    private void checkTySo() {
        // Unset goal counts default to 0 and give "0 - 0". A negative count on either side means
        // the score is unknown: 2 and 1 give "2 - 1", but 2 and -1 give "?-?".
        if (BanThangDoiA >= 0 && BanThangDoiB >= 0) {
            TySo = BanThangDoiA + " - " + BanThangDoiB;
        } else {
            TySo = "?-?";
        }
    }

    public String getKeo() {
        return Keo;
    }

    public String getChon() {
        return Chon;
    }

    /**
     * Reads LoaiBet, S_Keo, TySoBet, I_Keo, DoiDuDoan and BetSelect, so those must be set before
     * the call. Types 0 and 3 are handicap picks and 2 and 4 are under/over picks, with suffix FT
     * for 0 to 2 and HT for 3 and 4. Any other LoaiBet leaves Keo and Chon unchanged.
     */
    public void checkLoaiBet() {
        String valuseKeo;
        Context context;
        switch (LoaiBet) {
            case 0:
                // TySoBet is appended with no separator, so S_Keo "A" and TySoBet " (1-0)" give "A
                // (1-0)".
                Keo = S_Keo + TySoBet;
                // Negative lines keep their own minus sign and others get "+": -0.5 gives "-0.5",
                // and 0.5 gives "+0.5", as does 0.0 with "+0.0". With DoiDuDoan "X" this makes
                // Chon "X @ +0.5(FT)".
                if (I_Keo < 0) valuseKeo = String.valueOf(I_Keo);
                else
                    valuseKeo = "+" + I_Keo;
                Chon = DoiDuDoan + " @ " + valuseKeo + "(FT)";
                break;
            case 1:
                Keo = "1 X 2" + TySoBet;
                // BetSelect 0 stands for the draw and is shown as "X(FT)". Any other value is
                // printed as its number, so 1 gives "1(FT)" and 2 gives "2(FT)".
                if (BetSelect != 0) {
                    Chon = String.valueOf(BetSelect) + "(FT)";
                } else {
                    Chon = "X(FT)";
                }
                break;
            case 2:
                context = AppController.getInstance().getContext();
                Keo = context.getString(R.string.text_label_pf_xiu_txt) + " - " + context.getString(R.string.text_label_pf_tai_txt) + TySoBet;
                // Only BetSelect 1 (the xiu label) and 2 (the tai label) set Chon. Any other value
                // leaves Chon as it was, which may be null.
                if (BetSelect == 1) {
                    Chon = context.getString(R.string.text_label_pf_xiu_txt) + " " + I_Keo + "(FT)";
                }
                if (BetSelect == 2) {
                    Chon = context.getString(R.string.text_label_pf_tai_txt) + " " + I_Keo + "(FT)";
                }
                break;
            case 3:
                Keo = S_Keo + TySoBet;
                if (I_Keo < 0) valuseKeo = String.valueOf(I_Keo);
                else
                    valuseKeo = "+" + I_Keo;
                Chon = DoiDuDoan + " @ " + valuseKeo + "(HT)";
                break;
            case 4:
                context = AppController.getInstance().getContext();
                Keo = context.getString(R.string.text_label_pf_xiu_txt) + " - " + context.getString(R.string.text_label_pf_tai_txt) + TySoBet;
                if (BetSelect == 1) {
                    Chon = context.getString(R.string.text_label_pf_xiu_txt) + " " + I_Keo + "(HT)";
                }
                if (BetSelect == 2) {
                    Chon = context.getString(R.string.text_label_pf_tai_txt) + " " + I_Keo + "(HT)";
                }
                break;
        }
    }

    /**
     * Maps the ThangThua code to a Status label, a color and KetQua. Pending ("CD") and approved
     * ("C") use black, cancel ("HUY") and draw ("H") use red, and a win ("T") uses dark green.
     */
    private void checkThangThua() {
        Context context = AppController.getInstance().getContext();
        switch (ThangThua) {
            case "CD":
                Status = context.getString(R.string.text_label_pending);
                ColorStatus = Color.parseColor("#000000");
                KetQua = context.getString(R.string.text_label_pending);
                break;
            case "C":
                Status = context.getString(R.string.text_label_approved);
                ColorStatus = Color.parseColor("#000000");
                KetQua = context.getString(R.string.text_label_approved);
                break;
            case "T":
                // A win shows the received stars with a leading plus, so SoSaoNhan 1500 gives "+"
                // followed by Formater's rendering of 1500 and a star sign.
                KetQua = "+" + Formater.getInstance().formatNumber(SoSaoNhan) + "☆";
                ColorStatus = Color.parseColor("#006400");
                Status = context.getString(R.string.text_label_win);
                break;
            case "HUY":
                Status = context.getString(R.string.text_label_cance);
                ColorStatus = Color.parseColor("#FF0000");
                KetQua = context.getString(R.string.text_label_cance);
                break;
            case "H":
                Status = context.getString(R.string.text_label_alike);
                ColorStatus = Color.parseColor("#FF0000");
                KetQua = context.getString(R.string.text_label_alike);
                break;
            // Every code not listed above, including an empty string, is treated as a loss, shown
            // in orange with the stars but without a plus sign.
            default:
                KetQua = Formater.getInstance().formatNumber(SoSaoNhan) + "☆";
                ColorStatus = Color.parseColor("#de5300");
                Status = context.getString(R.string.text_label_lose);
                break;
        }
    }
}
