/*
 * Gets the current time for the app, either from the device clock or from the server depending on
 * a stored flag, and reports it through a TimeCallback.
 */
package com.pelsatro.goddess.publics.timesync;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.net.error.ApiCallback;
import base.net.core.api.SimpleCallback;
import common.data.api.service.TimeService;
import core.util.AppLog;

import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.listener.TimeCallback;
import com.pelsatro.goddess.publics.model.ServerTime;
import com.huishi.auxc.assist.helperSharedPreferences;

public class TimeViewModel extends AndroidViewModel {

    public TimeViewModel(Application application) {
        super(application);
    }

    private void logTimeError(String error, String e) {
        AppLog.error("获取服务器时间错误：" + error);
    }

    public void loadServerTime(TimeCallback callback) {
        // With "LocalTime" set, the device clock is used instead of the server time
        if (helperSharedPreferences.getBoolean("LocalTime", TVApplication.getInstance())){
            ServerTime servertime = new ServerTime();
            // Milliseconds are cut to whole seconds and turned into text; e.g. 1700000000123
            // becomes "1700000000".
            servertime.setTime(System.currentTimeMillis() / 1000 +"");
            servertime.setCode(2000);
            callback.onTime(servertime);
        }else {
            TimeService.requestServerTime(new SimpleCallback<ServerTime>() {
                @Override
                public void onError(ApiCallback.ApiError error) {
                    logTimeError("" + error.code, error.message);
                }

                @Override
                public void onNext(ServerTime serverTime) {
                    callback.onTime(serverTime);
                }
            });
        }
    }
}
