/*
 * Finds a cached channel's number by name. searchChannel wraps the scan in a deferred Observable,
 * so it runs on the subscribing thread each time something subscribes. findChannelNumber loads the
 * GroudBean from ChannelCache, walks groups and then channels, and compares the name with each
 * channel's four name forms. The instance is created lazily under the class lock.
 */
package common.data.api.repository.search;

import com.pelsatro.goddess.live.bean.Channel;
import com.pelsatro.goddess.live.bean.ChannelGroup;
import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.cache.ChannelCache;

import rx.Observable;

public class SearchRepository {
    private static SearchRepository instance;

    public static synchronized SearchRepository getInstance() {
        if (instance == null) {
            instance = new SearchRepository();
        }
        return instance;
    }

    /**
     * Emits the number of the first cached channel with this name (in any of its languages,
     * ignoring case), or null when none has it.
     */
    public Observable<String> searchChannel(final String name) {
        // The cache is read again on every subscription, so later cache updates are seen.
        return Observable.fromCallable(() -> findChannelNumber(name));
    }

    private String findChannelNumber(String name) {
        GroudBean groudBean = ChannelCache.getInstance(TVApplication.getInstance()).loadGroudBean();
        // Ends before the loops when the group list is null.
        if (groudBean.getChannelGroudList() == null) {
            return null;
        }
        for (ChannelGroup group : groudBean.getChannelGroudList()) {
            for (Channel channel : group.getList()) {
                // Checks name, nameAS, nameTW and nameEN in that order, and the first match in
                // group-then-channel order wins. So two channels sharing a name give the earlier
                // one's number.
                for (String channelName : new String[]{channel.getName(), channel.getNameAS(), channel.getNameTW(), channel.getNameEN()}) {
                    // The search name is the receiver, so it must not be null; null channel names
                    // just fail to match.
                    if (name.equalsIgnoreCase(channelName)) {
                        // A channel number 5 is returned as "5".
                        return String.valueOf(channel.getChannelNumber());
                    }
                }
            }
        }
        return null;
    }
}
