/*
 * Holds a league's two language-specific names, code, event flag, logo and sort position STT;
 * instances sort by STT.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;

public class LeagueSoccer extends Soccer implements Comparable<LeagueSoccer> {

    private String TenGiai_VI, TenGiai_EN;
    private int MaGiai;
    private boolean Event;
    private String Logo;
    private int STT;

    public String getTenGiai() {
        User user = User.getInstance();
        // Only the exact string "vi" picks TenGiai_VI; any other value picks TenGiai_EN, and a
        // null language throws NullPointerException.
        if (user.getLanguageSelected().equals("vi"))
            return TenGiai_VI;
        else
            return TenGiai_EN;
    }

    public String getTenGiai_VI() {
        return TenGiai_VI;
    }

    public int getMaGiai() {
        return MaGiai;
    }

    public boolean isEvent() {
        return Event;
    }

    public void setTenGiai_VI(String tenGiai_VI) {
        TenGiai_VI = tenGiai_VI;
    }

    public String getTenGiai_EN() {
        return TenGiai_EN;
    }

    public void setTenGiai_EN(String tenGiai_EN) {
        TenGiai_EN = tenGiai_EN;
    }

    public void setEvent(boolean event) {
        Event = event;
    }

    public void setMaGiai(int maGiai) {
        MaGiai = maGiai;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getLogo() {
        return Logo;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }

    public int getSTT() {
        return STT;
    }


    @Override
    public int compareTo(LeagueSoccer another) {
        // The sign follows the STT difference, so sorting puts lower STT first: comparing 2 with 5
        // gives -3. This holds while the difference fits in an int.
        return STT - another.getSTT();
    }
}
