/*
 * Stand-in for the AutoSize screen-adaptation library, which no registry serves. Each activity,
 * when created, gets a display density that makes the configured screen width (or height, when not
 * based on width) equal to the design size of AutoSizeConfig, with the adapt listener called
 * before and after.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoSize {

    public static void initCompatMultiProcess(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AutoSizeConfig.getInstance().setScreenWidth(metrics.widthPixels).setScreenHeight(metrics.heightPixels);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The library's autoConvertDensity is public and takes the design size in dp and the
     * width-or-height choice as arguments; this one is package-private and reads both from
     * AutoSizeConfig.
     */
    static void autoConvertDensity(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = config.isBaseOnWidth()
                ? config.getScreenWidth() / (float) AutoSizeConfig.DESIGN_WIDTH_IN_DP
                : config.getScreenHeight() / (float) AutoSizeConfig.DESIGN_HEIGHT_IN_DP;
        float fontScale = config.isExcludeFontScale() ? 1 : metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
        config.log(activity.getClass().getName() + " density " + density);
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }
}
