/*
 * Holds one soccer match row for list display: team identity, goal counts for each phase, odds
 * text and flags for optional icons. Callers fill the raw values through the setters, then call
 * establishInfoMatch. That method copies the raw values into the StatusMatch and StatusBet
 * helpers, has each one derive its display values, and reads the derived scores, clock and live
 * visibility, times and Keo strings back into this object. Getters such as getTySo, getKeoChauA or
 * getThoiGianTranDau reflect setter input only after that call; before it the score text is "?-?"
 * and the Keo strings are null.
 */
package com.belvalio.app.livescore.models;

import android.view.View;

import com.belvalio.app.livescore.interfaces.BetInfoSoccer;
import com.belvalio.app.livescore.interfaces.MatchInfo;
import com.belvalio.app.livescore.interfaces.TeamInfoSoccer;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.utils.StatusBet;
import com.belvalio.app.livescore.utils.StatusMatch;

public class MatchInforSoccer extends TournamentsInforSoccer implements BetInfoSoccer, TeamInfoSoccer,MatchInfo,TypeObject {

    /**
     * Goal counts for the running score and the HT, FT, PEN and ET phases are raw inputs.
     * establishInfoMatch sends them to StatusMatch and then replaces them with the values it
     * returns. VisibilityClock and VisibilityLive have no setter and are only assigned from
     * StatusMatch.
     */
    private int BanThangDoiA,BanThangDoiB,BanThangDoiA_HT,BanThangDoiB_HT,BanThangDoiA_FT,BanThangDoiB_FT,BanThangDoiA_PEN,BanThangDoiB_PEN,BanThangDoiA_ET,BanThangDoiB_ET
            ,SoPhut1Hiep,Status,IDDoiA,IDDoiB,VisibilityClock,VisibilityLive;
    /**
     * Logos, codes, names, the TyLe odds and ThoiGianThiDauServer are inputs. KeoTaiXiu, KeoChauA,
     * KeoChauAu, the TySo texts, ThoiGianThiDau and ThoiGianTranDau are outputs that only
     * establishInfoMatch assigns. TySo also starts as "?-?" from the constructor.
     */
    private String LogoDoiA,LogoDoiB,MaDoiA,MaDoiB,KeoTaiXiu,KeoChauA,KeoChauAu,TyLeTaiXiu,TyLeChauA,TyLeChauAu,TenDoiA,TenDoiB,MaTran,ThoiGianThiDau,ThoiGianTranDau,DoiA_BXH,DoiB_BXH,TySoHT,TySo,TySoFT,TySoPEN,ThoiGianThiDauServer
            ,TyLeChauA_DauTran,TyLeChauAu_DauTran,TyLeTaiXiu_DauTran;
    /**
     * Stored as booleans and turned into View visibility constants only when read, so callers can
     * pass the getter result straight to setVisibility.
     */
    private boolean NhanDinhChuyenGia,QuanTam,MayTinhDuDoan,ThongKe,bet;
    /**
     * Only forwarded to StatusMatch in setStatusMatch; this class has no getters for them.
     */
    private long IC0,IC1,IC2;
    /**
     * Stays -1 until setColorChangeInfo is called; the class itself never reads it.
     */
    private int ColorChangeInfo=-1;
    /**
     * Both helpers come from getInstance() in the constructor and are used only inside
     * establishInfoMatch and the two private loaders.
     */
    private StatusMatch statusMatch;
    protected StatusBet statusBet;
    private int type,STT;

    @Override
    public void setBanThangDoiA_ET(int BanThang) {
        this.BanThangDoiA_ET=BanThang;
    }

    @Override
    public void setBanThangDoiB_ET(int BanThang) {
        this.BanThangDoiB_ET=BanThang;
    }

    @Override
    public void setDoiA_BXH(String BXH) {

        // Null, an empty string or the literal text "null" clears the rank to "". Any other value
        // is wrapped in brackets, so "5" becomes "[5]".
        if(BXH==null||BXH.isEmpty()||BXH.equals("null"))
            this.DoiA_BXH="";
        else
            this.DoiA_BXH = "["+BXH+"]";
    }

    public void setSTT(int STT) {
        this.STT=STT;
    }


    public int getSTT() {
        return STT;
    }

    @Override
    public void setDoiB_BXH(String BXH) {
        // Same rule as setDoiA_BXH for team B: "12" is stored as "[12]", while null, "" or "null"
        // is stored as "".
        if(BXH==null||BXH.isEmpty()||BXH.equals("null"))
            this.DoiB_BXH="";
        else
            this.DoiB_BXH = "["+BXH+"]";
    }

    public int getColorChangeInfo() {
        return ColorChangeInfo;
    }

