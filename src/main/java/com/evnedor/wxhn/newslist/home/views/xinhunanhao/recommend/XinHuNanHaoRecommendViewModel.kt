/*
 * Holds the recommended-accounts card data: an optional tag and more link, plus a list that
 * defaults to empty, with each account giving an id, name, logo and description.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/**
 * The recommended accounts card (新湖南号).
 */
class XinHuNanHaoRecommendViewModel : BaseComposableModel() {
    var tag: String? = null
    var moreUrl: String? = null
    var recommendList: List<RecommendAccount> = emptyList()
}

class RecommendAccount {
    var id: String? = null
    var name: String? = null
    var logoUrl: String? = null
    var description: String? = null
}
