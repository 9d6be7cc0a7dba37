/*
 * Builds Retrofit services that all share one OkHttp client. That client's interceptor adds
 * User-Agent and appid headers from the INetworkRequiredInfo stored by init. Requests sent before
 * init carries a value go out without those two headers.
 */
package cn.com.elrotor.network.base

import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Kotlin network layer: suspend Retrofit services on the news server's base URL, every request
 * carrying the UA key with the version and the appid of the [INetworkRequiredInfo] given at start.
 */
abstract class KotlinBaseNetworkApi {

    /**
     * Each call builds a new Retrofit instance on the base URL with Gson conversion, but every
     * instance reuses the single lazy client below.
     */
    protected fun <T> create(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(BaseNetworkApi.baseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)

    companion object {
        @JvmStatic
        var requiredInfo: INetworkRequiredInfo? = null
            private set

        // Built on first use. The interceptor reads requiredInfo on every request, so an init that
        // runs after the client exists still takes effect.
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().addInterceptor { chain ->
                val info = requiredInfo
                val request = chain.request().newBuilder()
                if (info != null) {
                    // Example: UA key "app" and version name "2.1" give the User-Agent "app/2.1".
                    request.header("User-Agent", info.getAppUaKey() + "/" + info.getAppVersionName()).header("appid", info.getAppId())
                }
                chain.proceed(request.build())
            }.build()
        }

        @JvmStatic
        fun init(info: INetworkRequiredInfo) {
            requiredInfo = info
        }
    }
}
