/*
 * Drives BaseActivity behaviour through the login and search screens: the login button state, the
 * recharge dialog, voice-search broadcasts, logout and shutdown, and the loading, background,
 * image and service helpers. Singletons are reset before each test so the stores bind to that
 * test's application. Each screen then goes through Robolectric's full setup. Results are read
 * from shadows: started and stopped services and activities, the latest dialog and toast, and
 * local broadcasts.
 */
package com.pelsatro.goddess.publics.activity;

import static com.pelsatro.goddess.TestSupport.bean;
import static com.pelsatro.goddess.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oneyue.ml.R;
import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.launcher.HSLoginActivity;
import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.servers.IntentService.ForcetvIntentService;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.cache.ChannelCache;
import com.pelsatro.goddess.publics.servers.BackgroundKeepServer;
import com.pelsatro.goddess.publics.storage.DataStore;
import com.pelsatro.goddess.vod.activity.IjkVideoPlayerActivity;
import com.pelsatro.goddess.vod.activity.SearchActivityHs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    private TVApplication app;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before anything touches the stores, or they keep the previous
        // test's application.
        TestSupport.resetSingletons();
        app = (TVApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the activity from create through resume, so it is on screen when returned.
     */
    private static <T extends BaseActivity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void loginButtonFollowsTheFields() {
        HSLoginActivity login = open(HSLoginActivity.class);
        EditText username = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        Button button = login.findViewById(R.id.btn_login);
        // A six-character username with a five-character password keeps the button disabled, with
        // the focus background. A six-character password enables it, with the selector background.
        username.setText("abcdef");
        assertFalse(button.isEnabled());
        password.setText("12345");
        assertFalse(button.isEnabled());
        assertEquals(R.drawable.btn_login_focus, shadowOf(button.getBackground()).getCreatedFromResId());
        password.setText("123456");
        assertTrue(button.isEnabled());
        assertEquals(R.drawable.btn_login_selector, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(app, R.color.font_secondary), button.getCurrentTextColor());
        assertFalse(button.hasFocus());
        // An 18-character password is expected to move focus to the button. After the username
        // takes focus, typing four characters into the verify field is expected to move focus back
        // to the button.
        password.setText("123456789012345678");
        assertTrue(button.hasFocus());
        username.requestFocus();
        ((EditText) login.findViewById(R.id.et_verify)).setText("1234");
        assertTrue(button.hasFocus());
    }

    @Test
    public void rechargeDialogChecksTheCardAndSendsIt() {
        // The dialog header shows the saved user's id, so the user is stored before the screen
        // opens.
        DataStore.getDefaultInstance().saveUser(bean("{'userID':'u100'}", User.class));
        List<Intent> sent = new ArrayList<>();
        // Collects everything the dialog sends on the local broadcast manager under the recharge
        // action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.hulutv.recharged.receiver"));
        SearchActivityHs activity = open(SearchActivityHs.class);
        activity.showRechargeDialog(activity, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alias_hint) + ":u100", ((TextView) dialog.findViewById(R.id.tv_username)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_card_number)).setText("123456789");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("12345678");
        // A 9-digit card gets the card-number error. A 10-digit card with a 7-character password
        // gets the combined error, and the dialog stays open. A 10-digit card with an 8-character
        // password passes.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.card_number_error), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_card_number)).setText("1234567890");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("1234567");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.card_number_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_password)).setText("12345678");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Local broadcasts are delivered from the main looper, so it is drained before the dialog
        // and the collected intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("1234567890", sent.get(0).getStringExtra("number"));
        assertEquals("12345678", sent.get(0).getStringExtra("password"));

        // With 0 as the second argument, the cancel button reads as exit and finishes the
        // activity.
        activity.showRechargeDialog(activity, 0);
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel);
        assertEquals(app.getString(R.string.exit_app), cancel.getText().toString());
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a voice broadcast to the app and drains the looper so the current screen can react.
     * Returns the activity that was started, or null when none was.
     */
    private Intent voice(String words) {
        app.sendBroadcast(new Intent("com.pelsatro.voice.receiver").putExtra("voice", words));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void voiceSearchOpensPlayerOrSearch() {
        // One cached channel, number 7, with a name, so a spoken name can resolve to its number.
        ChannelCache.getInstance(app).saveGroudBean(bean("{'channelGroudList':[{'list':[{'channelNumber':7,'name':'CCTV'}]}]}", GroudBean.class));
        open(SearchActivityHs.class);
        shadowOf(app).clearNextStartedActivities();
        // Digits open the player with them as the voice extra and video type 0. The cached name in
        // lower case resolves to 7, and "channel 12" yields 12. Any other words open search with
        // them as the key.
        Intent player = voice("123");
        assertEquals(IjkVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("123", player.getStringExtra("voice"));
        assertEquals(0, player.getIntExtra("video_type", -1));
        assertEquals("7", voice("cctv").getStringExtra("voice"));
        assertEquals("12", voice("channel 12").getStringExtra("voice"));
        Intent search = voice("news");
        assertEquals(SearchActivityHs.class.getName(), search.getComponent().getClassName());
        assertEquals("news", search.getStringExtra("searchKey"));

        // On the login screen, voice input starts nothing.
        open(HSLoginActivity.class);
        shadowOf(app).clearNextStartedActivities();
        assertNull(voice("123"));
    }

    @Test
    public void logoutAndShutdown() {
        // The app type set here is expected back as the type extra on the login intent.
        DataStore.setAppType("vod");
        HSLoginActivity login = open(HSLoginActivity.class);
        SearchActivityHs activity = open(SearchActivityHs.class);
        // Logout sends stop to ForcetvIntentService, stops BackgroundKeepServer, and opens login
        // as a new, cleared task with logout set.
        activity.logout(activity);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForcetvIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("stop", service.getStringExtra("status"));
        assertEquals(BackgroundKeepServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HSLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals("vod", intent.getStringExtra("type"));
        assertTrue(intent.getBooleanExtra("logout", false));

        // shutdown stops BackgroundKeepServer again and finishes both the login and the search
        // activities.
        activity.shutdown();
        assertEquals(BackgroundKeepServer.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingBackgroundImageAndService() throws Exception {
        SearchActivityHs activity = open(SearchActivityHs.class);
        activity.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(((AnimationDrawable) loading.findViewById(R.id.iv_progress).getBackground()).isRunning());
        activity.dismissLoading();
        assertFalse(loading.isShowing());

        View layout = new View(activity);
        // A null image gives the view a plain black background.
        activity.setBackground(null, layout);
        assertEquals(ContextCompat.getColor(app, R.color.black), ((ColorDrawable) layout.getBackground()).getColor());

        // A real 4 by 4 PNG on disk gives the loader a file URL it can decode. The drawable
        // arrives later, so the test polls the looper for up to 10 s.
        File file = new File(app.getFilesDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(activity);
        activity.loadImageInto("file://" + file.getPath(), image);
        idleUntil(() -> image.getDrawable() != null);

        activity.startForcetvService();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("start", start.getStringExtra("status"));
        // Robolectric only records started services, so each recorded intent is fed to a new
        // service instance by hand. running should turn true after the start intent and false
        // after the stop intent.
        Robolectric.buildIntentService(ForcetvIntentService.class, start).create().startCommand(0, 1);
        idleUntil(() -> ForcetvIntentService.running);
        activity.stopForcetvService();
        Robolectric.buildIntentService(ForcetvIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        idleUntil(() -> !ForcetvIntentService.running);
    }
}
