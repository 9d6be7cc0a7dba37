/*
 * Builds Retrofit services for the news server on one shared OkHttp client. Its interceptor stamps
 * every request with the User-Agent and appid headers once init has supplied them. The base URL is
 * read on each create call, so a system property can redirect services created later. Subclasses
 * expose create through their own static getters.
 */
package cn.com.elrotor.mobile.network.base;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.xiangxue.network.R;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Java network layer: a Retrofit service on the news server's base URL whose requests carry the UA
 * key with the version name and the appid given at start.
 */
public abstract class BaseNetworkApi {
    /**
     * System property that overrides the base URL string resource.
     */
    public static final String SERVER_URL_PROPERTY = "news.server.url";

    private static String sUaKey;
    private static String sAppId;
    private static String sVersionName;
    private static OkHttpClient sClient;

    public static void init(String uaKey, String appId, String versionName) {
        sUaKey = uaKey;
        sAppId = appId;
        sVersionName = versionName;
    }

    public static String userAgent() {
        // Both parts come from init: key K and version name V give K/V. Before init this is null.
        return sUaKey == null ? null : sUaKey + "/" + sVersionName;
    }

    public static String appId() {
        return sAppId;
    }

    public static String baseUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, BaseApplication.INSTANCE.getString(R.string.news_server_url));
    }

    /**
     * Synchronized so concurrent first calls build only one client; later calls return the same
     * instance.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                // The header values are read per request, so an init after the client was built
                // still applies. Before init, requests go out unchanged.
                if (sUaKey != null) {
                    builder.header("User-Agent", userAgent()).header("appid", sAppId);
                }
                return chain.proceed(builder.build());
            }).build();
        }
        return sClient;
    }

    protected static <T> T create(Class<T> service) {
        // Each call builds a new Retrofit, with Gson converting bodies and RxJava calls subscribed
        // on the io scheduler.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(service);
    }
}
