/*
 * Builds a Retrofit implementation of a service interface on each create call. The base address is
 * read again on every call, so a changed preference applies to the next service made. All services
 * share one OkHttpClient, convert bodies with Gson and return RxJava Observables.
 */
package base.net.core.api;

import android.content.Context;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.oneyue.ml.R;
import com.pelsatro.goddess.publics.TVApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app's server. The address is the string resource base_url, unless the
 * preference "base_url" holds another.
 */
public class ApiClient {
    /**
     * One client for every service, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> T create(Class<T> service) {
        Context context = TVApplication.getInstance();
        String baseUrl = helperSharedPreferences.getString("base_url", context);
        if (baseUrl.isEmpty()) {
            baseUrl = context.getString(R.string.base_url);
        }
        // Retrofit rejects a base address whose path does not end in "/", so a stored preference
        // must keep that slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
