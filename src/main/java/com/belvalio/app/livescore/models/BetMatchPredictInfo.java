/*
 * Extends a match's info with the odds and star stakes shown on a betting screen. Star amounts are
 * set through setters, and then establishBetMatch runs the parent's establishInfoMatch, copies the
 * full-time and half-time odds strings out of the inherited statusBet into local fields, and makes
 * each market group visible when any of its stakes is positive. The getters return those copies,
 * so odds changed on statusBet afterwards, including through setTyLeChauA_HT and setTyLeTaiXiu_HT,
 * are not seen until establishBetMatch runs again.
 */
package com.belvalio.app.livescore.models;

import android.graphics.Color;
import android.view.View;

import com.belvalio.app.livescore.interfaces.BetInfoMatch;

public class BetMatchPredictInfo extends MatchInforSoccer implements BetInfoMatch {

    /**
     * Half-time odds strings, copied from statusBet by establishBetMatch and null before that.
     */
    private String KeoChauADoiA_HT;
    private String KeoChauADoiB_HT;

    private String KeoTaiXiuDoiA_HT;
    private String KeoTaiXiuDoiB_HT;

    /**
     * Full-time odds per market and outcome, also snapshots taken from statusBet in
     * establishBetMatch.
     */
    private String KeoChauA_DoiA;
    private String KeoChauA_DoiB;
    private String KeoChauA_X;

    private String KeoTaiXiu_DoiA;
    private String KeoTaiXiu_DoiB;
    private String KeoTaiXiu_X;

    private String KeoChauAu_DoiA;
    private String KeoChauAu_DoiB;
    private String KeoChauAu_X;

    private String KeoChauA_HT;
    private String KeoTaiXiu_HT;

    /**
     * Stars staked per market and outcome. The default 0 means no stake, which keeps the group
     * hidden and the text black.
     */
    private long SaoDatChauAuDoiA = 0;
    private long SaoDatChauAuDoiB = 0;
    private long SaoDatChauADoiA = 0;
    private long SaoDatChauADoiB = 0;
    private long SaoDatChauAX = 0;
    private long SaoDatTai = 0;
    private long SaoDatXiu = 0;

    private long SaoDatTai_H1 = 0;
    private long SaoDatXiu_H1 = 0;
    private long SaoDatChauADoiA_H1 = 0;
    private long SaoDatChauADoiB_H1 = 0;

    /**
     * Each group starts as View.GONE and can only be switched to VISIBLE, inside
     * establishBetMatch. Nothing here resets them, so a later call with zero stakes leaves a group
     * visible.
     */
    private int VisibilityBetChauAu = View.GONE;
    private int VisibilityBetChauAHT = View.GONE;
    private int VisibilityBetChauAFT = View.GONE;
    private int VisibilityBetTaiXiuHT = View.GONE;
    private int VisibilityBetTaiXiuFT = View.GONE;

    /**
     * Row background as a packed color int, white unless setColorBackground changes it.
     */
    private int ColorBackground = Color.WHITE;


    public int getVisibilityBetChauAu() {
        return VisibilityBetChauAu;
    }

    public int getVisibilityBetChauAHT() {
        return VisibilityBetChauAHT;
    }

    public int getVisibilityBetChauAFT() {
        return VisibilityBetChauAFT;
    }

    public int getVisibilityBetTaiXiuHT() {
        return VisibilityBetTaiXiuHT;
    }

    public int getVisibilityBetTaiXiuFT() {
        return VisibilityBetTaiXiuFT;
    }

    public long getSaoDatTai_H1() {
        return SaoDatTai_H1;
    }

    public void setSaoDatTai_H1(long saoDatTai_H1) {
        SaoDatTai_H1 = saoDatTai_H1;
    }

    public long getSaoDatXiu_H1() {
        return SaoDatXiu_H1;
    }

    public void setSaoDatXiu_H1(long saoDatXiu_H1) {
        SaoDatXiu_H1 = saoDatXiu_H1;
    }

    public long getSaoDatChauADoiA_H1() {
        return SaoDatChauADoiA_H1;
    }

    public void setSaoDatChauADoiA_H1(long saoDatChauADoiA_H1) {
        SaoDatChauADoiA_H1 = saoDatChauADoiA_H1;
    }

    public long getSaoDatChauADoiB_H1() {
        return SaoDatChauADoiB_H1;
    }

    public void setSaoDatChauADoiB_H1(long saoDatChauADoiB_H1) {
        SaoDatChauADoiB_H1 = saoDatChauADoiB_H1;
    }

    public int getColorBackground() {
        return ColorBackground;
    }

    public void setColorBackground(int colorBackground) {
        ColorBackground = colorBackground;
    }

    public long getSaoDatChauAuDoiA() {
        return SaoDatChauAuDoiA;
    }

    public void setSaoDatChauAuDoiA(long saoDatChauAuDoiA) {
        SaoDatChauAuDoiA = saoDatChauAuDoiA;
    }

    public long getSaoDatChauAuDoiB() {
        return SaoDatChauAuDoiB;
    }

    public void setSaoDatChauAuDoiB(long saoDatChauAuDoiB) {
        SaoDatChauAuDoiB = saoDatChauAuDoiB;
    }

    public long getSaoDatChauADoiA() {
        return SaoDatChauADoiA;
    }

    public void setSaoDatChauADoiA(long saoDatChauADoiA) {
        SaoDatChauADoiA = saoDatChauADoiA;
    }

    public long getSaoDatChauADoiB() {
        return SaoDatChauADoiB;
    }

    public void setSaoDatChauADoiB(long saoDatChauADoiB) {
        SaoDatChauADoiB = saoDatChauADoiB;
    }

