/*
 * Stand-in for the analytics service's SDK (an outside service, not rebuilt here): it sends
 * nothing. reportError writes the message it is given to the log under the tag "MobclickAgent";
 * the other calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_ANALYTICS_OEM
    }

    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", error);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void enableEncrypt(boolean encrypt) {
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
