/*
 * Adds a video length text to the picture row model built from a News_list record.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import cn.com.elrotor.mobile.common.db.tables.News_list
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel

/**
 * An article row. [durationText] is the length text of a video inside the article ("" or "0" for none).
 */
class NewsNormalViewModel(news: News_list) : BigPictureViewModel(news) {
    /**
     * Seconds split into minutes and zero-padded seconds: 125 gives "2:05" and 3725 gives "62:05",
     * while 0 or less gives "".
     */
    val durationText: String? = if (news.duration > 0) "%d:%02d".format(news.duration / 60, news.duration % 60) else ""
}
