/*
 * Returns the app's versionName from PackageManager, looked up on each call, through a lazily
 * created instance.
 */
package common.data.api.repository.version;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelsatro.goddess.publics.TVApplication;

public class AppVersion {
    private static AppVersion instance;

    public static synchronized AppVersion getInstance() {
        if (instance == null) {
            instance = new AppVersion();
        }
        return instance;
    }

    /**
     * The manifest's versionName.
     */
    public String getVersion() {
        Context context = TVApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty string instead of the checked exception.
            return "";
        }
    }
}
