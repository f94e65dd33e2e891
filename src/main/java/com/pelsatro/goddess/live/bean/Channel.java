/*
 * Holds one channel's id, number and four name forms, read through getters only. Being
 * Serializable, it can go into an Intent or Bundle.
 */
package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

public class Channel implements Serializable {
    private int cId;
    /**
     * SearchRepository returns this number as text when a name matches.
     */
    private int channelNumber;
    private String name;
    private String nameAS;
    private String nameTW;
    private String nameEN;

    public int getCId() {
        return cId;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getName() {
        return name;
    }

    public String getNameAS() {
        return nameAS;
    }

    public String getNameTW() {
        return nameTW;
    }

    public String getNameEN() {
        return nameEN;
    }
}