    public void setColorChangeInfo(int colorChangeInfo) {
        ColorChangeInfo = colorChangeInfo;
    }


    @Override
    public int getBanThangDoiA_ET() {
        return this.BanThangDoiA_ET;
    }

    @Override
    public int getBanThangDoiB_ET() {
        return this.BanThangDoiB_ET;
    }

    @Override
    public String getDoiA_BXH() {
        return DoiA_BXH;
    }
    @Override
    public String getDoiB_BXH() {
        return DoiB_BXH;
    }

    /**
     * The TyLe setters only store inputs; there are no matching getters. The values reach the
     * screen through StatusBet in establishInfoMatch, which produces the Keo strings.
     */
    @Override
    public void setTyLeChauAu(String TyLeChauAu) {
        this.TyLeChauAu=TyLeChauAu;
    }

    @Override
    public void setTyLeChauA(String TyLeChauA) {
        this.TyLeChauA=TyLeChauA;
    }

    @Override
    public void setTyLeTaiXiu(String TyLeTaiXiu) {
        this.TyLeTaiXiu=TyLeTaiXiu;
    }

    @Override
    public void setTyLeChauAu_DauTran(String TyLeChauAu_DauTran) {
        this.TyLeChauAu_DauTran=TyLeChauAu_DauTran;
    }

    @Override
    public void setTyLeChauA_DauTran(String TyLeChauA_DauTran) {
        this.TyLeChauA_DauTran=TyLeChauA_DauTran;
    }

    @Override
    public void setTyLeTaiXiu_DauTran(String TyLeTaiXiu_DauTran) {
        this.TyLeTaiXiu_DauTran=TyLeTaiXiu_DauTran;
    }

    @Override
    public void setVisibilityBet(boolean onf) {
        bet=onf;
    }

    /**
     * Null until establishInfoMatch copies the result from StatusBet.
     */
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

    /**
     * A cleared bet flag gives INVISIBLE, so the view keeps its layout space. Three of the other
     * flags give GONE instead and remove the view from the layout.
     */
    @Override
    public int getVisibilityBet() {
        return bet?View.VISIBLE:View.INVISIBLE;
    }


    @Override
    public void setTenDoiA(String TenDoiA) {
        this.TenDoiA=TenDoiA;
    }
    @Override
    public void setTenDoiB(String TenDoiB) {
        this.TenDoiB=TenDoiB;
    }
    @Override
    public void setMaDoiA(String MaDoiA) {
        this.MaDoiA=MaDoiA;
    }
    @Override
    public void setMaDoiB(String MaDoiB) {
        this.MaDoiB=MaDoiB;
    }
    @Override
    public void setIDDoiA(int IDDoiA) {
        this.IDDoiA=IDDoiA;
    }
    @Override
    public void setIDDoiB(int IDDoiB) {
        this.IDDoiB=IDDoiB;
    }
    @Override
    public void setLogoDoiA(String Logo) {
        this.LogoDoiA=Logo;
    }
    @Override
    public void setLogoDoiB(String Logo) {
        this.LogoDoiB =Logo;
    }
    /**
     * The goal setters store raw counts. establishInfoMatch later overwrites each of them with the
     * value StatusMatch returns, so a getter may not return what was set here.
     */
    @Override
    public void setBanThangDoiA(int BanThangDoiA) {
        this.BanThangDoiA=BanThangDoiA;
    }
    @Override
    public void setBanThangDoiB(int BanThangDoiB) {
        this.BanThangDoiB=BanThangDoiB;
    }
    @Override
    public void setBanThangDoiA_FT(int BanThangDoiA_FT) {
        this.BanThangDoiA_FT=BanThangDoiA_FT;
    }
    @Override
    public void setBanThangDoiB_FT(int BanThangDoiB_FT) {
        this.BanThangDoiB_FT=BanThangDoiB_FT;
    }
    @Override
    public void setBanThangDoiA_HT(int BanThangDoiA_HT) {
        this.BanThangDoiA_HT=BanThangDoiA_HT;
    }
    @Override
    public void setBanThangDoiB_HT(int BanThangDoiB_HT) {
        this.BanThangDoiB_HT=BanThangDoiB_HT;
    }
    @Override
    public void setBanThangDoiA_PEN(int BanThang) {
        this.BanThangDoiA_PEN=BanThang;
    }
    @Override
    public void setBanThangDoiB_PEN(int BanThang) {
        this.BanThangDoiB_PEN=BanThang;
    }
    @Override
    public String getTenDoiA() {
        return this.TenDoiA;
    }

