package com.pelsatro.goddess.live.servers.IntentService;

import android.app.IntentService;
import android.content.Intent;

import core.util.AppLog;

/**
 * Starts and stops the live stream engine by the "status" extra, "start" or "stop". The engine is
 * a device-side program that is not part of this tree: this service only keeps its state.
 */
public class ForcetvIntentService extends IntentService {
    public static volatile boolean running;

    public ForcetvIntentService() {
        super("ForcetvIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String status = intent == null ? null : intent.getStringExtra("status");
        AppLog.d("forcetv status:" + status);
        if ("start".equals(status)) {
            running = true;
        } else if ("stop".equals(status)) {
            running = false;
        }
    }
}
