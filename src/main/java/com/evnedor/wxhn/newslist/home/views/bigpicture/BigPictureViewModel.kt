/*
 * Copies one News_list row into what the big picture card reads: the picture, the video flag, the
 * bottom bar and the live badge. The init block also builds the Router used to open the row,
 * carrying its id, title, URL and news type.
 */
package com.evnedor.wxhn.newslist.home.views.bigpicture

import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.CommonBottomViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.common.services.NewsType
import cn.com.elrotor.mobile.common.services.Router
import com.evnedor.wxhn.newslist.home.views.newsnormal.LiveStatusViewModel

/**
 * A news row drawn as a big picture: title, picture (with play icon for videos and the live
 * badge) and the common bottom bar.
 */
open class BigPictureViewModel(news: News_list) : BaseViewModel() {
    var picUrl: String? = news.picture_url
    /**
     * Only the type "video" counts. Any other type, including null, is not a video.
     */
    val isVideo: Boolean = news.type == "video"
    var isShowBottomLine: Boolean = true
    val commonBottomViewModel: CommonBottomViewModel? = CommonBottomViewModel(news)
    val liveStatusViewModel: LiveStatusViewModel = LiveStatusViewModel(news.live_status)

    init {
        id = news.id
        title = news.title
        router = Router().apply {
            newsId = news.id
            title = news.title
            url = news.url
            newsType = NewsType(news.news_type)
        }
    }

    /**
     * Any positive live status shows the badge. Zero or a negative status hides it.
     */
    fun isShowLiveStatus(): Boolean = liveStatusViewModel.status > 0
}
