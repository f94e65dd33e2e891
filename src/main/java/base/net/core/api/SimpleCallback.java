package base.net.core.api;

import app.net.error.ApiCallback;
import rx.Subscriber;

/**
 * A request's subscriber: results reach onNext, and any error reaches onError(ApiError) through
 * ApiCallback.toErrorInfo.
 */
public abstract class SimpleCallback<T> extends Subscriber<T> {

    public abstract void onError(ApiCallback.ApiError error);

    @Override
    public void onError(Throwable e) {
        onError(ApiCallback.toErrorInfo(e));
    }

    @Override
    public void onCompleted() {
    }
}
