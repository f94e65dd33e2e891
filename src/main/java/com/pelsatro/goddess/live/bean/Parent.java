/*
 * Holds a numeric code and a text dataCode, read through getters only.
 */
package com.pelsatro.goddess.live.bean;

public class Parent {
    private int code;
    private String dataCode;

    public int getCode() {
        return code;
    }

    public String getDataCode() {
        return dataCode;
    }
}
