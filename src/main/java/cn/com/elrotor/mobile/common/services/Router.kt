/*
 * A navigation target bean with an optional news type. isFromLaPing is transient, so Gson skips it
 * and it is set only in code.
 */
package cn.com.elrotor.mobile.common.services

/**
 * Where a tap leads: a url, or the news item with this id.
 */
class Router {
    var newsId: String? = null
    var title: String? = null
    var url: String? = null
    var newsType: NewsType? = null

    @Transient
    var isFromLaPing: Boolean = false
}

/**
 * The server's news type code; codes starting with "1" are articles.
 */
class NewsType(val value: String? = null)
