/*
 * A singleton that groups small navigation services, each turning a url, link, media item or news
 * id into an open of WebPageActivity or of the app that handles a scheme. webService is the same
 * object as urlService. Services that take no Context start the page from the application context.
 */
package cn.com.elrotor.mobile.common.services

import android.content.Context
import android.net.Uri
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil
import cn.com.elrotor.mobile.common.x5webview.WebPageActivity
import cn.com.elrotor.mobile.network.base.BaseNetworkApi

/**
 * The app's navigation services.
 */
object SPIInstance {
    val urlService = UrlService()
    val webService: UrlService get() = urlService
    val linkService = LinkService()
    val mediaService = MediaService()
    val newsService = NewsService()

    class UrlService {
        fun openUrl(context: Context, url: String?) {
            // A null or empty url opens nothing.
            if (!url.isNullOrEmpty()) {
                WebPageActivity.open(context, url)
            }
        }
    }

    class LinkService {
        fun openLink(context: Context, link: String?) {
            // Only links with a scheme open; a bare path or null is ignored.
            if (SchemeUtil.isScheme(link)) {
                SchemeUtil.openScheme(context, Uri.parse(link))
            }
        }
    }

    /**
     * A picture or video shown by the media viewer.
     */
    interface MediaItem {
        fun mediaUrl(): String?
    }

    class MediaService {
        /**
         * Opens the first display item (a url or a [MediaItem]) in the viewer page.
         */
        fun openMediaViewer(mediaData: Any?, displayImageUrls: ArrayList<Any?>, isLocalPics: Boolean) {
            // Only the first display item is used. A MediaItem gives its own url and a String is
            // used as it is; anything else, or an empty list, opens nothing.
            val url = when (val first = displayImageUrls.firstOrNull()) {
                is MediaItem -> first.mediaUrl()
                else -> first as? String
            }
            if (!url.isNullOrEmpty()) {
                // The application context is not an Activity, so WebPageActivity.open adds the
                // new-task flag.
                WebPageActivity.open(ComposeBaseApplication.appContext, url)
            }
        }
    }

    class NewsService {
        fun openJinRiLaPingList() {
            WebPageActivity.open(ComposeBaseApplication.appContext, BaseNetworkApi.baseUrl() + "news/laping.html")
        }

        fun openNewsDetail(newsId: String, openComment: Boolean = false) {
            WebPageActivity.open(ComposeBaseApplication.appContext, IntentUtil.newsPage(newsId, openComment))
        }
    }
}
