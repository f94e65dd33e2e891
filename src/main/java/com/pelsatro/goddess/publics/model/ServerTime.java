package com.pelsatro.goddess.publics.model;

/**
 * The server time: code 2000 on success, time in epoch seconds as text.
 */
public class ServerTime {
    private int code;
    private String time;

    public int getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
