/*
 * Checks channel data for updates from the server time and a channel version. The callback gets
 * either a result object or an ApiError.
 */
package com.pelsatro.goddess.publics.cache;

import app.net.error.ApiCallback;

import com.pelsatro.goddess.publics.model.ServerTime;

/**
 * 频道数据更新
 */
public interface ChannelUpdate {

    void checkUpdate(ServerTime serverTime, int channelVer, UpdateCallback apiUpdateCallback);

    interface UpdateCallback {
        void onNext(Object result);

        void onError(ApiCallback.ApiError error);
    }
}
