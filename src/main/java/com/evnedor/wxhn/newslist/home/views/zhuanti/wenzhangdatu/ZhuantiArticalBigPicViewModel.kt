/*
 * Adds a router and title of its own to the picture, on top of the shared topic-card fields.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu

import cn.com.elrotor.mobile.common.services.Router
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiViewModel

/**
 * The topic card with a big picture that leads elsewhere than the title.
 */
class ZhuantiArticalBigPicViewModel : ZhuantiViewModel() {
    var pictureRouter: Router? = null
    var picture_title: String? = null
}
