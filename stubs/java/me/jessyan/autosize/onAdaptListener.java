/*
 * Stand-in for the AutoSize screen-adaptation library, which no registry serves (see AutoSize).
 */
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
