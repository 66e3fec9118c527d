/*
 * Mutable item with four strings (MaBinhLuan, Name, Content, Time), two counts and the TypeObject
 * type, each reached through a plain getter and setter with no checks.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class Discuss implements TypeObject {
    /**
     * Time stays a string, so any ordering or arithmetic on it needs parsing first.
     */
    private String MaBinhLuan, Name, Content, Time;
    /**
     * Counts accept any int, negatives included, since the setters do not check.
     */
    private int CountLike, CountDislike;
    /**
     * Type is stored only; nothing here interprets it.
     */
    private int Type;

    public String getMaBinhLuan() {
        return MaBinhLuan;
    }

    public void setMaBinhLuan(String maBinhLuan) {
        MaBinhLuan = maBinhLuan;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getCountLike() {
        return CountLike;
    }

    public void setCountLike(int countLike) {
        CountLike = countLike;
    }

    public int getCountDislike() {
        return CountDislike;
    }

    public void setCountDislike(int countDislike) {
        CountDislike = countDislike;
    }

    @Override
    public int getType() {
        return Type;
    }

    @Override
    public void setType(int type) {
        Type = type;
    }
}
