/*
 * Converts any throwable from a network call into an ApiError that carries a numeric code and a
 * user-facing message, wrapping the original throwable as its cause. toErrorInfo checks the
 * throwable's type in a fixed order. HTTP errors keep their status code, BusinessException passes
 * through its own code and message, JSON parse errors get 101, connection failures get 102 and SSL
 * handshake failures get 105. Anything else gets a code that parseErrorCode pulls out of the
 * throwable's message text.
 */
package app.net.error;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import core.util.AppLog;
import retrofit2.adapter.rxjava.HttpException;

public class ApiCallback {

    /**
     * Callers fill message and code after construction. Because message is not passed to super,
     * Exception's own message is built from the cause and not from this field.
     */
    public static class ApiError extends Exception {
        public String message;
        public int code;

        public ApiError(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    class BusinessException extends RuntimeException {
        String message;
        int code;
    }

    /**
     * 从异常信息中提取数字作为错误码，没有数字时返回默认值100
     * @param errMessage
     * @return
     */
    private static int parseErrorCode(String errMessage) {
        int code = -1;
        AppLog.error("ovNumber.throwable ="+errMessage);
        try {
            if ( null == errMessage)
                return 100; // 默认
            // Deletes every non-digit and joins what is left, so "timeout 30s code 7" gives "307".
            // A run of digits too long for an int makes parseInt throw, and the catch then returns
            // 100.
            String digits = Pattern.compile("[^0-9]").matcher(errMessage).replaceAll("").trim();

            if(digits.equals(""))
                return 100;
            else
                code =Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            code = 100; // 默认
        }
        return code;
    }
    public static ApiError toErrorInfo(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            ApiError apiException = new ApiError(throwable, exception.code());
            // The switch has only a default branch, so every HTTP status gets the same message,
            // while the real status stays in code.
            switch (exception.code()) {
                default:
                    apiException.message = "连接超时 请检查网络";
                    break;
            }
            return apiException;
        } else if (throwable instanceof BusinessException) {  // 业务异常
            BusinessException serverException = (BusinessException) throwable;
            ApiError apiException = new ApiError(serverException, serverException.code);
            apiException.message = serverException.message;
            return apiException;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException) { // 解析response数据错误
            ApiError apiException = new ApiError(throwable, 101);
            apiException.message = "连接超时 请检查网络";
            return apiException;
        } else if (throwable instanceof ConnectException) {
            ApiError apiException = new ApiError(throwable, 102);
            apiException.message = "连接超时 请检查网络";
            return apiException;
        } else if (throwable instanceof SSLHandshakeException) {
            ApiError apiException = new ApiError(throwable, 105);
            apiException.message = "证书验证失败";
            return apiException;
        } else {  // 其他错误
            // Only this fallback branch uses parseErrorCode. A throwable with a null message gets
            // code 100.
            ApiError apiException = new ApiError(throwable, parseErrorCode(throwable.getMessage()));
            apiException.message = "连接超时 请检查网络";
            return apiException;
        }
    }
}
