/*
 * Holds one match's raw data in a single shared instance and turns it into display text and
 * Android View visibility constants. Callers push kickoff and period timestamps (in seconds), goal
 * counts for each period, a status code and the minutes per half through the setters, call
 * establishInfoMatch, then read the getters. The score, half-time, time and visibility getters
 * only reflect the last establishInfoMatch call. Because every caller shares this instance,
 * loading a second match overwrites the first, so each set-establish-read sequence must finish
 * before the next begins.
 */
package com.belvalio.app.livescore.utils;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatusMatch {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static StatusMatch statusMatch;
    /**
     * These start as an empty time and GONE so that reads before the first establishInfoMatch
     * still return defined values.
     */
    private String Time = "";
    private int VisablyLive = View.GONE;
    private int VisablyClock = View.GONE;
    private int VisablyPEN = View.GONE;
    /**
     * IC0 is in epoch seconds, since setIC0 multiplies it by 1000 to build date_IC0. IC1 and IC2
     * are second offsets that TimeHelper adds to IC0 when it counts live minutes.
     */
    private long IC0, IC1, IC2;
    private String ThoiGianThiDau;
    private int BanThangDoiA, BanThangDoiB;
    private int BanThangDoiA_PEN, BanThangDoiB_PEN;
    private int BanThangDoiA_HT, BanThangDoiB_HT;
    private int BanThangDoiA_FT, BanThangDoiB_FT;
    private int BanThangDoiA_ET, BanThangDoiB_ET;
    /**
     * Derived only in setIC0. Status 11, the default branch and getThoiGianThiDau all format it,
     * so setIC0 must run before any of them.
     */
    private Date date_IC0;
    /**
     * Both score strings stay null until establishInfoMatch has run once.
     */
    private String TySo;
    private String TySoHT;

    private int status = 0;
    private SimpleDateFormat formatThoiGianThiDau = new SimpleDateFormat("HH:mm, dd-MM");
    private SimpleDateFormat formatThoiGianTrandau = new SimpleDateFormat("HH:mm");
    /**
     * Passed to getCurrentTimeHiep2 as the minutes added on top of the second-period count.
     */
    private int SoPhut1Hiep;

    private StatusMatch() {
    }

    /**
     * Synchronized so that two threads calling this first cannot each build their own instance.
     */
    public static synchronized StatusMatch getInstance() {
        if (statusMatch == null) {
            statusMatch = new StatusMatch();
        }
        return statusMatch;
    }

    public void setIC0(long IC0) {
        this.IC0 = IC0;
        this.date_IC0 = new Date(IC0 * 1000);
    }

    public void setIC1(long IC1) {
        this.IC1 = IC1;
    }

    public void setIC2(long IC2) {
        this.IC2 = IC2;
    }

    public void setThoiGianThiDau(String thoiGianThiDau) {
        this.ThoiGianThiDau = thoiGianThiDau;
    }

    public void setBanThangDoiA_FT(int banThang) {
        BanThangDoiA_FT = banThang;
    }

    public void setBanThangDoiB_FT(int banThang) {
        this.BanThangDoiB_FT = banThang;
    }

    public void setBanThangDoiA_ET(int banThang) {
        this.BanThangDoiA_ET = banThang;
    }

    public void setBanThangDoiB_ET(int banThang) {
        this.BanThangDoiB_ET = banThang;
    }

    public void setBanThangDoiA(int banthang) {
        this.BanThangDoiA = banthang;
    }

    public void setBanThangDoiB(int banThang) {
        this.BanThangDoiB = banThang;
    }

    public void setBanThangDoiA_HT(int banthang) {
        this.BanThangDoiA_HT = banthang;
    }

    public void setBanThangDoiB_HT(int banThang) {
        this.BanThangDoiB_HT = banThang;
    }

    public void setBanThangDoiA_PEN(int banthang) {
        this.BanThangDoiA_PEN = banthang;
    }

    public void setBanThangDoiB_PEN(int banThang) {
        this.BanThangDoiB_PEN = banThang;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public int getStatus() {
        return status;
    }

    public void setSoPhut1Hiep(int soPhut) {
        this.SoPhut1Hiep = soPhut;
    }

    public int getVisibilityLive() {
        return VisablyLive;
    }

    /**
     * Rewrites all six display fields on every branch, so nothing left from an earlier status
     * survives a status change.
     */
    public void establishInfoMatch() {
        switch (status) {
            case 2:
                VisablyLive = View.VISIBLE;
                VisablyClock = View.GONE;
                TySo = BanThangDoiA + " - " + BanThangDoiB;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                // Converts the current time from milliseconds to seconds to match IC0 and IC1. For
                // example, 600 s past IC0 + IC1 gives 600 / 60 + 1 = 11, shown as "11'". Any
                // result above 120 is shown as 90.
                Time = TimeHelper.getCurrentTimeHiep1(TimeHelper.getTimeCurrent() / 1000, IC0, IC1) + "'";
                VisablyPEN = View.GONE;
                break;

            case 3:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.GONE;
                TySo = BanThangDoiA + " - " + BanThangDoiB;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                Time = "HT";
                VisablyPEN = View.GONE;
                break;

            case 4:
                // Statuses 4 and 6 both show a live second-period minute, so they share one
                // helper.
                setInfoMatchByStatus4or6();
                break;

            case 5:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.GONE;
                // Statuses 5 and 9 show the FT counts rather than the running BanThangDoiA/B
                // counts.
                TySo = BanThangDoiA_FT + " - " + BanThangDoiB_FT;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                Time = "FT";
                VisablyPEN = View.GONE;
                break;

            case 6:
                setInfoMatchByStatus4or6();
                break;

            case 7:
                VisablyLive = View.VISIBLE;
                VisablyClock = View.GONE;
                // Statuses 7 and 14 blank the score and time and show the PEN indicator instead.
                TySo = "";
                TySoHT = "Pens";
                Time = "";
                VisablyPEN = View.VISIBLE;
                break;

            case 8:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.GONE;
                // Status 8 shows the ET counts with the label "AET".
                TySo = BanThangDoiA_ET + " - " + BanThangDoiB_ET;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                Time = "AET";
                VisablyPEN = View.GONE;
                break;

            case 9:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.GONE;
                TySo = BanThangDoiA_FT + " - " + BanThangDoiB_FT;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                Time = "FT";
                VisablyPEN = View.GONE;
                break;

            case 11:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.VISIBLE;
                TySo = "";
                TySoHT = "Hoan";
                // Status 11 shows the kickoff HH:mm with the clock icon visible and the label
                // "Hoan".
                Time = formatThoiGianTrandau.format(date_IC0);
                VisablyPEN = View.GONE;
                break;

            case 14:
                VisablyLive = View.VISIBLE;
                VisablyClock = View.GONE;
                TySo = "";
                TySoHT = "Pens";
                Time = "";
                VisablyPEN = View.VISIBLE;
                break;

            case 15:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.GONE;
                // Status 15 shows the PEN counts with the label "AP".
                TySo = BanThangDoiA_PEN + " - " + BanThangDoiB_PEN;
                TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
                Time = "AP";
                VisablyPEN = View.GONE;
                break;

            // Any unlisted status, including the initial 0, shows the kickoff HH:mm beside a
            // visible clock.
            default:
                VisablyLive = View.INVISIBLE;
                VisablyClock = View.VISIBLE;
                TySo = "";
                TySoHT = "";
                Time = formatThoiGianTrandau.format(date_IC0);
                VisablyPEN = View.GONE;
                break;
        }
    }

    private void setInfoMatchByStatus4or6() {
        VisablyLive = View.VISIBLE;
        VisablyClock = View.GONE;
        TySo = BanThangDoiA + " - " + BanThangDoiB;
        TySoHT = "HT " + BanThangDoiA_HT + " - " + BanThangDoiB_HT;
        // For example, 300 s past IC0 + IC1 + IC2 with SoPhut1Hiep = 45 gives 300 / 60 + 1 + 45 =
        // 51, shown as "51'". Results above 120 are shown as 90.
        Time = TimeHelper.getCurrentTimeHiep2(TimeHelper.getTimeCurrent() / 1000, IC0, IC1, IC2, SoPhut1Hiep) + "'";
        VisablyPEN = View.GONE;
    }

    public int getVisibilityClock() {
        return VisablyClock;
    }

    public int getVisabilityPEN() {
        return VisablyPEN;
    }

    public String getTySo() {
        return TySo;
    }

    public String getTySoHT() {
        return TySoHT;
    }

    /**
     * Built from the fields at call time, so unlike getTySo it does not depend on
     * establishInfoMatch.
     */
    public String getTySoFT() {
        return BanThangDoiA_FT + " - " + BanThangDoiB_FT;
    }

    public String getTySoPEN() {
        return BanThangDoiA_PEN + " - " + BanThangDoiB_PEN;
    }

    /**
     * Holds the value from the last establishInfoMatch: a minute with "'", a label, a kickoff
     * time, or "".
     */
    public String getThoiGianTranDau() {
        return Time;
    }

    public String getThoiGianThiDau() {
        // Formats date_IC0 fresh on each call with the pattern "HH:mm, dd-MM".
        return formatThoiGianThiDau.format(date_IC0);

    }

    public int getBanThangDoiA() {
        return BanThangDoiA;
    }

    public int getBanThangDoiB() {
        return BanThangDoiB;
    }

    public int getBanThangDoiA_FT() {
        return BanThangDoiA_FT;
    }

    public int getBanThangDoiB_FT() {
        return BanThangDoiB_FT;
    }

    public int getBanThangDoiA_HT() {
        return BanThangDoiA_HT;
    }

    public int getBanThangDoiB_HT() {
        return BanThangDoiB_HT;
    }

    public int getBanThangDoiA_PEN() {
        return BanThangDoiA_PEN;
    }

    public int getBanThangDoiB_PEN() {
        return BanThangDoiB_PEN;
    }

    public int getBanThangDoiA_ET() {
        return BanThangDoiA_ET;
    }

    public int getBanThangDoiB_ET() {
        return BanThangDoiB_ET;
    }


}
