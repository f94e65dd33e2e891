/*
 * Sets TVApplication's two static mode flags. Whichever setup runs last decides both flags.
 */
package com.pelsatro.goddess.publics;

/**
 * 按包名设置应用模式：演示包只有直播，默认直播和点播都有
 */
public class AppSetup {

    public static void setupDemo() {
        TVApplication.tvMode = true;
        TVApplication.vodMode = false;
    }

    public static void setupDefault() {
        TVApplication.tvMode = true;
        TVApplication.vodMode = true;
    }
}
