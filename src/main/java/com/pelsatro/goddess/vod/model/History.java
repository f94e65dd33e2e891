/*
 * Holds one entry's eId; the tests build these from JSON holding that field.
 */
package com.pelsatro.goddess.vod.model;

public class History {
    private String eId;

    public String getEId() {
        return eId;
    }
}
