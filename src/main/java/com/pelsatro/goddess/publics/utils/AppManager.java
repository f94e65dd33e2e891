/*
 * Keeps one process-wide stack of activities. Callers add and remove activities as they open and
 * close. getTopActivity returns the last one added, and appExit finishes every tracked activity
 * and empties the stack. getInstance creates the instance lazily under the class lock.
 */
package com.pelsatro.goddess.publics.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove drops only the first equal entry, so an activity added twice stays once.
        activityStack.remove(activity);
    }

    /**
     * The last added activity, or null when none is open.
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * 结束所有 Activity
     */
    public void appExit(Context context) {
        // Loops over a copy, so removeActivity calls made during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
