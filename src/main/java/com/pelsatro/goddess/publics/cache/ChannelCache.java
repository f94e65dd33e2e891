/*
 * Stores and fetches the live channel groups for the current data app. Groups are kept in two
 * forms in shared preferences: encrypted Gson JSON under "ChannelGroup" plus the data app, read
 * back by loadChannelGroups and the list helpers, and a Base64 Java-serialized GroudBean under
 * "groudBean", which is written after each network fetch and read by loadGroudBean. fetchGroupData
 * either hands fresh data to the caller's callback or, when cached data has already been shown,
 * announces it with a local refresh broadcast. One instance is shared through getInstance.
 */
package com.pelsatro.goddess.publics.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.error.ApiCallback;
import base.common.app.util.StringCrypto;
import base.net.core.api.SimpleCallback;
import base.net.core.service.live.GroupApi;

import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.live.bean.ChannelGroup;
import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.model.ServerTime;
import com.pelsatro.goddess.publics.storage.DataStore;
import com.google.common.base.Preconditions;
import core.util.AppLog;
import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.oneyue.ml.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ChannelCache {
    /**
     * Created on the first getInstance call with that call's context; contexts passed to later
     * calls are ignored.
     */
    private static ChannelCache instance;
    private Context context;

    private ChannelCache(Context context) {
        this.context = context;
        Preconditions.checkNotNull(context);
    }

    public static ChannelCache getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelCache(context);
        }
        return instance;
    }

    // Tells the channel receivers to reload; the extra carries whether the update succeeded
    private void sendRefreshBroadcast(boolean isSuccess) {
        AppLog.debug("发送广播---------------");
        Intent intent = new Intent();
        intent.putExtra("loading",isSuccess);
        intent.setAction("com.pelsatro.refresh.channel.receiver");
        LocalBroadcastManager.getInstance(TVApplication.getInstance()).sendBroadcast(intent);
    }

    public List<ChannelGroup> loadChannelGroups() {
        String json = helperSharedPreferences.getString("ChannelGroup" + DataStore.getDataApp(), context);
        // A missing entry and a payload that decodes to an empty string both give a new empty
        // list.
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        Gson gson = new Gson();
        json = StringCrypto.decode(json, "YOUR_CRYPTO_KEY");
        if (TextUtils.isEmpty(json))
            return new ArrayList<>();
        else
            return  gson.fromJson(json, GroudBean.class).getChannelGroudList();
    }

    /**
     * Inserts the favourites group at index 0 of the given list and returns that same list; its id
     * is 0, its group id is -1, and every language name is the localized collect string.
     */
    public List<ChannelGroup> addCollectGroup(List<ChannelGroup> channelGroups){
        String channelGroupName= TVApplication.getAppResources().getString(R.string.collect);
        ChannelGroup collect = new ChannelGroup();
        collect.setGroupName(channelGroupName);
        collect.setGroupNcn(channelGroupName);
        collect.setGroupNen(channelGroupName);
        collect.setGroupNtw(channelGroupName);
        collect.setGroupId(-1);
        collect.setId(0);
        channelGroups.add(0,collect);
        return channelGroups;
    }

    public void saveChannelGroups(GroudBean groudBean) {
        String app = DataStore.getDataApp();
        // A null bean deletes the stored entry instead of saving anything.
        if (groudBean == null) {
            helperSharedPreferences.remove("ChannelGroup" + app, context);
            return;
        }
        final Gson gson = new Gson();
        String json = gson.toJson(groudBean);
        json = StringCrypto.encode(json, "YOUR_CRYPTO_KEY");
        helperSharedPreferences.saveValue("ChannelGroup" + app, json, context);
    }

    public void fetchGroupData(ServerTime serverTime, boolean isCache, int ver, ChannelUpdate.UpdateCallback apiUpdateCallback) {
        GroupApi groupApi = new GroupApi();
        groupApi.loadGroups(serverTime, ver, new SimpleCallback<GroudBean>() {
            @Override
            public void onNext(GroudBean model) {
                // With cached data already delivered, only a refresh broadcast is sent
                if (isCache) {
                    saveGroudBean(model);
                    sendRefreshBroadcast(true);
                }else {
                    saveGroudBean(model);
                    apiUpdateCallback.onNext(model);
                }
            }

            @Override
            public void onError(ApiCallback.ApiError error) {
                // Failure follows the same split: the broadcast carries false when cached data is
                // already on screen, otherwise the caller's callback gets the error.
                if (isCache) {
                    sendRefreshBroadcast(false);
                }else {
                    apiUpdateCallback.onError(error);
                }
            }
        });
    }

    /**
     * Writes the whole bean with Java serialization and stores it Base64 encoded; returns false
     * and stores nothing when writing the object fails.
     */
    public boolean saveGroudBean(GroudBean groudBean) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(groudBean);
            helperSharedPreferences.saveValue("groudBean", new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)), context);
        } catch (IOException e) {
            AppLog.error("Save Fav list err " + e);
            return false;
        }
        return true;
    }

    public GroudBean loadGroudBean() {
        String stored = helperSharedPreferences.getString("groudBean", context);
        // Never returns null: an empty entry, a failed read or a null object all give a new empty
        // GroudBean.
        if (stored.equals("")) {
            return new GroudBean();
        } else {
            byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            GroudBean bean;
            try {
                ObjectInputStream os = new ObjectInputStream(bis);
                bean = (GroudBean) os.readObject();
            } catch (Exception e) {
                return new GroudBean();
            }
            return bean == null ? new GroudBean() : bean;
        }
    }

    public List<ChannelGroup> getPublicChannelGroups() {
        List<ChannelGroup> groups = loadChannelGroups();
         // Drops each group that has a non-empty password. After a removal i is stepped back so
         // the element that moved into slot i is checked next; e.g. with [A with password, B], A
         // is removed at i = 0, i becomes -1, the loop raises it to 0 and B is checked.
         for (int i = 0; groups.size() > i ; i++){
             ChannelGroup group = groups.get(i);
             AppLog.debug("size="+group.getList().size()+",i="+i);
            if (!TextUtils.isEmpty(group.getGroupPassword())){
                groups.remove(i);
                i--;
            }
        }
        return groups;
    }

    public List<ChannelGroup> sortFirstGroupChannels() {
        // Reorders only the first group: its channels are copied, the list is cleared and then
        // refilled with the copy deduplicated and sorted by ascending channel number. The groups
        // come from a fresh load and nothing is saved back.
        List<ChannelGroup> groups = loadChannelGroups();
        List<Channel> channelList = new ArrayList<>(groups.get(0).getList());
        groups.get(0).getList().clear();

        List<Channel> uniqueSortedList = uniqueSortedChannels(channelList);
        Collections.sort(uniqueSortedList, new Comparator<Channel>() {
            @Override
            public int compare(Channel p1, Channel p2) {
                return p1.getChannelNumber() - p2.getChannelNumber();
            }
        });
        groups.get(0).getList().addAll(uniqueSortedList);
        return groups;
    }

    private static List<Channel> uniqueSortedChannels(List<Channel> list) {
        // The set orders by getNameTW, so channels with equal names count as one and only the
        // first one met is kept; the result is in name order until the caller sorts it.
        Set<Channel> set = new TreeSet<>((a, b) -> a.getNameTW().compareTo(b.getNameTW()));
        set.addAll(list);
        return new ArrayList<>(set);
    }
}
