/*
 * Adds the video's url and its length in seconds, taken from the News_list record, to the picture
 * row model.
 */
package com.evnedor.wxhn.newslist.home.views.video

import cn.com.elrotor.mobile.common.db.tables.News_list
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel

/**
 * A video row; its video package holds the clip's url and length in seconds.
 */
class VideoViewModel(news: News_list) : BigPictureViewModel(news) {
    /**
     * Built on every construction, so it is never null here.
     */
    val videoPackage: VideoPackage? = VideoPackage(Video(news.video_url, news.duration))

    class VideoPackage(val video: Video?)

    class Video(val url: String?, val duration: Int)
}
