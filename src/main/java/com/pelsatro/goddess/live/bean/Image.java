/*
 * Holds an image entry's image, url, time and name as strings, written through setters only.
 */
package com.pelsatro.goddess.live.bean;

public class Image {
    private String image;
    private String url;
    private String time;
    private String name;

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }
}
