/*
 * Checks DataStore under Robolectric: account files, the conf file bound to
 * TVApplication.androidId, channel lists keyed by channel number, and preference defaults and
 * setters. setUp clears singletons, sets androidId to "device-a" and takes the default DataStore.
 * Most calls are DataStore statics brought in by the static import; the rest go through that
 * instance.
 */
package com.pelsatro.goddess.publics.storage;

import static com.pelsatro.goddess.TestSupport.bean;
import static com.pelsatro.goddess.TestSupport.json;
import static com.pelsatro.goddess.publics.storage.DataStore.*;
import static org.junit.Assert.*;

import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.config.AppConfig;
import com.pelsatro.goddess.publics.config.SettingsBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private DataStore store;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Set before any file is written; the conf test later switches it to show the file no
        // longer reads back.
        TVApplication.androidId = "device-a";
        store = getDefaultInstance();
    }

    private static Channel channel(int number, String name) {
        // Only number and name are set, so cId stays 0 in the JSON at 226.
        return bean("{'channelNumber':" + number + ",'name':'" + name + "'}", Channel.class);
    }

    @Test
    public void accountFilesRoundTrip() {
        TVApplication app = TVApplication.getInstance();
        store.saveUser(bean("{'userID':'u1'}", User.class));
        assertEquals("u1", store.getUser().getUserID());
        // A user saved through the instance also reads back through the static readUserInfo.
        assertEquals("u1", readUserInfo().getUserID());
        saveConchuuFile("card-7");
        assertEquals("card-7", readConchuuFile());
        // readSettings already returns an object before any settings are saved.
        assertNotNull(readSettings());
        saveSettingsToSd(new SettingsBundle());
        assertNotNull(readSettings());
        // The config file is null until saveConfig succeeds.
        assertNull(store.getConfigFile());
        assertTrue(store.saveConfig(new AppConfig()));
        assertNotNull(store.getConfigFile());
        // A value is not valid until setMagie has stored it.
        assertFalse(isMagieValid("123", app));
        setMagie("123", app);
        assertTrue(isMagieValid("123", app));
    }

    @Test
    public void confFileIsLowerCasedAndTiedToAndroidId() {
        writeConfFile("Live-ABC");
        // Stored lower-cased: "Live-ABC" reads back as "live-abc".
        assertEquals("live-abc", readConfFile());
        TVApplication.androidId = "device-b";
        // Under another androidId the same file reads as "error".
        assertEquals("error", readConfFile());
    }

    @Test
    public void channelListsKeepOneEntryPerNumber() {
        // Adding returns true; membership goes by channelNumber alone, so channel(5, "b") counts
        // as present, and toggling it removes the entry and returns false.
        assertTrue(store.toggleFavorite(channel(5, "a"), "fav"));
        assertTrue(store.containsChannel(channel(5, "b"), "fav"));
        assertFalse(store.toggleFavorite(channel(5, "b"), "fav"));
        assertFalse(store.containsChannel(channel(5, "a"), "fav"));
        store.addChannel(channel(9, "a"), "fav");
        store.addChannel(channel(2, "a"), "fav");
        store.addChannel(channel(9, "b"), "fav");
        // Adding 9, 2, then 9 again leaves two entries: the later add for 9 replaces the earlier
        // one ("b"), and 2 comes first.
        assertEquals("[{'cId':0,'channelNumber':2,'name':'a'},{'cId':0,'channelNumber':9,'name':'b'}]",
                json(store.getChannelList("fav")));
        assertTrue(store.removeChannel(channel(9, "a"), "fav"));
        // removeChannel returns true only when an entry with that number was there.
        assertFalse(store.removeChannel(channel(9, "a"), "fav"));
        assertEquals(1, store.getChannelList("fav").size());

        assertTrue(store.saveChannel("last", channel(7, "x")));
        assertEquals(7, store.getChannel("last").getChannelNumber());
        // Saving null returns false and also clears the stored channel, as the next line shows.
        assertFalse(store.saveChannel("last", null));
        assertNull(store.getChannel("last"));
        // No channel number before it is set; it is kept as a string.
        assertNull(store.getChannelNumber());
        store.setChannelNumber("12");
        assertEquals("12", store.getChannelNumber());
    }

    @Test
    public void preferencesKeepDefaultsAndSetValues() {
        assertTrue(isTimeShow());
        assertTrue(isLoadOpen());
        assertEquals(3, getChannelViewStyle());
        assertEquals(0, getScreenType());
        setDecodeHs(2);
        assertEquals(0, getDecodeHs());

        // Each value differs from its default checked above, so a setter that stored nothing would
        // fail the reads below.
        setAppType("vod");
        setDataApp("live2");
        setChannelId(42);
        setSpeedOpen(true);
        setTimeShow(false);
        setLoadOpen(false);
        setChannelLogoClosed(true);
        setScreenType(1);
        setChannelViewStyle(2);
        assertEquals("vod", getAppType());
        assertEquals("live2", getDataApp());
        assertEquals(42, getChannelId());
        assertTrue(isSpeedOpen());
        assertFalse(isTimeShow());
        assertFalse(isLoadOpen());
        assertTrue(isChannelLogoClosed());
        assertEquals(1, getScreenType());
        assertEquals(2, getChannelViewStyle());
    }
}
