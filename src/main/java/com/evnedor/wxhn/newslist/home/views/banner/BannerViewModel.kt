/*
 * Holds the banner card's data as Gson fills it, plus the page count the banner pager uses.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.State
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.mobile.common.db.tables.News_ad

/**
 * Pages of the banner; their number is far above the ad count so that the pager cycles through
 * the ads.
 */
const val pagerStatePageCount = 10000

/**
 * The top banner: its ads, its style ("1", "4", "5", "6") and the "更多" link.
 */
class BannerViewModel : BaseComposableModel() {
    var style: String? = null
    var ads: List<News_ad> = emptyList()
    var moreFlag: String? = null
    var moreUrl: String? = null

    /**
     * JvmName gives Java callers listScrollInProgress() for this getter. The getter reads the base
     * model's scroll state on each access.
     */
    @get:JvmName("listScrollInProgress")
    val isListScrollInProgress: State<ListScrollStatus>
        get() = isListScrollInProgress()
}
