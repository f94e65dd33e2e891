/*
 * Stand-in for the AutoSize screen-adaptation library, which no registry serves (see AutoSize):
 * its settings. The design size is fixed at 960 x 540 dp, a TV screen.
 */
package me.jessyan.autosize;

import android.util.Log;

public class AutoSizeConfig {
    /**
     * Fixed here, whereas the library reads the design size from the design_width_in_dp and
     * design_height_in_dp meta-data in the app's manifest.
     */
    static final int DESIGN_WIDTH_IN_DP = 960;
    static final int DESIGN_HEIGHT_IN_DP = 540;
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private onAdaptListener onAdaptListener;
    private boolean excludeFontScale;
    private boolean log;
    private boolean baseOnWidth = true;
    private int screenWidth;
    private int screenHeight;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    /**
     * Fragments are not adapted by this stand-in, only activities.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    void log(String message) {
        if (log) {
            Log.d("AutoSize", message);
        }
    }
}
