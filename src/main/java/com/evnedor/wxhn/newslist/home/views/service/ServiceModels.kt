/*
 * Plain mutable holders for the services card. The card owns an ordered list of services, and each
 * service owns the links shown on its page, of which the card draws at most two.
 */
package com.evnedor.wxhn.newslist.home.views.service

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/**
 * The services card: a strip of services, each with a page of its links.
 */
class ServiceComposableModel : BaseComposableModel() {
    var title: String? = null
    var serviceItems: List<ServiceItem> = emptyList()
}

class ServiceItem {
    /**
     * Index in the card's list.
     */
    var position: Int? = null
    var iconUrl: String? = null
    var title: String? = null
    var url: String? = null
    var routers: List<ServiceRouter> = emptyList()
}

class ServiceRouter {
    var title: String? = null
    var url: String? = null
}
