package com.pelsatro.goddess.live.bean;

/**
 * A settings row: its name and its icon, a drawable id.
 */
public class Setting {
    private String name;
    private int image;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