    @Override
    public String getTenDoiB() {
        return this.TenDoiB;
    }
    @Override
    public int getIDDoiA() {
        return this.IDDoiA;
    }
    @Override
    public int getIDDoiB() {
        return this.IDDoiB;
    }
    @Override
    public String getMaDoiA() {
        return  this.MaDoiA;
    }
    @Override
    public String getMaDoiB() {
        return this.MaDoiB;
    }
    @Override
    public String getLogoDoiA() {
        return this.LogoDoiA;
    }
    @Override
    public String getLogoDoiB() {
        return this.LogoDoiB;
    }
    @Override
    public int getBanThangDoiA() {
        return this.BanThangDoiA;
    }
    @Override
    public int getBanThangDoiB() {
        return this.BanThangDoiB;
    }
    @Override
    public int getBanThangDoiA_FT() {
        return this.BanThangDoiA_FT;
    }
    @Override
    public int getBanThangDoiB_FT() {
        return this.BanThangDoiB_FT;
    }
    @Override
    public int getBanThangDoiA_HT() {
        return this.BanThangDoiA_HT;
    }
    @Override
    public int getBanThangDoiB_HT() {
        return this.BanThangDoiB_HT;
    }
    @Override
    public int getBanThangDoiA_PEN() {
        return BanThangDoiA_PEN;
    }
    @Override
    public int getBanThangDoiB_PEN() {
        return BanThangDoiB_PEN;
    }
    /**
     * Stores into ThoiGianThiDauServer, not ThoiGianTranDau. That value is passed to StatusMatch
     * through setThoiGianThiDau, and getThoiGianTranDau returns what StatusMatch derives from it.
     */
    @Override
    public void setThoiGianTranDau(String ThoiGianTranDau) {
        this.ThoiGianThiDauServer=ThoiGianTranDau;
    }

    @Override
    public void setVisibilityNhanDinhChuyenGia(boolean onf) {
        this.NhanDinhChuyenGia=onf;
    }

    @Override
    public void setVisibilityQuanTam(boolean onf) {
        this.QuanTam=onf;
    }

    @Override
    public void setVisibilityDuDoanMayTinh(boolean onf) {
        this.MayTinhDuDoan=onf;
    }

    @Override
    public void setVisibilityThongKe(boolean onf) {
        this.ThongKe=onf;
    }

    @Override
    public void setMaTran(String MaTran) {
        this.MaTran=MaTran;
    }

    @Override
    public void setSoPhut1Hiep(int SoPhut1Hiep) {
        this.SoPhut1Hiep=SoPhut1Hiep;
    }

    @Override
    public void setStatus(int Status) {
        this.Status=Status;
    }

    /**
     * Null until establishInfoMatch has run.
     */
    @Override
    public String getThoiGianTranDau() {
        return this.ThoiGianTranDau;
    }

    @Override
    public int getVisibilityNhanDinhChuyenGia() {
        return NhanDinhChuyenGia?View.VISIBLE:View.GONE;
    }

    @Override
    public int getStatus() {
        return this.Status;
    }

    /**
     * Like getVisibilityBet, this returns INVISIBLE rather than GONE, so the slot keeps its space
     * when the flag is off.
     */
    @Override
    public int getVisibilityQuanTam() {
        return QuanTam?View.VISIBLE:View.INVISIBLE;
    }

    @Override
    public int getVisibilityDuDoanMayTinh() {
        return MayTinhDuDoan?View.VISIBLE:View.GONE;
    }

    @Override
    public int getVisibilityThongKe() {
        return ThongKe?View.VISIBLE:View.GONE;
    }

    @Override
    public String getMaTran() {
        return MaTran;
    }

    @Override
    public int getSoPhut1Hiep() {
        return SoPhut1Hiep;
    }

    @Override
    public String getThoiGianThiDau() {
        return this.ThoiGianThiDau;
    }

    /**
     * Copied from StatusMatch by establishInfoMatch. Before that it is 0, which equals
     * View.VISIBLE.
     */
    public int getVisibilityLive() {
        return VisibilityLive;
    }

    public int getVisibilityClock() {
        return VisibilityClock;
    }

    /**
     * Returns "?-?" until establishInfoMatch replaces it with the text from StatusMatch.
     */
    public String getTySo() {
        return this.TySo;
    }

    public String getTySoHT() {
        return TySoHT;
    }

    public String getTySoFT() {
        return TySoFT;
    }

    public String getTySoPEN() {
        return TySoPEN;
    }

    /**
     * IC0, IC1 and IC2 have no getters here; they take effect only when setStatusMatch passes them
     * on.
     */
    public void setIC0(long IC0) {
        this.IC0=IC0;
    }
    public void setIC1(long IC1) {
        this.IC1=IC1;
    }
    public void setIC2(long IC2) {
        this.IC2=IC2;
    }
    /**
     * Sets the placeholder score and takes the two helpers that every later establishInfoMatch
     * call feeds and reads.
     */
    public MatchInforSoccer() {
        this.TySo="?-?";
        statusMatch=StatusMatch.getInstance();
        this.statusBet=StatusBet.getInstance();
    }



