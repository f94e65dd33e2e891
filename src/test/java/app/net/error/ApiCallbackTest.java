/*
 * Checks how failures become error info with a numeric code and a message. It does this once
 * through a full RxJava subscription that ends in the callback's error hook, and once by calling
 * the static conversion directly on a range of exception types.
 */
package app.net.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import base.net.core.api.SimpleCallback;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Keeps only the code from the converted error, so each mapping assertion fits on one line.
     */
    private static int code(Throwable error) {
        return ApiCallback.toErrorInfo(error).code;
    }

    @Test
    public void requestErrorReachesCallbackWithHttpStatus() {
        // A one-slot array lets the anonymous callback hand the error back. Observable.error emits
        // during subscribe on this thread, so the slot is filled before the assertion reads it.
        ApiCallback.ApiError[] got = new ApiCallback.ApiError[1];
        Observable.error(new HttpException(Response.error(404, ResponseBody.create(null, ""))))
                .subscribe(new SimpleCallback<Object>() {
                    @Override
                    public void onNext(Object value) {
                    }

                    @Override
                    public void onError(ApiCallback.ApiError error) {
                        got[0] = error;
                    }
                });
        assertEquals(404, got[0].code);
    }

    @Test
    public void errorsMapToCodes() {
        assertEquals(101, code(new JsonParseException("e1")));
        assertEquals(101, code(new JSONException("e1")));
        assertEquals(102, code(new ConnectException("e1")));
        ApiCallback.ApiError ssl = ApiCallback.toErrorInfo(new SSLHandshakeException("e1"));
        assertEquals(105, ssl.code);
        assertEquals("证书验证失败", ssl.message);
        assertNotEquals(ssl.message, ApiCallback.toErrorInfo(new ConnectException()).message);
        // 40410 is the two numbers in the message, 404 and 10, written one after the other. A
        // message without that shape, or with no message at all, is expected to give 100.
        assertEquals(40410, code(new IOException("HTTP 404 at 10")));
        assertEquals(100, code(new IOException("none")));
        assertEquals(100, code(new IOException()));
    }
}
