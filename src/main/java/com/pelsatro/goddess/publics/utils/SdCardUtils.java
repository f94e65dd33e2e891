package com.pelsatro.goddess.publics.utils;

import android.content.Context;

import java.io.File;

public class SdCardUtils {

    /**
     * The app's external files folder, or its internal files folder when there is no external
     * storage; create makes the folder when it is missing.
     */
    public static File getSdCardDir(Context context, boolean create) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
