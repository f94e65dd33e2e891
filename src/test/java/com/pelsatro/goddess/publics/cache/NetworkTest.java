/*
 * Runs the app's channel updater and time view model against an OkHttp MockWebServer under
 * Robolectric. setUp clears singletons, starts the server and saves its root URL under base_url
 * before any request is made. It also builds the ServerTime that every checkUpdate call passes.
 * Each test queues responses, then calls the code under test. It then waits with idleUntil on the
 * lists that the shared callback and the broadcast receivers fill, and checks request paths,
 * delivered values, the ChannelCache contents and the loading broadcasts.
 */
package com.pelsatro.goddess.publics.cache;

import static com.pelsatro.goddess.TestSupport.bean;
import static com.pelsatro.goddess.TestSupport.idleUntil;
import static com.pelsatro.goddess.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.error.ApiCallback;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.model.ServerTime;
import com.pelsatro.goddess.publics.timesync.TimeViewModel;

import common.data.api.service.TimeService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Channel update and server time against a local server that the preference base_url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Quoted with ' so they read easily; body() turns them into real JSON, and the assertions
     * compare json(...) output against these same strings.
     */
    private static final String GROUPS = "{'channelGroudList':[{'groupId':1,'id':1,'groupName':'News','list':[{'cId':1,'channelNumber':7,'name':'CCTV'}]}]}";
    /**
     * Differs from GROUPS in group and list, so a test can tell whether the cache was replaced by
     * the server's reply.
     */
    private static final String FRESH = "{'channelGroudList':[{'groupId':2,'id':2,'groupName':'Sport','list':[]}]}";
    /**
     * JUnit builds a new instance per test, so each test gets its own server, started in setUp and
     * shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<Object> results = new ArrayList<>();
    private final List<ApiCallback.ApiError> errors = new ArrayList<>();
    /**
     * Shared by all checkUpdate calls in a test; successes and failures land in separate lists so
     * a test can assert that one stayed empty.
     */
    private final ChannelUpdate.UpdateCallback callback = new ChannelUpdate.UpdateCallback() {
        @Override
        public void onNext(Object result) {
            results.add(result);
        }

        @Override
        public void onError(ApiCallback.ApiError error) {
            errors.add(error);
        }
    };
    private TVApplication app;
    private ServerTime time;

    @Before
    public void setUp() throws Exception {
        // Done first, so that cached groups or instances from an earlier test cannot answer this
        // test's calls.
        TestSupport.resetSingletons();
        app = (TVApplication) RuntimeEnvironment.getApplication();
        server.start();
        helperSharedPreferences.saveValue("base_url", server.url("/").toString(), app);
        // Code 2000 and time 1700000000; test one shows this time going into the request as
        // /groups?time=1700000000&ver=3.
        time = bean("{'code':2000,'time':'1700000000'}", ServerTime.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse body(String json) {
        // Swaps every ' for ", so {'a':1} is served as {"a":1}.
        return new MockResponse().setBody(json.replace('\'', '"'));
    }

    @Test
    public void checkUpdateWithoutCacheDeliversAndCachesServerGroups() throws Exception {
        server.enqueue(body(GROUPS));
        ChannelUpdater.getInstance().checkUpdate(time, 3, callback);
        idleUntil(() -> !results.isEmpty());
        // The path carries the ServerTime's time and the version argument 3 passed to checkUpdate.
        assertEquals("/groups?time=1700000000&ver=3", server.takeRequest().getPath());
        assertEquals(GROUPS, json(results.get(0)));
        // Without a cache, the server's groups are both delivered and stored.
        assertEquals(GROUPS, json(ChannelCache.getInstance(app).loadGroudBean()));
    }

    @Test
    public void checkUpdateWithCacheDeliversItAndBroadcastsTheRefresh() throws Exception {
        List<Boolean> loading = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra would count as false here.
                loading.add(intent.getBooleanExtra("loading", false));
            }
        }, new IntentFilter("com.pelsatro.refresh.channel.receiver"));
        ChannelCache.getInstance(app).saveGroudBean(bean(GROUPS, GroudBean.class));
        server.enqueue(body(FRESH));
        ChannelUpdater.getInstance().checkUpdate(time, 1, callback);
        // Checked with no wait, so the cached groups must reach onNext during checkUpdate itself,
        // before the request completes.
        assertEquals(GROUPS, json(results.get(0)));
        idleUntil(() -> loading.size() == 1);
        assertTrue(loading.get(0));
        // A successful refresh announces loading=true and replaces the cache with FRESH.
        assertEquals(FRESH, json(ChannelCache.getInstance(app).loadGroudBean()));

        server.enqueue(new MockResponse().setResponseCode(500));
        ChannelUpdater.getInstance().checkUpdate(time, 1, callback);
        idleUntil(() -> loading.size() == 2);
        // With a cache present, a 500 ends in a loading=false broadcast rather than onError:
        // results grows to 2, one delivery per call, and errors stays empty.
        assertEquals(false, loading.get(1));
        assertEquals(2, results.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void checkUpdateWithoutCacheReportsTheHttpStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        ChannelUpdater.getInstance().checkUpdate(time, 1, callback);
        idleUntil(() -> !errors.isEmpty());
        // Without a cache there is nothing to fall back on, so the HTTP status reaches onError as
        // the error code.
        assertEquals(500, errors.get(0).code);
        assertTrue(results.isEmpty());
    }

    @Test
    public void loadServerTimeFromDeviceOrServer() throws Exception {
        List<ServerTime> times = new ArrayList<>();
        TimeViewModel model = new TimeViewModel(app);
        helperSharedPreferences.saveValue("LocalTime", true, app);
        // Taken in seconds before the call; the range check allows the clock to tick over during
        // it.
        long before = System.currentTimeMillis() / 1000;
        model.loadServerTime(times::add);
        long seconds = Long.parseLong(times.get(0).getTime());
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
        assertEquals(2000, times.get(0).getCode());
        // Zero requests proves LocalTime=true answers from the device clock alone.
        assertEquals(0, server.getRequestCount());

        helperSharedPreferences.saveValue("LocalTime", false, app);
        server.enqueue(body("{'code':2000,'time':'1234'}"));
        model.loadServerTime(times::add);
        idleUntil(() -> times.size() == 2);
        assertEquals("{'code':2000,'time':'1234'}", json(times.get(1)));

        // stop() ends a request still under way: its answer never arrives
        server.enqueue(body("{'code':2000,'time':'5678'}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        model.loadServerTime(times::add);
        // Blocks until the request reaches the server, so stop() runs while its 300 ms body delay
        // is still pending.
        server.takeRequest();
        TimeService.stop();
        // 600 ms outlasts the delay, and idling the main looper then runs anything posted, so a
        // late answer would have reached times.
        Thread.sleep(600);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, times.size());
    }
}
