package cn.com.elrotor.mobile.xhnmedia.live.api;

import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKeHomeBean;
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean.BenKePersonalBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * BenKe feeds of the news server.
 */
public interface LiveApiInterface {
    /**
     * BenKe home feed: page, appid.
     */
    @GET("benke/home")
    Observable<BenKeHomeBean> getBenKeHome(@QueryMap Map<String, String> queryMap);

    /**
     * One account's feed: appid, page, account_id, Arttype.
     */
    @GET("benke/personal")
    Observable<BenKePersonalBean> getBenKePersonalList(@QueryMap Map<String, String> queryMap);
}
