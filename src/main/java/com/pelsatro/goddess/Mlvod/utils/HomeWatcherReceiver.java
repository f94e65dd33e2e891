/*
 * Logs the reason extra of each close-system-dialogs broadcast through AppLog.d, so it prints only
 * while AppLog debug is on.
 */
package com.pelsatro.goddess.Mlvod.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.util.AppLog;

/**
 * Home 键广播：系统关闭对话框时记录原因（homekey、recentapps 等）
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // Every call registers a new instance, so two calls on one context log each broadcast
        // twice.
        context.registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d("Home键广播 reason:" + intent.getStringExtra("reason"));
    }
}
