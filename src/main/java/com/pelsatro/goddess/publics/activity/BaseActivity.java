/*
 * Base activity shared by the app's screens. It registers each instance with AppManager on create
 * and removes it on destroy, and it registers a voice-search receiver while resumed, unregistering
 * it on pause. Voice text goes through searchAndPlay to the player or to the search screen. It
 * also offers helpers for a loading dialog, a recharge-card dialog whose input goes out as a local
 * broadcast, background images chosen by app type and package name, keyboard and volume control,
 * logout and shutdown. Audio service lookups are redirected to the application context through a
 * wrapped base context.
 */
package com.pelsatro.goddess.publics.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.data.api.repository.search.SearchRepository;
import common.data.api.service.TimeService;
import core.util.AppLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelsatro.goddess.launcher.HSLoginActivity;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.servers.IntentService.ForcetvIntentService;
import com.pelsatro.goddess.publics.CommonUtils;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.servers.BackgroundKeepServer;
import com.pelsatro.goddess.publics.storage.DataStore;
import com.pelsatro.goddess.publics.utils.AppManager;
import com.pelsatro.goddess.publics.utils.StringUtils;
import com.pelsatro.goddess.publics.utils.ToastUtils;
import com.pelsatro.goddess.vod.activity.IjkVideoPlayerActivity;
import com.pelsatro.goddess.vod.activity.SearchActivityHs;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.oneyue.ml.R;

