/*
 * Application subclass that sets up process-wide state at start: screen adaptation, analytics,
 * debug logging, the local database, leak watching in debug builds and the home-key receiver. Much
 * of its state is public static (screen size, device id, EPG map, channel groups, user, about-us),
 * shared with the rest of the app through setters and getters. getInstance and getAppResources
 * only work once onCreate has stored the instance. Error reports go to the analytics service with
 * the package name and version appended.
 */
package com.pelsatro.goddess.publics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDexApplication;

import common.data.api.repository.version.AppVersion;
import core.util.AppLog;

import com.pelsatro.goddess.Mlvod.utils.HomeWatcherReceiver;
import com.pelsatro.goddess.NetworkResponse.glide.HttpGlideModule;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.ChannelGroup;
import com.pelsatro.goddess.live.bean.EpgExListBean;
import com.pelsatro.goddess.live.bean.Parent;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.publics.db.LocalDatabase;
import com.pelsatro.goddess.publics.utils.DensityUtils;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

/**
 * Application类
 */
public class TVApplication extends MultiDexApplication {
    /**
     * Starts as true and is replaced in onCreate by the manifest's debuggable flag, so any code
     * that reads it before then sees true.
     */
    public static  boolean debuggable =true;
    private static TVApplication instance;
    private LocalDatabase database;
    public static boolean tvMode, vodMode;
    private RefWatcher refWatcher;
    public static String androidId;
    /**
     * Created fresh in onCreate and null until then.
     */
    public static Map<String, EpgExListBean> epgMap;

    public static List<ChannelGroup> channelGroups = new ArrayList<>();
   public static AboutUs aboutUs;
   public static User user;




