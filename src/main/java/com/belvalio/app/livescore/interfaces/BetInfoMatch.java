/*
 * Extends BetInfoSoccer with nine string getters: three odds groups, each split into DoiA, the X
 * value and DoiB.
 */
package com.belvalio.app.livescore.interfaces;

public interface BetInfoMatch extends BetInfoSoccer {

    String getKeoChauADoiA();

    String getKeoChauA_X();

    String getKeoChauADoiB();

    String getKeoChauAuDoiA();

    String getKeoChauAu_X();

    String getKeoChauAuDoiB();

    String getKeoTaiXiuDoiA();

    String getKeoTaiXiu_X();

    String getKeoTaiXiuDoiB();
}
