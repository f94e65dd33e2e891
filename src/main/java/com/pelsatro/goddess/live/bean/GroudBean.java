package com.pelsatro.goddess.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Channel groups as the server sends them; the list is null until groups are loaded.
 */
public class GroudBean implements Serializable {
    private List<ChannelGroup> channelGroudList;

    public List<ChannelGroup> getChannelGroudList() {
        return channelGroudList;
    }
}