    /**
     * Casts the application context, so this only works while the app's Application is this class.
     * refWatcher is null unless the debuggable branch of onCreate installed LeakCanary.
     */
    public static RefWatcher getRefWatcher(Context context) {
        TVApplication application = (TVApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static void setScreenWidth(int screenWidth) {
        TVApplication.screenWidth = screenWidth;
    }

    public static void reportError(Context context,String message){
        MobclickAgent.reportError(context, message);
    }
    public static void setAboutUs(AboutUs aboutUs) {
        TVApplication.aboutUs = aboutUs;
    }

    public static void setUser(User user) {
        TVApplication.user = user;
    }

    public static void setScreenHeight(int screenHeight) {
        TVApplication.screenHeight = screenHeight;
    }

    //根据原生获取debuggable
    public static boolean isDebuggable(Context context)
    {
        try
        {
            ApplicationInfo info= context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit from the manifest; any exception while reading it is
            // treated as a release build.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static void setScreenDensity(int screenDensity) {
        TVApplication.screenDensity = screenDensity;
    }

    public static void pauseAnalytics(Context context){
        MobclickAgent.onPause(context);
    }
    public static AboutUs getAboutUs() {
        return aboutUs;
    }

    public static void resumeAnalytics(Context context){
        MobclickAgent.onResume(context);
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDensity;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static TVApplication getInstance() {
        return instance;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static int getScreenDensity() {
        return screenDensity;
    }

    /**
     * Worker count for the pool built in the constructor: all available processors when the HDMI
     * state file reports a connection, otherwise 2, and max keeps it at least 1. For example, 4
     * cores with HDMI gives 4, and without HDMI gives 2. Instance initializers run before the
     * constructor body, so the value is ready there.
     */
    int cpuCount = Math.max((CommonUtils.isHdmiConnected()) ? Runtime.getRuntime().availableProcessors() : 2, 1);


    /**
     * Gives every thread the pool creates Thread.MIN_PRIORITY.
     */
    public static final ThreadFactory threadFactory=new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread=new Thread(r);
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else so that getInstance and getAppResources return non-null for
        // the rest of startup.
        instance = this;
        logDisplayMetrics();
        epgMap = new HashMap<>();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AutoSize.initCompatMultiProcess(this);

        AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(false)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {

                        AppLog.d("--getScreenSize--"+ DensityUtils.getScreenSize(activity)[0]);
                        // Before each activity is adapted, the design width is set to that
                        // activity's real screen width and the height is fixed at 1420. With
                        // base-on-width chosen below, layouts scale by width.
                        AutoSizeConfig.getInstance().setScreenWidth(DensityUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(1420);

                    }
                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }

                }).setLog(false).setBaseOnWidth(true);
        // The demo package name selects the demo setup; every other package uses the default one.
        if ("com.pelsatro.demo".equals(getPackageName())) AppSetup.setupDemo();
        else AppSetup.setupDefault();
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(true);// 调用此API可以配置日志是否加密.参数值为true表示加密，为false表示不加密。默认为不加密。
        MobclickAgent.setCatchUncaughtExceptions(true); //false表示不捕获错误。true表示捕获错误。默认为捕获错误。
        MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_ANALYTICS_OEM);
        // Replaces the default true with the real manifest flag before logging is switched on from
        // it.
        debuggable = isDebuggable(this);
        AppLog.setDebug(debuggable);
        HttpGlideModule httpGlideModule = new HttpGlideModule();
        database = new LocalDatabase();
        if (debuggable) {
            // In the LeakCanary analysis process onCreate returns here, so the home-key receiver
            // is not registered in that process.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
            refWatcher = LeakCanary.install(this);
        }
        registerHomeKeyReceiver();
    }

    public LocalDatabase getDatabase() {
        return database;
    }

    public void reportErrorCode(Parent parent){
        // The message carries both codes from the response plus the package name and version, and
        // it goes to the analytics service through reportError.
        reportError(instance,"错误代码:"+parent.getCode()+"，"+parent.getDataCode()+",包名:"+getPackageName()+",版本:"+getVersionName());
    }

    public void reportErrorInfo(Object obj){
        reportError(instance,"错误代码:"+obj.toString()+",包名:"+getPackageName()+",版本:"+getVersionName());
    }
    public void onEvent(String event,String title){

    }



    public void onEventWithLabel(String userClickOps,String title,String url){

    }

    public boolean isBlockedSource(String source) {
        boolean isBlock = false;
        // Linear, case-sensitive exact-match search over sources; a null source gives false
        // because equals(null) is false.
        for (String src : sources) {
            if (src.equals(source)) {
                isBlock = true;
                break;
            }
        }
        return isBlock;
    }

    public String getVersionName(){
        return AppVersion.getInstance().getVersion();

    }

    public void savePostJson(String postJson){
        helperSharedPreferences.saveValue("post_json",postJson,getInstance());


    }
    public void onEventAsync(String event,String title){

    }




    /**
     * 注册Home键广播
     */
    public void registerHomeKeyReceiver( ) {
        AppLog.d("注册registerHomeKeyReceiver");
        HomeWatcherReceiver.register(instance);
    }

    private void logDisplayMetrics() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        StringBuilder builder = new StringBuilder();
        builder.append("width:")
                .append(metrics.widthPixels)
                .append(",height:")
                .append(metrics.heightPixels)
                .append(",density:")
                .append(metrics.density);
        AppLog.d(builder.toString());
    }

    /**
     * Core size is min(2, cpuCount) and the maximum is cpuCount. With an unbounded
     * LinkedBlockingQueue, ThreadPoolExecutor only adds threads past the core size when the queue
     * is full, so the pool stays at its core size; threads above core would time out after 2
     * seconds idle.
     */
    public TVApplication() {
        // 线程池只创建,不保留引用
        new ThreadPoolExecutor(
                Math.min(2, cpuCount),
                cpuCount,
                2L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory);
    }
    String[] sources = {"love69plus", "love360plus", "hkecr", "sllbox", "love", "banana", "globalwy"};

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AppLog.d("内存不足");
    }

    @Override
    public void onTerminate() {
        AppLog.i("onTerminate程序终止");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        AppLog.d("内存回收"+level);
        super.onTrimMemory(level);
    }
}
