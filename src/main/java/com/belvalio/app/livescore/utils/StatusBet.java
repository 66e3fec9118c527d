/*
 * Turns the raw odds strings for one match into the three-part values and summary labels that the
 * odds views read. Callers set the raw strings and the status, then call establishInfoBet, which
 * rebuilds every derived field; the getters return null before the first call. All callers share
 * one instance, so raw strings from an earlier match stay until they are set again.
 */
package com.belvalio.app.livescore.utils;

import com.belvalio.app.livescore.interfaces.BetInfoMatch;

/**
 * Trạng thái kèo cược
 */

public class StatusBet implements BetInfoMatch {

    /**
     * Match status code; only the values 5, 9 and 15 change how establishInfoBet works.
     */
    private int status;
    private String TyLeChauAu, TyLeChauA, TyLeTaiXiu, TyLeTaiXiu_HT, TyLeChauA_HT;
    private String TyLeChauAu_DauTran, TyLeChauA_DauTran, TyLeTaiXiu_DauTran;
    private String KeoChauAu, KeoChauA, KeoTaiXiu, KeoChauA_DoiA, KeoChauA_X, KeoChauA_DoiB;
    private String KeoChauAu_DoiA, KeoChauAu_X, KeoChauAu_DoiB;
    private String KeoTaiXiu_DoiA, KeoTaiXiu_X, KeoTaiXiu_DoiB;

    private String KeoTaiXiu_DoiA_HT, KeoTaiXiu_X_HT, KeoTaiXiu_DoiB_HT;
    private String KeoChauA_DoiA_HT, KeoChauA_X_HT, KeoChauA_DoiB_HT;

    private static StatusBet statusBet;

    public static StatusBet getInstance() {
        if (null == statusBet) {
            statusBet = new StatusBet();
        }
        return statusBet;
    }

    private StatusBet() {
    }

    @Override
    public void setTyLeChauAu(String TyLeChauAu) {
        this.TyLeChauAu = TyLeChauAu;
    }

    @Override
    public void setTyLeChauA(String TyLeChauA) {
        this.TyLeChauA = TyLeChauA;
    }

    @Override
    public void setTyLeTaiXiu(String TyLeTaiXiu) {
        this.TyLeTaiXiu = TyLeTaiXiu;
    }

    @Override
    public void setTyLeChauAu_DauTran(String TyLe_DauTran) {
        this.TyLeChauAu_DauTran = TyLe_DauTran;
    }

    @Override
    public void setTyLeChauA_DauTran(String TyLe_DauTran) {
        this.TyLeChauA_DauTran = TyLe_DauTran;
    }

    @Override
    public void setTyLeTaiXiu_DauTran(String TyLe_DauTran) {
        this.TyLeTaiXiu_DauTran = TyLe_DauTran;
    }

    public void setTyLeTaiXiu_HT(String TyLe_HT) {
        this.TyLeTaiXiu_HT = TyLe_HT;
    }

    public void setTyLeChauA_HT(String TyLe_HT) {
        this.TyLeChauA_HT = TyLe_HT;
    }

    @Override
    public void setVisibilityBet(boolean visibilityBet) {

    }

