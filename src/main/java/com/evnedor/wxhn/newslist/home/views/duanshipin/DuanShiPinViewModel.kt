/*
 * Data of the short-video card as Gson fills it: a title, a link and its clips, which also serve
 * as the media viewer's items.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * The short videos card: a row of clips (witness items) and the "更多" link.
 */
class DuanShiPinViewModel : BaseComposableModel() {
    var title: String? = null
    var moreUrl: String? = null
    var witnessList: List<WitnessItem> = emptyList()

    /**
     * What the media viewer may page through.
     */
    val mediaData: List<WitnessItem>
        get() = witnessList
}

/**
 * Each clip is also a MediaItem, so the media viewer can open it directly.
 */
class WitnessItem : SPIInstance.MediaItem {
    var id: String? = null
    var title: String? = null
    var picture: String? = null
    var video_url: String? = null

    /**
     * "1" shows the title over the picture.
     */
    var show_video_title: String? = null

    /**
     * Seconds.
     */
    var duration: Int = 0

    /**
     * The video URL comes first, and the picture is used when the video URL is null. The result is
     * null only when both are null.
     */
    override fun mediaUrl(): String? = video_url ?: picture
}
