/*
 * Pairs setters and getters for ThoiGianTranDau, MaTran, Status and SoPhut1Hiep, holds four
 * visibility flags set as booleans but read as ints, and adds getThoiGianThiDau with no setter.
 */
package com.belvalio.app.livescore.interfaces;

public interface MatchInfo {

    void setThoiGianTranDau(String thoiGianTranDau);

    void setVisibilityNhanDinhChuyenGia(boolean onf);

    void setVisibilityQuanTam(boolean onf);

    void setVisibilityDuDoanMayTinh(boolean onf);

    void setVisibilityThongKe(boolean onf);

    void setMaTran(String maTran);

    void setSoPhut1Hiep(int soPhut1Hiep);

    void setStatus(int status);

    String getThoiGianTranDau();

    int getVisibilityNhanDinhChuyenGia();

    int getStatus();

    int getVisibilityQuanTam();

    int getVisibilityDuDoanMayTinh();

    int getVisibilityThongKe();

    String getMaTran();

    int getSoPhut1Hiep();

    String getThoiGianThiDau();
}
