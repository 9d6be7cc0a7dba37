/*
 * Extends the shared topic-card fields with a collection id and a nested collection object that
 * carries its own count.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangkapian

import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel

/**
 * The topic article card; a topic in a collection counts the collection's news.
 */
class ZhuantiArticalCardViewModel : ZhuantiViewModel() {
    val collection_id: String? = null
    val collection: Collection? = null

    class Collection {
        var count: Int = 0
    }
}
