/*
 * Static access to service interfaces created by BaseNetworkApi's shared Retrofit setup for the
 * news server; it cannot be instantiated.
 */
package cn.com.elrotor.mobile.network.live;

import cn.com.elrotor.mobile.network.base.BaseNetworkApi;

/**
 * The live / BenKe services of the news server.
 */
public final class XhnCloudLiveApi extends BaseNetworkApi {
    private XhnCloudLiveApi() {
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }
}
