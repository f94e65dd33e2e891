/*
 * Defines the groups request and sends it. loadGroups gets the service from ApiClient and passes
 * the server time text and a version number as query parameters. The parsed GroudBean, or the
 * error, goes to the given SimpleCallback.
 */
package base.net.core.service.live;

import base.net.core.api.ApiClient;
import base.net.core.api.SimpleCallback;

import com.pelsatro.goddess.live.bean.GroudBean;
import com.pelsatro.goddess.publics.model.ServerTime;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 频道分组接口
 */
public class GroupApi {

    public interface Service {
        /**
         * A relative path, resolved against ApiClient's base address, giving base +
         * "groups?time=...&ver=...".
         */
        @GET("groups")
        Observable<GroudBean> groups(@Query("time") String time, @Query("ver") int ver);
    }

    /**
     * Requests the groups on an I/O thread; the callback runs on the main thread.
     */
    public void loadGroups(ServerTime serverTime, int ver, SimpleCallback<GroudBean> callback) {
        // No Subscription is kept or returned, so the request can only be stopped through the
        // callback's own unsubscribe.
        ApiClient.create(Service.class)
                .groups(serverTime.getTime(), ver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
