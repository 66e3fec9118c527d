/*
 * Accessor contract for the two teams of a match, A and B, with a getter and setter for each
 * property. The B accessors mirror the A accessors name for name, so callers can treat both sides
 * the same way.
 */
package com.belvalio.app.livescore.interfaces;

public interface TeamInfoSoccer {

    public int getIDDoiA();

    public void setIDDoiA(int iDDoiA) ;

    public String getMaDoiA() ;

    public void setMaDoiA(String maDoiA) ;

    public String getTenDoiA() ;

    public void setTenDoiA(String tenDoiA) ;

    public String getLogoDoiA() ;

    public void setLogoDoiA(String logoDoiA) ;

    /**
     * BanThang and its _HT, _FT, _ET and _PEN variants are int, as is ID, while Ma, Ten and Logo
     * are String.
     */
    public int getBanThangDoiA() ;

    public void setBanThangDoiA(int banThangDoiA) ;

    public int getBanThangDoiA_HT() ;

    public void setBanThangDoiA_HT(int banThangDoiA_HT) ;

    public int getBanThangDoiA_FT() ;

    public void setBanThangDoiA_FT(int banThangDoiA_FT) ;

    public int getBanThangDoiA_ET() ;

    public void setBanThangDoiA_ET(int banThangDoiA_ET) ;

    public int getBanThangDoiA_PEN() ;

    public void setBanThangDoiA_PEN(int banThangDoiA_PEN) ;

    public int getIDDoiB() ;

    public void setIDDoiB(int iDDoiB) ;

    public String getMaDoiB() ;

    public void setMaDoiB(String maDoiB) ;

    public String getTenDoiB() ;

    public void setTenDoiB(String tenDoiB) ;

    public String getLogoDoiB();

    public void setLogoDoiB(String logoDoiB);

    public int getBanThangDoiB() ;

    public void setBanThangDoiB(int banThangDoiB) ;

    public int getBanThangDoiB_HT() ;

    public void setBanThangDoiB_HT(int banThangDoiB_HT) ;

    public int getBanThangDoiB_FT() ;

    public void setBanThangDoiB_FT(int banThangDoiB_FT);

    public int getBanThangDoiB_ET() ;

    public void setBanThangDoiB_ET(int banThangDoiB_ET);

    public int getBanThangDoiB_PEN() ;

    public void setBanThangDoiB_PEN(int banThangDoiB_PEN) ;

    /**
     * Unlike the count fields, the _BXH values are String for both sides.
     */
    public String getDoiA_BXH() ;

    public void setDoiA_BXH(String doiA_BXH) ;

    public String getDoiB_BXH() ;

    public void setDoiB_BXH(String doiB_BXH) ;

}