    /**
     * Pushes the timing and goal inputs into StatusMatch. It must run before
     * statusMatch.establishInfoMatch so the derivation works on this match's values rather than on
     * whatever the helper held before.
     */
    private void setStatusMatch(){
        this.statusMatch.setIC2(IC2);
        this.statusMatch.setIC1(IC1);
        this.statusMatch.setIC0(IC0);
        this.statusMatch.setStatus(Status);
        statusMatch.setSoPhut1Hiep(SoPhut1Hiep);
        statusMatch.setThoiGianThiDau(ThoiGianThiDauServer);
        statusMatch.setBanThangDoiA(BanThangDoiA);
        statusMatch.setBanThangDoiB(BanThangDoiB);
        statusMatch.setBanThangDoiA_FT(BanThangDoiA_FT);

        statusMatch.setBanThangDoiB_FT(BanThangDoiB_FT);
        statusMatch.setBanThangDoiB_HT(BanThangDoiB_HT);
        statusMatch.setBanThangDoiA_HT(BanThangDoiA_HT);
        statusMatch.setBanThangDoiA_PEN(BanThangDoiA_PEN);
        statusMatch.setBanThangDoiB_PEN(BanThangDoiB_PEN);
        statusMatch.setBanThangDoiA_ET(BanThangDoiA_ET);
        statusMatch.setBanThangDoiB_ET(BanThangDoiB_ET);
    }

    /**
     * Loads the status and all six TyLe strings into StatusBet before establishInfoBet runs. The
     * Keo strings read afterwards depend only on what is pushed here.
     */
    private void setStatusBet(){
        this.statusBet.setStatus(Status);
        statusBet.setTyLeTaiXiu_DauTran(TyLeTaiXiu_DauTran);
        statusBet.setTyLeChauAu(TyLeChauAu);
        statusBet.setTyLeChauA(TyLeChauA);
        statusBet.setTyLeChauAu_DauTran(TyLeChauAu_DauTran);
        statusBet.setTyLeTaiXiu(TyLeTaiXiu);
        statusBet.setTyLeChauA_DauTran(TyLeChauA_DauTran);
    }

    /**
     * The order matters. First both helpers are loaded, then each derives its results, and only
     * then are the results read back; reading earlier would copy the helpers' previous output.
     * Because the goal fields are overwritten here, a setter call made after this method does not
     * show in TySo or the goal getters until it runs again.
     */
    public void establishInfoMatch(){
        setStatusBet();
        setStatusMatch();
        statusMatch.establishInfoMatch();
        statusBet.establishInfoBet();
        this.TySo=statusMatch.getTySo();
        this.TySoHT=statusMatch.getTySoHT();
        this.TySoFT=statusMatch.getTySoFT();
        this.TySoPEN=statusMatch.getTySoPEN();
        this.VisibilityClock=statusMatch.getVisibilityClock();
        this.VisibilityLive=statusMatch.getVisibilityLive();
        this.ThoiGianTranDau=statusMatch.getThoiGianTranDau();
        this.ThoiGianThiDau=statusMatch.getThoiGianThiDau();
        this.BanThangDoiA_ET=statusMatch.getBanThangDoiA_ET();
        this.BanThangDoiB_ET=statusMatch.getBanThangDoiB_ET();
        this.BanThangDoiA=statusMatch.getBanThangDoiA();
        this.BanThangDoiB=statusMatch.getBanThangDoiB();
        this.BanThangDoiA_HT=statusMatch.getBanThangDoiA_HT();
        this.BanThangDoiB_HT=statusMatch.getBanThangDoiB_HT();
        this.BanThangDoiA_FT=statusMatch.getBanThangDoiA_FT();
        this.BanThangDoiB_FT=statusMatch.getBanThangDoiB_FT();
        this.BanThangDoiA_PEN=statusMatch.getBanThangDoiA_PEN();
        this.BanThangDoiB_PEN=statusMatch.getBanThangDoiB_PEN();
        // Only the three Keo strings are taken from StatusBet; the TyLe inputs keep the values the
        // setters gave them.
        this.KeoChauA=statusBet.getKeoChauA();
        this.KeoChauAu=statusBet.getKeoChauAu();
        this.KeoTaiXiu=statusBet.getKeoTaiXiu();
    }

    @Override
    public int  getType() {
        return this.type;
    }

    @Override
    public void setType(int Type) {
        this.type=Type;
    }
}
