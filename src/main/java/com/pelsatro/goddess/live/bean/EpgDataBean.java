package com.pelsatro.goddess.live.bean;

/**
 * One programme; start and end times are "HH:mm".
 */
public class EpgDataBean {
    private String startTime;
    private String endTime;
    private String name;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }
}