    /**
     * Must be set before establishInfoBet, which reads it once at the start.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each market's raw string is split by TyLeBet into three parts read at indexes 0, 1 and 2; a
     * null or empty string sets every derived field of that market to the empty string instead, so
     * no value from a previous call survives.
     */
    public void establishInfoBet() {

        // Với các trạng thái này dùng tỷ lệ đầu trận
        if (status == 5 ||
                status == 9 ||
                status == 15) {

            // This overwrites the live raw fields, so they keep the opening values until the
            // setters run again; both half-time fields take the full-match opening values, as
            // there is no half-time opening field.
            this.TyLeChauA = TyLeChauA_DauTran;
            this.TyLeChauAu = TyLeChauAu_DauTran;
            this.TyLeTaiXiu = TyLeTaiXiu_DauTran;
            this.TyLeChauA_HT = TyLeChauA_DauTran;
            this.TyLeTaiXiu_HT = TyLeTaiXiu_DauTran;
        }

        //Tỷ lệ chấu âu
        if (TyLeChauAu != null && !TyLeChauAu.isEmpty()) {

            // The local array shadows the field, so this. is needed to pass the raw string.
            String[] TyLeChauAu = TyLeBet.getTyLeChauAu(this.TyLeChauAu);
            this.KeoChauAu_DoiA = TyLeChauAu[0];
            this.KeoChauAu_X = TyLeChauAu[1];
            this.KeoChauAu_DoiB = TyLeChauAu[2];
            // E.g. if TyLeBet yields 1.90, 3.40 and 4.00, the label is "1X2: 1.90 - 3.40 - 4.00".
            this.KeoChauAu = "1X2: " + KeoChauAu_DoiA + " - " + KeoChauAu_X + " - " + KeoChauAu_DoiB;
        } else {
            this.KeoChauAu_DoiA = "";
            this.KeoChauAu_X = "";
            this.KeoChauAu_DoiB = "";
            this.KeoChauAu = "";
        }

        //Tỷ lệ tài xỉu
        if (TyLeTaiXiu != null && !TyLeTaiXiu.isEmpty()) {

            String[] TyLeTaiXiu = TyLeBet.getTyLeTaiXiu(this.TyLeTaiXiu);
            this.KeoTaiXiu_DoiA = TyLeTaiXiu[0];
            this.KeoTaiXiu_X = TyLeTaiXiu[1];
            this.KeoTaiXiu_DoiB = TyLeTaiXiu[2];
            // Only the middle part goes into the label: a middle part of 2.5 gives "U/O: 2.5".
            this.KeoTaiXiu = "U/O: " + KeoTaiXiu_X;
        } else {
            this.KeoTaiXiu_DoiA = "";
            this.KeoTaiXiu_X = "";
            this.KeoTaiXiu_DoiB = "";
            this.KeoTaiXiu = "";
        }

        //Tỷ lệ tài xỉu hiệp 1
        if (TyLeTaiXiu_HT != null && !TyLeTaiXiu_HT.isEmpty()) {

            String[] TyLeTaiXiu = TyLeBet.getTyLeTaiXiu(TyLeTaiXiu_HT);
            this.KeoTaiXiu_DoiA_HT = TyLeTaiXiu[0];
            this.KeoTaiXiu_X_HT = TyLeTaiXiu[1];
            this.KeoTaiXiu_DoiB_HT = TyLeTaiXiu[2];
        } else {
            this.KeoTaiXiu_DoiA_HT = "";
            this.KeoTaiXiu_X_HT = "";
            this.KeoTaiXiu_DoiB_HT = "";
        }

        //Tỷ lệ chấu Á
        if (TyLeChauA != null && !TyLeChauA.isEmpty()) {

            String[] TyLeChauA = TyLeBet.getTyLeChauA(this.TyLeChauA);
            this.KeoChauA_DoiA = TyLeChauA[0];
            this.KeoChauA_X = TyLeChauA[1];
            this.KeoChauA_DoiB = TyLeChauA[2];
            // The Asian label is the bare middle part, with no prefix.
            this.KeoChauA = KeoChauA_X;
        } else {
            this.KeoChauA_DoiA = "";
            this.KeoChauA_X = "";
            this.KeoChauA_DoiB = "";
            this.KeoChauA = "";
        }

        //Tỷ lệ chấu á hiệp 1
        if (TyLeChauA_HT != null && !TyLeChauA_HT.isEmpty()) {

            String[] TyLeChauA = TyLeBet.getTyLeChauA(TyLeChauA_HT);
            this.KeoChauA_DoiA_HT = TyLeChauA[0];
            this.KeoChauA_X_HT = TyLeChauA[1];
            this.KeoChauA_DoiB_HT = TyLeChauA[2];
        } else {
            this.KeoChauA_DoiA_HT = "";
            this.KeoChauA_X_HT = "";
            this.KeoChauA_DoiB_HT = "";
        }
    }

    @Override
    public String getKeoChauADoiA() {
        return KeoChauA_DoiA;
    }

    @Override
    public String getKeoChauA_X() {
        return KeoChauA_X;
    }

    @Override
    public String getKeoChauADoiB() {
        return KeoChauA_DoiB;
    }

    @Override
    public String getKeoChauAuDoiA() {
        return KeoChauAu_DoiA;
    }

    @Override
    public String getKeoChauAu_X() {
        return KeoChauAu_X;
    }

    @Override
    public String getKeoChauAuDoiB() {
        return KeoChauAu_DoiB;
    }

    @Override
    public String getKeoTaiXiuDoiA() {
        return KeoTaiXiu_DoiA;
    }

    @Override
    public String getKeoTaiXiu_X() {
        return KeoTaiXiu_X;
    }

    @Override
    public String getKeoTaiXiuDoiB() {
        return KeoTaiXiu_DoiB;
    }

    @Override
    public String getKeoTaiXiu() {
        return KeoTaiXiu;
    }

    @Override
    public String getKeoChauA() {
        return KeoChauA;
    }

    @Override
    public String getKeoChauAu() {
        return KeoChauAu;
    }

    @Override
    public int getVisibilityBet() {
        return 0;
    }

    public String getKeoChauADoiA_HT() {
        return KeoChauA_DoiA_HT;
    }

    public String getKeoChauA_X_HT() {
        return KeoChauA_X_HT;
    }

    public String getKeoChauADoiB_HT() {
        return KeoChauA_DoiB_HT;
    }

    public String getKeoTaiXiuDoiA_HT() {
        return KeoTaiXiu_DoiA_HT;
    }

    public String getKeoTaiXiu_X_HT() {
        return KeoTaiXiu_X_HT;
    }

    public String getKeoTaiXiuDoiB_HT() {
        return KeoTaiXiu_DoiB_HT;
    }
}
