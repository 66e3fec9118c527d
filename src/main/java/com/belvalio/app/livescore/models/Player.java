/*
 * Item with three strings (Name, Avatar, Describe), a Rank, a TypePlayer and the TypeObject type,
 * each behind a plain getter and setter.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.interfaces.TypeObject;

public class Player implements TypeObject {
    private String Name, Avatar, Describe;
    /**
     * Rank is stored without any range check.
     */
    private int Rank;
    /**
     * TypePlayer is separate from Type: Type serves TypeObject, TypePlayer is just another stored
     * value.
     */
    private int TypePlayer;
    private int Type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public int getTypePlayer() {
        return TypePlayer;
    }

    public void setTypePlayer(int typePlayer) {
        TypePlayer = typePlayer;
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