    public long getSaoDatChauAX() {
        return SaoDatChauAX;
    }

    public void setSaoDatChauAX(long saoDatChauAX) {
        SaoDatChauAX = saoDatChauAX;
    }

    public long getSaoDatTai() {
        return SaoDatTai;
    }

    public void setSaoDatTai(long saoDatTai) {
        SaoDatTai = saoDatTai;
    }

    public long getSaoDatXiu() {
        return SaoDatXiu;
    }

    public int getTextColorSaoDatTai(){
        return getTextColoSaoDat(SaoDatTai);
    }

    public int getTextColorSaoDatXiu(){
        return getTextColoSaoDat(SaoDatXiu);
    }

    public int getTextColorSaoDatChauAuDoiA(){
        return getTextColoSaoDat(SaoDatChauAuDoiA);
    }

    public int getTextColorSaoDatChauAuDoiB(){
        return getTextColoSaoDat(SaoDatChauAuDoiB);
    }

    public int getTextColorSaoDatChauADoiA(){
        return getTextColoSaoDat(SaoDatChauADoiA);
    }

    public int getTextColorSaoDatChauADoiB(){
        return getTextColoSaoDat(SaoDatChauADoiB);
    }

    public int getTextColorSaoDatChauAX(){
        return getTextColoSaoDat(SaoDatChauAX);
    }

    /**
     * A stake above 0 is shown in red, and 0 or a negative amount in black. For example, 5 gives
     * Color.RED and 0 gives Color.BLACK.
     */
    private int getTextColoSaoDat(long saoDat){
        return saoDat>0?Color.RED:Color.BLACK;
    }

    @Override
    public String getTySo() {
        // Shows an empty parent score as "?-?" and returns any other score unchanged, for example
        // "1-0".
        return super.getTySo().isEmpty()?"?-?":super.getTySo();
    }

    /**
     * Writes into statusBet, not into this object's half-time fields, which only pick up statusBet
     * values on the next establishBetMatch.
     */
    public void setTyLeChauA_HT(String keoChauA_HT) {
        statusBet.setTyLeChauA_HT(keoChauA_HT);
    }

    public void setTyLeTaiXiu_HT(String keoTaiXiu_HT) {
        statusBet.setTyLeTaiXiu_HT(keoTaiXiu_HT);
    }

    public void setSaoDatXiu(long saoDatXiu) {
        SaoDatXiu = saoDatXiu;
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

    public String getKeoChauADoiA_HT() {
        return KeoChauADoiA_HT;
    }

    /**
     * The getter name differs from the field name: it returns KeoChauA_HT, which establishBetMatch
     * copies from statusBet.getKeoChauA_X_HT.
     */
    public String getKeoChauA_X_HT() {
        return KeoChauA_HT;
    }

    public String getKeoChauADoiB_HT() {
        return KeoChauADoiB_HT;
    }

    public String getKeoTaiXiuDoiA_HT() {
        return KeoTaiXiuDoiA_HT;
    }

    public String getKeoTaiXiu_X_HT() {
        return KeoTaiXiu_HT;
    }

    public String getKeoTaiXiuDoiB_HT() {
        return KeoTaiXiuDoiB_HT;
    }

    public void establishBetMatch() {
        // Runs the parent setup first, before statusBet is read below.
        super.establishInfoMatch();

        KeoChauA_DoiA = statusBet.getKeoChauADoiA();
        KeoChauA_DoiB = statusBet.getKeoChauADoiB();
        KeoChauA_X = statusBet.getKeoChauA_X();

        KeoChauAu_DoiA = statusBet.getKeoChauAuDoiA();
        KeoChauAu_DoiB = statusBet.getKeoChauAuDoiB();
        KeoChauAu_X = statusBet.getKeoChauAu_X();

        KeoTaiXiu_DoiA = statusBet.getKeoTaiXiuDoiA();
        KeoTaiXiu_DoiB = statusBet.getKeoTaiXiuDoiB();
        KeoTaiXiu_X = statusBet.getKeoTaiXiu_X();


        KeoChauADoiA_HT = statusBet.getKeoChauADoiA_HT();
        KeoChauA_HT = statusBet.getKeoChauA_X_HT();
        KeoChauADoiB_HT = statusBet.getKeoChauADoiB_HT();

        KeoTaiXiuDoiA_HT = statusBet.getKeoTaiXiuDoiA_HT();
        KeoTaiXiu_HT = statusBet.getKeoTaiXiu_X_HT();
        KeoTaiXiuDoiB_HT = statusBet.getKeoTaiXiuDoiB_HT();

        // The European group also counts the SaoDatChauAX stake, alongside both teams' European
        // stakes.
        if (SaoDatChauAuDoiA > 0 || SaoDatChauAuDoiB > 0 || SaoDatChauAX > 0) {
            VisibilityBetChauAu = View.VISIBLE;
        }
        // Half-time groups look only at the _H1 stakes, while the full-time groups below look only
        // at the stakes without a suffix.
        if (SaoDatChauADoiA_H1 > 0 || SaoDatChauADoiB_H1 > 0 ) {
            VisibilityBetChauAHT = View.VISIBLE;
        }
        if(SaoDatChauADoiB >0 || SaoDatChauADoiA>0 ){
            VisibilityBetChauAFT = View.VISIBLE;
        }
        if (SaoDatTai_H1 > 0 || SaoDatXiu_H1 > 0 ) {
            VisibilityBetTaiXiuHT = View.VISIBLE;
        }
        if (SaoDatTai > 0 || SaoDatXiu > 0) {
            VisibilityBetTaiXiuFT = View.VISIBLE;
        }
    }
}