import java.lang.reflect.Field;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate; volumeUp and volumeDown use it.
     */
    public AudioManager audioManager;
    private VoiceReceiver voiceReceiver;
    /**
     * Holds at most one loading dialog: showLoading dismisses any existing one before making a new
     * one, and dismissLoading sets it back to null.
     */
    private AlertDialog loadingDialog = null;
    private void sendRechargedBroadcast(String number, String password) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for the
        // same action get the number and password.
        Intent rcIntent = new Intent("com.hulutv.recharged.receiver");
        rcIntent.putExtra("number", number);
        rcIntent.putExtra("password", password);
        LocalBroadcastManager.getInstance(TVApplication.getInstance()).sendBroadcast(rcIntent);
    }
    private class VoiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String voice = intent.getStringExtra("voice");
            // Relies on the top activity's toString containing its class name to ignore voice
            // commands while the login screen is on top.
            String title = AppManager.getInstance().getTopActivity().toString();
            AppLog.d("收到外来搜索广播" + title);
            if (title.contains("com.pelsatro.goddess.launcher.HSLoginActivity")) {
                AppLog.d("禁止在登录页面执行语音响应--------");
                return;
            }
            searchAndPlay(voice);
        }
    }

    /**
     * Uses reflection to read three InputMethodManager fields by name. Each held view whose
     * context is destContext is set to null so the destroyed activity can be collected. The loop
     * stops at the first held view that belongs to another context. A missing field or an access
     * failure only prints a stack trace, and the loop moves on to the next name.
     */
    public static void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};

        Field f;
        Object obj_get;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        AppLog.d("fixInputMethodManagerLeak break, mContext is not suitable, get_context="
                                + v_get.getContext() + " dest_context=" + destContext);
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private boolean checkCardInput(String number, String password) {
        AppLog.d(number.length());
        AppLog.d(password.length());
        // The card number must be exactly 10 characters and the password exactly 8. Each failure
        // shows its own toast and returns false before the next check runs.
        if (number == null || number.length() != 10) {
            ToastUtils.show(TVApplication.getAppResources().getString(R.string.card_number_error), Toast.LENGTH_SHORT);
            return false;
        }
        if (password == null || password.length() != 8) {
            ToastUtils.show(TVApplication.getAppResources().getString(R.string.card_number_password_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /*预加载背景*/
    private void loadBitmapBackground(String imageUrl,View view) {
        Glide.with(TVApplication.getInstance()).asDrawable().load(imageUrl).into(new BackgroundTarget(view));
    }
    /**
     * Glide target that logs the bitmap's byte size and then sets the loaded drawable as the
     * view's background.
     */
    private class BackgroundTarget extends SimpleTarget<Drawable> {
        View view;

        public BackgroundTarget(View view) {

            this.view = view;
        }

        @Override
        public void onResourceReady(Drawable resource,
                                    Transition<? super Drawable> transition) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            if(bitmap!=null) {
                AppLog.d("加载imageURL bitmap_size"+bitmap.getByteCount());
            }else {
                AppLog.d("加载imageURL bitmap_size-null");

            }
            view.setBackground(resource);

        }
    }
    private void registerVoiceReceiver() {
        voiceReceiver = new VoiceReceiver();
        IntentFilter filter = new IntentFilter("com.pelsatro.voice.receiver");
        // Called on every onResume and undone in onPause, so voice broadcasts reach only the
        // activity in the foreground.
        registerReceiver(voiceReceiver, filter);
    }

    /**
     * Sends a stop request to ForcetvIntentService and stops BackgroundKeepServer. It then starts
     * the login screen with the stored app type and a logout flag.
     */
    public void logout(Context context) {
        stopForcetvService();
        stopService(new Intent(BaseActivity.this, BackgroundKeepServer.class));
        Intent i = new Intent(context, HSLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the login
        // screen starts, so Back cannot return to the logged-out screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addCategory(getPackageName());
        i.putExtra("type", helperSharedPreferences.getString("type_app", TVApplication.getInstance()));
        i.putExtra("logout", true);
        startActivity(i);
    }

    /**
     * A type of 0 turns Cancel into an exit button that also finishes this activity; with
     * setCancelable(false), Back cannot close the dialog either.
     */
    public void showRechargeDialog(Context context, final int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recharged_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this).create();
        LayoutInflater inflater = ((Activity) hostContext).getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_recharged_dialog,null);
        dialog.setView(layout);
        dialog.show();

        // The window content is replaced with view, the first inflated layout, so the lookups and
        // button listeners below all act on that instance.
        dialog.getWindow().setContentView(view);
        dialog.setCancelable(false);
        // Window attributes are changed after show() so the full-width layout replaces the
        // dialog's default width.
        WindowManager.LayoutParams lp =dialog.getWindow().getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView tvTitle = view.findViewById(R.id.tv_reg_title);
        TextView tvUsername = view.findViewById(R.id.tv_username);
        EditText etCardNumber = view.findViewById(R.id.et_card_number);
        EditText etPassword = view.findViewById(R.id.et_password);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        User user = DataStore.readUserInfo();
        if (type == 0) {
            btnCancel.setText(getResources().getString(R.string.exit_app));
        }
        if (user != null) {
            tvUsername.setText(TVApplication.getAppResources().getString(R.string.alias_hint)+":"+user.getUserID());
        }
        // Valid input is broadcast and closes the dialog; invalid input keeps it open with the
        // toast from checkCardInput.
        btnConfirm.setOnClickListener(v -> {
            String cardNumber = etCardNumber.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (checkCardInput(cardNumber, password)) {
                sendRechargedBroadcast(cardNumber, password);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (type == 0) {
                finish();
            }
        });
    }
    protected void startPlayer(Class<?> claxx, String url) {
        // The text goes under "voice" with video_type 0; for example, searchAndPlay("15") starts
        // the given player class with voice "15".
        Intent intent = new Intent(BaseActivity.this, claxx);
        intent.putExtra("voice", url);
        intent.putExtra("video_type", 0);
        startActivity(intent);
    }

    /*根据文字搜索节目并播放*/
    protected void searchAndPlay(String str) {
        // A purely numeric string is treated as a channel number and played without searching;
        // since isNumeric("") is true, an empty string also goes straight to the player.
        if (CommonUtils.isNumeric(str)) {
            startPlayer(IjkVideoPlayerActivity.class, str);
            return;
        }
        // Otherwise the repository lookup decides. A non-null result is played, and a null result
        // falls back to the first run of digits in the text. Only text with no digits, or a failed
        // lookup, opens the search screen. For example, "channel 8" with no match plays "8", while
        // "news" with no match opens search.
        SearchRepository.getInstance().searchChannel(str).subscribe(new rx.Observer<String>() {
            @Override
            public void onNext(String result) {
                AppLog.d("查询节目" + result);
                if (result != null) {
                    startPlayer(IjkVideoPlayerActivity.class, result);
                } else {
                    String channel = CommonUtils.extractNumber(str);
                    AppLog.d("-------语音数字----" + channel);
                    if (StringUtils.isEmpty(channel))
                        openSearch(str);
                    else startPlayer(IjkVideoPlayerActivity.class, channel);
                }
            }

            @Override
            public void onCompleted() {
                AppLog.d("查询节目");
            }

            @Override
            public void onError(Throwable e) {
                AppLog.d("查询节目错误");
                openSearch(str);
            }
        });
    }

    /**
     * length is not used; only msg is passed to ToastUtils.
     */
    public void showToast(String msg, int length) {
        ToastUtils.show(msg);
    }

    /**
     * view must be an ImageView, because the loaded drawable is set through a cast to ImageView.
     */
    public void loadImageInto(String url, View view) {
        Glide.with(TVApplication.getInstance()).load(url).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ((ImageView) view).setImageDrawable(resource);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends every getSystemService call on this activity through
        // ContextWrapperImpl, including the audio lookup in onCreate.
        super.attachBaseContext(new ContextWrapperImpl(newBase));
    }

    /*音频服务改用Application Context获取*/
    private class ContextWrapperImpl extends ContextWrapper {

        public ContextWrapperImpl(Context context) {
            super(context);
        }

        @Override
        public Object getSystemService(String name) {
            // Only AUDIO_SERVICE comes from the application context; every other name uses the
            // normal activity lookup.
            if (Context.AUDIO_SERVICE.equals(name)) {
                return getApplicationContext().getSystemService(name);
            }
            return super.getSystemService(name);
        }
    }

    protected void openSearch(String query) {
        Intent intent = new Intent(BaseActivity.this, SearchActivityHs.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP  |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("searchKey", query);
        startActivity(intent);
    }


    public void setBackground(String imgUrl, View layout) {
        // A null URL is replaced by a bundled drawable resource URI, chosen by package name, so
        // Glide still has an image to load.
        if (imgUrl == null) {
            if ("com.pelsatro.istream".equals(getPackageName()))
                imgUrl = "android.resource://" + getPackageName() + "/drawable/" + R.drawable.thum_novideo;
            else imgUrl = "android.resource://" + getPackageName() + "/drawable/" + R.drawable.app_bg;
        }
        // The appType string resource picks the branch. For live apps, a few package names get a
        // Glide-loaded or fixed background and all others get plain black. For other types, three
        // package names get fixed drawables and the rest load imgUrl through Glide.
        if ("live".equals(getResources().getString(R.string.appType))) {//直播和联网点播
            if ("com.pelsatro.mainfunbox".equals(getPackageName())) loadBitmapBackground(imgUrl, layout);
            else if ("com.pelsatro.magie".equals(getPackageName())) {
                AppLog.d("imageUrl=" + imgUrl);
                loadImageInto(imgUrl, layout);
            } else if("com.pelsatro.global.box".equals(getPackageName())){
                layout.setBackgroundResource(R.drawable.ic_bg);
            }
            else {
                layout.setBackgroundColor(ContextCompat.getColor(TVApplication.getInstance(),R.color.black));
            }
        } else {
            if ("com.pelsatro.qbtv".equals(getPackageName()))
                layout.setBackgroundResource(R.drawable.bg_main);
            else if ("com.cjtv.app".equals(getPackageName()))
                layout.setBackgroundResource(R.drawable.cjtvic_bg);
            else if ("com.pelsatro.alltv".equals(getPackageName())) {
                layout.setBackgroundResource(R.drawable.ic_bg);
            } else loadBitmapBackground(imgUrl, layout);
        }
    }

    public void hideKeyboard(View et_user) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (et_user != null && imm != null) {
            imm.hideSoftInputFromWindow(
                    et_user.getWindowToken(),
                    0);
        }
    }

    public void dismissLoading() {
        // Set back to null after dismissal, so a second call does nothing and showLoading knows no
        // dialog is open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void releaseResources() {
        TimeService.stop();
        // Stops the time service and then exits through AppManager, passing the activity stored as
        // hostContext.
        AppManager.getInstance().appExit(hostContext);
    }

    public void showLoading() {
        // Returns early while finishing, so no dialog is attached to a closing activity.
        if (isFinishing()) return;
        if (loadingDialog != null) {
            dismissLoading();
        }
        View v = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        ImageView imageView = v.findViewById(R.id.iv_progress);
        // The progress image's background must be an AnimationDrawable; it is started before the
        // dialog is shown.
        AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
        animation.start();

        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.show();
        // The content and the transparent background are set after show(), replacing the
        // AlertDialog's own layout with the spinner view.
        loadingDialog.setContentView(v);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(true);

    }

    public void startForcetvService() {
        // Start and stop both go through startService; the "status" extra tells
        // ForcetvIntentService which action to take.
        Intent service = new Intent(this, ForcetvIntentService.class).putExtra("status", "start");
        startService(service);
    }

    /**
     * Set to this activity in onCreate; the recharge dialog's inflater and appExit both use it.
     */
    private Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // From Android P on, the window is drawn fullscreen and may extend into the short-edge
        // display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        this.hostContext = this;
        AppManager.getInstance().addActivity(this);
        // This lookup passes through ContextWrapperImpl, so the AudioManager comes from the
        // application context.
        audioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.d("onDestroy");
        // Runs on every destroy, so the activity leaves AppManager's list and the loading dialog
        // does not outlive its window before the input-method references are cleared.
        AppManager.getInstance().removeActivity(this);
        dismissLoading();
        fixInputMethodLeak(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog.d("监听按键 keyCode:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_F2:
                AppLog.d("按下 keyCode:");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_F2:
                AppLog.d("抬起keyCode:");
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.d("onPause");
        // Mirrors the registration in onResume; a new receiver object is created on each resume,
        // so the field is non-null after the first one.
        if (voiceReceiver != null)
            unregisterReceiver(voiceReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.d("onResume");
        registerVoiceReceiver();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        AppLog.d("searchEvent.");
        // Returning true from both overloads reports the search request as handled, so the system
        // search UI is not opened.
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        AppLog.d("onSearchRequested----");
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.d("onStop");
    }

    public void stopForcetvService() {
        Intent service = new Intent(this, ForcetvIntentService.class).putExtra("status", "stop");
        startService(service);
    }

    public void shutdown() {
        stopService(new Intent(BaseActivity.this, BackgroundKeepServer.class));
        // Stops the keep-alive service, then releaseResources exits all tracked activities; unlike
        // logout, no stop request is sent to ForcetvIntentService.
        releaseResources();
    }

    public void volumeDown() {
        try {
            // Moves the music stream down one step with the system volume UI shown; any exception
            // only prints a stack trace.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public void volumeUp() {
        try {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard(View et_user) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideKeyboard.
        imm.showSoftInput(et_user, InputMethodManager.SHOW_FORCED);
    }
}
