/*
 * Data of the Gcdt card as Gson fills it. link is private and read only through link(), which the
 * card's tap handler calls.
 */
package com.evnedor.wxhn.newslist.home.views.gcdt

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.mobile.common.services.Router

/**
 * The headlines card (核心要闻): its badge picture and link, and the headlines it turns through.
 */
class GcdtViewModel : BaseComposableModel() {
    var imageUrl: String? = null
    var items: List<GcdtItemViewModel> = emptyList()
    private var link: String? = null

    fun link(): String? = link
}

class GcdtItemViewModel {
    var title: String? = null
    var router: Router? = null
}
