/*
 * A started service that does no work per start and returns null from onBind, so it cannot be
 * bound.
 */
package com.pelsatro.goddess.publics.servers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台保活服务：被系统回收后重新启动
 */
public class BackgroundKeepServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it and call this again,
        // possibly with a null intent.
        return START_STICKY;
    }
}
