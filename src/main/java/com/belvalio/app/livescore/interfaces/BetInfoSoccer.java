/*
 * Odds holder contract: six string setters, three plain and three _DauTran, three string getters,
 * and a visibility flag set as a boolean but read back as an int.
 */
package com.belvalio.app.livescore.interfaces;

public interface BetInfoSoccer {

    void setTyLeChauAu(String tyLeChauAu);

    void setTyLeChauA(String tyLeChauA);

    void setTyLeTaiXiu(String tyLeTaiXiu);

    void setTyLeChauAu_DauTran(String tyLeChauAu_DauTran);

    void setTyLeChauA_DauTran(String tyLeChauA_DauTran);

    void setTyLeTaiXiu_DauTran(String tyLeTaiXiu_DauTran);

    void setVisibilityBet(boolean visible);

    String getKeoTaiXiu();

    String getKeoChauA();

    String getKeoChauAu();

    int getVisibilityBet();
}
