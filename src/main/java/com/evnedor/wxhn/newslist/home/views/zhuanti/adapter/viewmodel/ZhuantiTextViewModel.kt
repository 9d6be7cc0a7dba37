/*
 * Models for topic cards: every topic card owns one non-null Topic, which holds a count and the
 * topic's news rows.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * A topic's news and how many it holds.
 */
class Topic {
    var count: Int = 0
    var news: List<ZhuantiTextViewModel> = emptyList()
}

/**
 * A news row of a topic; [viewModel] is the row's own model (a VideoViewModel or a
 * NewsNormalViewModel).
 */
class ZhuantiTextViewModel : BaseViewModel() {
    var picture_url: String? = null

    /**
     * Seconds since the epoch.
     */
    var publish_time: Long = 0

    /**
     * These three fields are JVM-transient, so serializers that skip transient fields leave them
     * at their defaults.
     */
    @Transient
    var viewModel: Any? = null

    @Transient
    var isFirstModel: Boolean = false

    @Transient
    var isLastModel: Boolean = false
}

/**
 * Fields every topic card has.
 */
open class ZhuantiViewModel : BaseViewModel() {
    var picture_url: String? = null
    val topic: Topic = Topic()
}
