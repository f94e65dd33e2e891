/*
 * Starts the application as the manifest declares it, then the launcher activity from the
 * package's launch intent, and checks startup work and the first screen. Startup is checked
 * through the singleton instance, a database executor that accepts a task, and a registered
 * receiver for the close-system-dialogs broadcast.
 */
package com.pelsatro.goddess.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.oneyue.ml.R;
import com.pelsatro.goddess.launcher.HSLoginActivity;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app as its host starts it: the application from the manifest, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndShowsLoginScreen() throws Exception {
        TVApplication app = (TVApplication) RuntimeEnvironment.getApplication();
        assertTrue(TVApplication.getInstance() == app);
        // Submitting a trivial task and waiting up to five seconds for it shows the executor
        // actually runs work.
        assertTrue(app.getDatabase().getExecutor().submit(() -> true).get(5, TimeUnit.SECONDS));
        boolean homeReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            homeReceiver |= wrapper.getIntentFilter().hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }
        assertTrue(homeReceiver);

        // The launch intent comes from the package manager, so the manifest's launcher entry is
        // used the way the host uses it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HSLoginActivity.class, launch).setup().get();
        // TVApplication's adapt listener sets the height to 1420 for each created activity
        assertEquals(1420, AutoSizeConfig.getInstance().getScreenHeight());
        // Density must equal the screen width over 960, within 0.001, so layouts scale to a width
        // of 960 units.
        assertEquals(AutoSizeConfig.getInstance().getScreenWidth() / 960f,
                activity.getResources().getDisplayMetrics().density, 0.001f);
        for (int id : new int[]{R.id.et_username, R.id.et_password, R.id.et_verify, R.id.btn_login}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
