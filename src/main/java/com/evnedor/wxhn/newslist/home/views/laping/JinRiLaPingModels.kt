/*
 * Holds plain mutable data for the comments card: a card model with an optional title and a list
 * of comment records that starts empty, and one record per comment whose fields are all nullable
 * and stay null until a caller assigns them.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * The comments card (今日辣评).
 */
class JinRiLaPingComposableModel : BaseComposableModel() {
    var title: String? = null
    var items: List<JinRiLaPingItemModel> = emptyList()
}

/**
 * One comment: its author, spiciness, text, the commented news item and where it came from.
 */
class JinRiLaPingItemModel {
    var userId: String? = null
    var userName: String? = null
    var avatar: String? = null
    var spicyLevel: Int? = null
    var content: String? = null
    var newsId: String? = null
    var viewModel: BaseViewModel? = null
    var sourceViewModel: BaseViewModel? = null
}
