/*
 * Holds a movie's eId and name; the tests build these from JSON with both fields.
 */
package com.pelsatro.goddess.vod.model;

import java.io.Serializable;

public class Movie implements Serializable {
    private String eId;
    private String name;

    public String getEId() {
        return eId;
    }

    public String getName() {
        return name;
    }
}
