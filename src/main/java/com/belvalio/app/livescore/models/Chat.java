/*
 * Holds one chat message with the sender's name, SDT, MAC address and avatar string, the time text
 * and the message body, plus the TypeObject type code. Every field is a plain string set and read
 * without parsing or checks, so Time is kept exactly as received.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class Chat implements TypeObject {

    private int Type;
    private String Name;
    private String SDT;
    private String Time;
    private String Msg;
    private String MACAdress;
    private String Avata;

    @Override
    public void setType(int type) {
        Type = type;
    }

    @Override
    public int getType() {
        return Type;
    }

    public String getAvata() {
        return Avata;
    }

    public void setAvata(String avata) {
        this.Avata = avata;
    }

    public String getMACAdress() {
        return MACAdress;
    }

    public void setMACAdress(String MACAdress) {
        this.MACAdress = MACAdress;
    }

    public String getTime() {
        return Time;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSDT() {
        return SDT;
    }

    public void setSDT(String SDT) {
        this.SDT = SDT;
    }

}
