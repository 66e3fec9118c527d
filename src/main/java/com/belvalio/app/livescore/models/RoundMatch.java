/*
 * Holds a round or table entry for a tournament: table identifiers, two localized names, the
 * Activie and Schedule flags, an STT and a MaGiai. getNameTable picks one of the two names using
 * the language setting of the User object fetched in the constructor. The other members only store
 * and return values.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.abstracts.Soccer;

public class RoundMatch extends Soccer {
    private String Table,TableActivie,ListTable,TableName_VI,TableName_EN;
    private boolean Activie,Schedule;
    private User user;
    private int STT,MaGiai;

    public int getMaGiai() {
        return MaGiai;
    }

    public void setMaGiai(int maGiai) {
        MaGiai = maGiai;
    }

    public String getTableName_VI() {
        return TableName_VI;
    }

    public void setTableName_VI(String tableName_VI) {
        TableName_VI = tableName_VI;
    }

    public String getTableName_EN() {
        return TableName_EN;
    }

    public void setTableName_EN(String table_EN) {
        TableName_EN = table_EN;
    }

    public int getSTT() {
        return STT;
    }

    public void setSTT(int STT) {
        this.STT = STT;
    }

    public String getTable() {
        return Table;
    }

    public void setTable(String table) {
        Table = table;
    }

    public boolean isActivie() {
        return Activie;
    }

    /**
     * Returns TableName_VI only when getLanguageSelected() equals "vi" exactly, case included; any
     * other value, such as "en" or "VI", gives TableName_EN. The language is asked for on each
     * call, not stored here.
     */
    public String getNameTable() {
        return this.user.getLanguageSelected().equals("vi")?TableName_VI:TableName_EN;
    }

    public void setActivie(boolean activie) {
        Activie = activie;
    }

    public boolean isSchedule() {
        return Schedule;
    }

    public void setSchedule(boolean schedule) {
        Schedule = schedule;
    }

    public String getTableActivie() {
        return TableActivie;
    }

    public void setTableActivie(String tableActivie) {
        TableActivie = tableActivie;
    }

    public String getListTable() {
        return ListTable;
    }

    public void setListTable(String listTable) {
        ListTable = listTable;
    }
    /**
     * User.getInstance() is fetched once here and kept for every later getNameTable call.
     */
    public RoundMatch() {

        this.user= User.getInstance();

    }

}
