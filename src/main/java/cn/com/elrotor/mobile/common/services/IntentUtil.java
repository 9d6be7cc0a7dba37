/*
 * Static entry points that turn a Router into navigation. A url goes through SchemeUtil; otherwise
 * the news id builds a page URL on the server, which opens in WebPageActivity. openRouter and
 * startActivityByRouter both just call launch.
 */
package cn.com.elrotor.mobile.common.services;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.elrotor.mobile.common.x5webview.SchemeUtil;
import cn.com.elrotor.mobile.common.x5webview.WebPageActivity;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;

/**
 * Opens a router: its url, else the server's page of its news item (at the comments when it
 * comes from the comment card). A null router opens nothing.
 */
public final class IntentUtil {
    private IntentUtil() {
    }

    public static void launch(Context context, Router router) {
        if (router == null) {
            return;
        }
        // The url wins when both are set; a router with neither does nothing.
        if (!TextUtils.isEmpty(router.getUrl())) {
            SchemeUtil.openScheme(context, Uri.parse(router.getUrl()));
        } else if (!TextUtils.isEmpty(router.getNewsId())) {
            WebPageActivity.open(context, newsPage(router.getNewsId(), router.isFromLaPing()));
        }
    }

    public static String newsPage(String newsId, boolean comments) {
        // The id is URI-encoded so reserved characters stay inside the path. Id 42 with comments
        // gives the base URL followed by news/42.html#comment.
        return BaseNetworkApi.baseUrl() + "news/" + Uri.encode(newsId) + ".html" + (comments ? "#comment" : "");
    }

    public static void openRouter(Context context, Router router) {
        launch(context, router);
    }

    public static void startActivityByRouter(Context context, Router router) {
        launch(context, router);
    }
}
