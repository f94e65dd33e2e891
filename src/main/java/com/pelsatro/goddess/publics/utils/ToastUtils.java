/*
 * Shows toasts with the application context; the one-argument show uses the short duration.
 */
package com.pelsatro.goddess.publics.utils;

import android.widget.Toast;

import com.pelsatro.goddess.publics.TVApplication;

public class ToastUtils {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(TVApplication.getInstance(), msg, duration).show();
    }
}
