package com.pelsatro.goddess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared test helpers. Robolectric makes a new Application for each test while static fields live
 * on, so the singletons that keep the first context are cleared before each test.
 */
public final class TestSupport {
    private static final Gson GSON = new Gson();

    public static void resetSingletons() throws Exception {
        for (String name : new String[]{"com.pelsatro.goddess.publics.storage.DataStore",
                "app.data.store.UserDataStore", "com.pelsatro.goddess.publics.cache.ChannelCache",
                "com.pelsatro.goddess.publics.cache.ChannelUpdater"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Beans have only the accessors that the app calls: tests build them from JSON. */
    public static <T> T bean(String json, Class<T> type) {
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    /** A bean as JSON with single quotes, to compare it whole. */
    public static String json(Object bean) {
        return GSON.toJson(bean).replace('"', '\'');
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
