/*
 * Starts a channel group update. checkUpdate first delivers the cached bean, if it has a group
 * list, and then asks ChannelCache to fetch from the server, telling it whether cached data was
 * already delivered.
 */
package com.pelsatro.goddess.publics.cache;

import app.net.error.ApiCallback;
import core.util.AppLog;

import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.model.ServerTime;

public class ChannelUpdater implements ChannelUpdate {
    private static ChannelUpdater instance;
    /**
     * Set once cached data has been delivered and never reset, so every later checkUpdate on the
     * shared instance also fetches in broadcast mode.
     */
    boolean updated = false;

    public static ChannelUpdater getInstance() {
        if (instance == null) {
            instance = new ChannelUpdater();
        }
        return instance;
    }

    public  GroudBean  getCachedBean() {
        return  ChannelCache.getInstance(TVApplication.getInstance()).loadGroudBean();
    }

    public void prefetch(ServerTime serverTime, int channelVer, final UpdateCallback doNothing) {
    }

    public void checkUpdate(ServerTime serverTime, int channelVer, final UpdateCallback apiUpdateCallback) {
        GroudBean groudBean = ChannelCache.getInstance(TVApplication.getInstance()).loadGroudBean();
        if (groudBean.getChannelGroudList() != null) {
            apiUpdateCallback.onNext(groudBean);
            updated = true;
        }
        AppLog.debug("启动更新---------------" + updated);
        // With updated true, the fetch result goes out as a refresh broadcast and this callback is
        // not called.
        ChannelCache.getInstance(TVApplication.getInstance()).fetchGroupData(serverTime, updated, channelVer, new UpdateCallback() {
            @Override
            public void onError(ApiCallback.ApiError error) {
                apiUpdateCallback.onError(error);
            }

            @Override
            public void onNext(Object result) {
                apiUpdateCallback.onNext(result);
            }
        });
    }
}
