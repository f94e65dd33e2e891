/*
 * Holds one serializable user id, read through its getter.
 */
package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

public class User implements Serializable {
    private String userID;

    public String getUserID() {
        return userID;
    }
}
