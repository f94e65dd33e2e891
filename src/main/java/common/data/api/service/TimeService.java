package common.data.api.service;

import base.net.core.api.ApiClient;
import base.net.core.api.SimpleCallback;

import com.pelsatro.goddess.publics.model.ServerTime;

import retrofit2.http.GET;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务器时间接口
 */
public class TimeService {
    private static Subscription subscription;

    public interface Service {
        @GET("time")
        Observable<ServerTime> time();
    }

    /**
     * Requests the time on an I/O thread; the callback runs on the main thread. A request still
     * under way is stopped first.
     */
    public static synchronized void requestServerTime(SimpleCallback<ServerTime> callback) {
        stop();
        subscription = ApiClient.create(Service.class)
                .time()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Ends a request still under way; its callback is not called.
     */
    public static synchronized void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
