package com.pelsatro.goddess.vod.model;

/**
 * One episode or programme; start is epoch milliseconds, replay 0 when it cannot be replayed.
 */
public class SingleSet {
    private String title;
    private String startTime;
    private long start;
    private String name;
    private long replay;

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getStart() {
        return start;
    }

    public String getName() {
        return name;
    }

    public long getReplay() {
        return replay;
    }
}
