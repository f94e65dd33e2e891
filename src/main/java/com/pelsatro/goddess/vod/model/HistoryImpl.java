/*
 * Holds a list of History entries, with a getter and a setter; the list is null until set.
 */
package com.pelsatro.goddess.vod.model;

import java.util.List;

public class HistoryImpl {
    private List<History> historyList;

    public List<History> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }
}
