/*
 * Holds one channel group: two ids, four name forms, a password and its Channel list. It is
 * Serializable together with that list. Getters exist only for the password and the list; setters
 * only for the ids and names.
 */
package com.pelsatro.goddess.live.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelGroup implements Serializable {
    /**
     * groupId and id are separate fields, each with its own setter.
     */
    private int groupId;
    private int id;
    private String groupName;
    private String groupNcn;
    private String groupNen;
    private String groupNtw;
    private String groupPassword;
    /**
     * SearchRepository walks this list without a null check, so it must be set for every cached
     * group.
     */
    private List<Channel> list;

    public String getGroupPassword() {
        return groupPassword;
    }

    public List<Channel> getList() {
        return list;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNcn(String groupNcn) {
        this.groupNcn = groupNcn;
    }

    public void setGroupNen(String groupNen) {
        this.groupNen = groupNen;
    }

    public void setGroupNtw(String groupNtw) {
        this.groupNtw = groupNtw;
    }
}
