/*
 * Checks ChannelCache storage and group rules on a fixture of four groups, two of them with
 * passwords. Each test resets singletons, takes the cache for the current app and sets the data
 * app to live. live then appears as the suffix of the preference key read in the first test.
 */
package com.pelsatro.goddess.publics.cache;

import static com.pelsatro.goddess.TestSupport.bean;
import static com.pelsatro.goddess.TestSupport.json;
import static org.junit.Assert.*;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.oneyue.ml.R;
import com.pelsatro.goddess.TestSupport;
import com.pelsatro.goddess.live.bean.ChannelGroup;
import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.storage.DataStore;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelCacheTest {
    /**
     * Group A holds channels numbered 3, 1 and 2, two of which share nameTW 'x'. B and C carry
     * passwords. D is open and empty.
     */
    private static final String GROUPS = "{'channelGroudList':[{'groupName':'A','list':["
            + "{'channelNumber':3,'nameTW':'x'},{'channelNumber':1,'nameTW':'y'},"
            + "{'channelNumber':2,'nameTW':'x'}]},{'groupName':'B','groupPassword':'1','list':[]},"
            + "{'groupName':'C','groupPassword':'2','list':[]},{'groupName':'D','list':[]}]}";
    private TVApplication app;
    private ChannelCache cache;
    private GroudBean groups;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = TVApplication.getInstance();
        cache = ChannelCache.getInstance(app);
        DataStore.setDataApp("live");
        groups = bean(GROUPS, GroudBean.class);
    }

    @Test
    public void channelGroupsRoundTripEncrypted() {
        cache.saveChannelGroups(groups);
        assertEquals(json(groups.getChannelGroudList()), json(cache.loadChannelGroups()));
        // The stored string must not contain a field name as plain text, so the groups are not
        // written as readable JSON. Saving null then loads as an empty list.
        assertFalse(helperSharedPreferences.getString("ChannelGrouplive", app).contains("groupName"));
        cache.saveChannelGroups(null);
        assertTrue(cache.loadChannelGroups().isEmpty());
    }

    @Test
    public void groupRules() {
        String collect = app.getString(R.string.collect);
        List<ChannelGroup> withCollect = cache.addCollectGroup(groups.getChannelGroudList());
        // The collect group goes first, with groupId -1 and the collect string in every name
        // field.
        assertEquals(("{'groupId':-1,'id':0,'groupName':'C','groupNcn':'C','groupNen':'C','groupNtw':'C'}")
                .replace("'C'", "'" + collect + "'"), json(withCollect.get(0)));

        cache.saveChannelGroups(bean(GROUPS, GroudBean.class));
        // Only A and D have no password, so two groups remain, and the password field is absent
        // from the result.
        List<ChannelGroup> open = cache.getPublicChannelGroups();
        assertEquals(2, open.size());
        assertFalse(json(open).contains("groupPassword"));
        // The sorted first group holds only channels 1 and 3, in that order. Channel 2, whose
        // nameTW repeats channel 3's, is not in it.
        assertEquals("[{'cId':0,'channelNumber':1,'nameTW':'y'},{'cId':0,'channelNumber':3,'nameTW':'x'}]",
                json(cache.sortFirstGroupChannels().get(0).getList()));
    }

    @Test
    public void groudBeanRoundTrips() {
        // Before anything is saved, loading gives an empty bean, not null.
        assertEquals("{}", json(cache.loadGroudBean()));
        assertTrue(cache.saveGroudBean(groups));
        assertEquals(json(groups), json(cache.loadGroudBean()));
    }
}
